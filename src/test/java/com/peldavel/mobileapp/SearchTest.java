/*
 * Types queries into the search page and reads both result tabs once their loading views hide. It
 * covers the prompt, results, empty results, an error page with Try again, clearing, and how the
 * filter switch and filter page narrow episode results. openSearch sets up main and search, which
 * every other member uses. Screen.serverDown repoints the page's api client to make requests fail
 * and then restores it.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.BaseSearchFragment;
import com.peldavel.mobileapp.fragments.FilterFragment;
import com.peldavel.mobileapp.fragments.SearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search as you type, and its filter. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity main;
    private BaseSearchFragment search;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private void openSearch() {
        Backend.hostStarts();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_search).performClick();
        // The search page is placed in main_container after the tab click, so the test waits for
        // it there.
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof BaseSearchFragment);
        search = (BaseSearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // tab reads page.loadingView, so the episodes tab's fragment and its view must both exist
        // first.
        Backend.waitFor(() -> search.searchPagerAdapter.getSearchFragment(1) != null
                && search.searchPagerAdapter.getSearchFragment(1).getView() != null);
    }

    /** What a result tab shows once its search is done: its rows, or its error page. */
    private List<String> tab(int index) {
        SearchFragment page = search.searchPagerAdapter.getSearchFragment(index);
        // A hidden loading view marks the search as done. Either rows or the error page are then
        // read.
        Backend.waitFor(() -> page.loadingView.getVisibility() != View.VISIBLE);
        return Screen.texts(page.getView());
    }

    @Test
    public void typingSearchesPodcastsAndEpisodesWithNoResultErrorRetryAndClear() throws Exception {
        openSearch();
        // One letter leaves the prompt in place, while the clear button appears as soon as there
        // is text.
        search.searchView.setText("w");
        Backend.waitFor(() -> search.clearSearchButton.getVisibility() == View.VISIBLE);
        assertTrue(tab(0).contains("Search for podcasts and episodes."));

        search.searchView.setText("week");
        Backend.waitFor(() -> tab(0).contains("Afrobeats Weekly"));
        assertTrue(tab(0).contains("Tech Talk Nairobi"));
        assertTrue(tab(1).contains("Bei za mahindi"));
        assertEquals("Episodes", search.tabLayout.getTabAt(1).getText().toString());

        search.searchView.setText("zzz");
        Backend.waitFor(() -> tab(0).contains("No Podcasts found"));
        assertTrue(tab(1).contains("No Episodes found"));

        // Every request now gets a 404, so the next search shows the error page.
        Screen.serverDown(search.api, true);
        search.searchView.setText("derby");
        Backend.waitFor(() -> tab(1).contains("Something went wrong"));
        // The server is restored before Try again, so the retry reaches the real answers.
        Screen.serverDown(search.api, false);
        Screen.withText(search.searchPagerAdapter.getSearchFragment(1).getView(), "Try again").performClick();
        Backend.waitFor(() -> tab(1).contains("Live: the full derby"));
        assertFalse(tab(1).contains("Something went wrong"));

        search.clearSearchButton.performClick();
        assertEquals("", search.searchView.getText().toString());
        // Clearing hides the button as INVISIBLE rather than GONE, and both tabs return to the
        // prompt.
        Backend.waitFor(() -> search.clearSearchButton.getVisibility() == View.INVISIBLE);
        assertTrue(tab(1).contains("Search for podcasts and episodes."));
    }

    @Test
    public void theFilterSwitchAndAChangeOnTheFilterPageRerunTheSearch() {
        openSearch();
        search.searchView.setText("derby");
        Backend.waitFor(() -> tab(1).contains("Live: the full derby"));

        // the filter keeps episodes of at most 120 minutes; this one lasts 125
        Screen.withText(search.getView(), "Use filter").performClick();
        // Switching the filter on reruns the search, which drops the 125-minute episode and keeps
        // the shorter one.
        Backend.waitFor(() -> !tab(1).contains("Live: the full derby"));
        assertTrue(tab(1).contains("Derby preview"));

        Screen.withText(search.getView(), "Edit filter").performClick();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Toggling Music on the filter page and going back reruns the search, and this time no
        // episode matches.
        Screen.withText(filter.getView(), "Music").performClick();
        main.onBackPressed();
        Backend.waitFor(() -> tab(1).contains("No Episodes found"));
    }
}
