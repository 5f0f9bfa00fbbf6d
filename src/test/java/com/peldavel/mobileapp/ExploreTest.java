/*
 * Checks the explore tab against the RestStandIn backend. launch() goes through SplashActivity,
 * whose start-up sync fills shared preferences, and opens MainActivity with the intent the splash
 * started. openExplore switches tabs and waits for the explore pager's current page. Two tests
 * compare the trending page's rows with the same expected sections, once with a network and once
 * with none. A third test moves to the categories tab and opens a category.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.fragments.BaseRecyclerViewFragment;
import com.peldavel.mobileapp.fragments.CategoryFragment;
import com.peldavel.mobileapp.fragments.ExploreFragment;
import com.peldavel.mobileapp.viewholders.WidgetRowFeaturedPodcastsViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The explore tab's trending page and categories grid. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Launches the app through the splash, which starts the sync. */
    private static MainActivity launch() {
        // ACTION_MAIN matches a launcher start; setup runs the splash through create, start and
        // resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        // Advances the paused main looper by the splash delay so the splash's delayed start of the
        // next activity runs.
        ShadowLooper.idleMainLooper(Constants.SPLASH_TIME, TimeUnit.MILLISECONDS);
        // The intent the splash passed to startActivity is used to build MainActivity, so the app
        // opens as it would after the splash.
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();
    }

    private static ExploreFragment openExplore(MainActivity main) {
        main.findViewById(R.id.navigation_explore).performClick();
        // The tab change is waited for first, then the explore fragment's current pager page,
        // whose child fragment is added later.
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ExploreFragment);
        ExploreFragment explore = (ExploreFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Backend.waitFor(() -> explore.getCurrentFragment() != null);
        return explore;
    }

    /**
     * Sections and items the trending page must show whether its data came from the sync or not;
     * used by both the online and the offline test.
     */
    private static void assertTrendingSections(List<String> rows) {
        assertTrue(rows.contains("Tech Talk Nairobi"));
        assertTrue(rows.contains("Trending podcasts"));
        assertTrue(rows.contains("Afrobeats Weekly"));
        assertTrue(rows.contains("Top 5 episodes"));
        assertTrue(rows.contains("Live: the full derby"));
        assertTrue(rows.contains("Agritech marketplaces"));
        assertTrue(rows.contains("Most popular categories"));
        assertTrue(rows.contains("Politics"));
    }

    @Test
    public void trendingPageShowsTheSyncedListsAndFollowsFromTheCarousel() {
        Backend.hostStarts();
        MainActivity main = launch();
        // The four lists the sync saves must all be stored before the explore tab opens, so the
        // page is built from complete synced data.
        Backend.waitFor(() -> main.sharedPrefs.getString("prefTopEpisodes", null) != null
                && main.sharedPrefs.getString("prefFeaturedPodcasts", null) != null
                && main.sharedPrefs.getString("prefTrendingPodcasts", null) != null
                && main.sharedPrefs.getString("prefCategories", null) != null);
        ExploreFragment explore = openExplore(main);
        BaseRecyclerViewFragment trending = (BaseRecyclerViewFragment) explore.getCurrentFragment();

        WidgetRowFeaturedPodcastsViewHolder featured = (WidgetRowFeaturedPodcastsViewHolder)
                trending.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Tech Talk Nairobi", featured.titleView.getText().toString());
        assertEquals(3, featured.circleIndicator.getChildCount());
        ImageView follow = ((ViewGroup) featured.viewPager.getChildAt(0)).findViewById(R.id.item_ic_follow);
        follow.performClick();
        // The follow icon switches to the filled drawable, and the carousel's podcast becomes the
        // first followed one.
        assertEquals(R.drawable.ic_follow_circle_filled_total, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertEquals("pod-techtalk", main.dataHandler.getFollowedPodcasts().get(0).getId());

        List<String> rows = Screen.allRows(trending.mRecyclerView);
        assertTrendingSections(rows);
        // the sync brings ten top episodes; the page shows the first five
        assertFalse(rows.contains("Festival season"));
    }

    @Test
    public void offlineTheTrendingPageComesFromTheBundledAssets() {
        Backend.hostStarts();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the launch cannot sync; the top-episodes preference staying null
        // shows the page was built without a sync.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = launch();
        ExploreFragment explore = openExplore(main);

        assertTrendingSections(Screen.allRows(((BaseRecyclerViewFragment) explore.getCurrentFragment()).mRecyclerView));
        assertNull(main.sharedPrefs.getString("prefTopEpisodes", null));
    }

    @Test
    public void aCategoryTileOpensTheCategoryPage() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExploreFragment explore = openExplore(main);
        // Tab 1 is the categories grid, expected to hold six tiles.
        explore.tabLayout.getTabAt(1).view.performClick();
        Backend.waitFor(() -> explore.viewPager.getCurrentItem() == 1 && explore.getCurrentFragment() != null);
        BaseRecyclerViewFragment grid = (BaseRecyclerViewFragment) explore.getCurrentFragment();
        assertEquals(6, grid.mAdapter.getItemCount());

        // Taps the tile containing the Music text, then waits for the category page and one of its
        // podcasts to show.
        grid.mRecyclerView.findContainingItemView(Screen.withText(grid.mRecyclerView, "Music")).performClick();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CategoryFragment);
        CategoryFragment category = (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Backend.waitFor(() -> Screen.texts(category.getView()).contains("Afrobeats Weekly"));
    }
}
