/*
 * Checks the Favorites tab, a pager of three lists: favourites, downloads and following.
 * favoritesPage reaches the tab from any state, and turnTo moves the pager and returns the list of
 * the page shown. Episodes are favourited and podcasts followed from their podcast pages with the
 * helpers below. The download test reuses DownloadsTest's request listing and completion, so
 * DeviceDownloadManager is installed here as well. The last test seeds the cache with old
 * unfollowed podcasts and runs the start-up refresh again through SplashActivity.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.fragments.FavoritesFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.models.Podcast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Favorites tab with its favourites, downloads and following pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadsTest.DeviceDownloadManager.class)
public class FavoritesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Taps the Favorites tab (after the Feed tab when it is the one shown) and turns to the page. */
    static RecyclerView favoritesPage(MainActivity main, int page) {
        // Selecting Feed first makes the Favorites selection below a real change of tab, so
        // Pages.open sees the Favorites fragment open.
        if (main.bottomNavigation.getSelectedItemId() == R.id.navigation_favorites) {
            main.bottomNavigation.setSelectedItemId(R.id.navigation_feed);
        }
        return turnTo(Pages.open(main, () -> main.bottomNavigation.setSelectedItemId(R.id.navigation_favorites),
                FavoritesFragment.class), page);
    }

    /** Turns the pager to the page: 0 favourites, 1 downloads, 2 following. */
    static RecyclerView turnTo(FavoritesFragment favorites, int page) {
        // The pager must have built its pages before setCurrentItem, and the page's fragment needs
        // a view before its list can be read.
        Backend.waitFor(() -> favorites.viewPager.getChildCount() > 0);
        favorites.viewPager.setCurrentItem(page);
        Backend.waitFor(() -> favorites.getCurrentFragment() != null && favorites.getCurrentFragment().getView() != null);
        return Pages.list(favorites.getCurrentFragment());
    }

    /**
     * Taps the favourite icon of each listed episode row; tapping a row that is already a
     * favourite removes it, as the swap test shows. With no rows, the page is only opened.
     */
    static void favouriteOnPodcastPage(MainActivity main, String podcastId, int... episodeRows) {
        PodcastFragment page = DetailPagesTest.openPodcast(main, podcastId);
        for (int row : episodeRows) {
            Pages.episodeRow(Pages.list(page), row).findViewById(R.id.item_ic_favorite).performClick();
        }
    }

    static void followOnPodcastPage(MainActivity main, String podcastId) {
        DetailPagesTest.openPodcast(main, podcastId).getView().findViewById(R.id.item_button_follow).performClick();
    }

    @Test
    public void favouritesListWithDownloadFavouritesAutomatically() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty favourites list shows its empty-state text.
        assertTrue(Screen.allRows(favoritesPage(main, 0)).contains("No favorites yet"));

        favouriteOnPodcastPage(main, "pod-afrobeats", 0, 1);
        RecyclerView list = favoritesPage(main, 0);
        assertEquals(2, Pages.episodeTitles(list).size());

        // The header switch at row 0 turns on automatic download of favourites: both favourites
        // are queued with the DownloadManager at once and show the selected download icon.
        View toggle = Pages.row(list, 0).findViewById(R.id.header_download_switch);
        toggle.performClick();
        assertTrue(main.dataHandler.isAutoFavoriteDownloadEnabled());
        assertEquals(2, DownloadsTest.requests(main).size());
        for (int row = 0; row < 2; row++) {
            assertEquals(R.drawable.ic_download_circle_selected, Pages.icon(Pages.episodeRow(list, row), R.id.item_ic_download));
        }

        // Turning the switch off again removes the favourites' downloads.
        toggle.performClick();
        assertFalse(main.dataHandler.isAutoFavoriteDownloadEnabled());
        Backend.waitFor(() -> main.dataHandler.getDownloadedEpisodes().isEmpty());
    }

    @Test
    public void downloadsListShowsAFinishedDownloadWhenTurnedTo() throws Exception {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        favouriteOnPodcastPage(main, "pod-sante", 0);
        // Starts on the empty downloads page, so the later turn back to it must refresh to show
        // the new download.
        assertTrue(Screen.allRows(favoritesPage(main, 1)).contains("No downloads"));

        // The fragment already shown is reused for both page turns, which tests whether an
        // existing downloads page picks up the change.
        FavoritesFragment favorites = (FavoritesFragment) Pages.top(main);
        View row = Pages.episodeRow(turnTo(favorites, 0), 0);
        row.findViewById(R.id.item_ic_download).performClick();
        DownloadsTest.systemFinishesDownloads(main);
        Backend.waitFor(() -> Pages.icon(row, R.id.item_ic_download) == R.drawable.ic_episode_downloaded);

        RecyclerView downloads = turnTo(favorites, 1);
        // The downloads list holds exactly the one finished episode, matched by its title.
        Backend.waitFor(() -> Pages.episodeTitles(downloads).equals(List.of(Pages.text(row, R.id.item_title))));
    }

    @Test
    public void favouritesListShowsASwappedFavouriteWhenTurnedBackTo() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        favouriteOnPodcastPage(main, "pod-afrobeats", 0);
        List<String> first = Pages.episodeTitles(favoritesPage(main, 0));
        FavoritesFragment favorites = (FavoritesFragment) Pages.top(main);

        // Row 0 is tapped again, which removes it, and row 1 becomes a favourite; the second
        // episode's title is read from the podcast page still on top.
        favouriteOnPodcastPage(main, "pod-afrobeats", 0, 1);
        String second = Pages.text(Pages.episodeRow(Pages.list(Pages.top(main)), 1), R.id.item_title);
        // Back to the Favorites fragment kept from before, then to downloads and back, so the
        // existing favourites page is shown again.
        main.onBackPressed();
        turnTo(favorites, 1);
        RecyclerView list = turnTo(favorites, 0);
        Backend.waitFor(() -> Pages.episodeTitles(list).equals(List.of(second)));
        assertFalse(first.contains(second));
    }

    @Test
    public void followingListWithFollowTogglesAndEmptyState() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A following page with no podcasts shows its empty-state text.
        assertTrue(Screen.allRows(favoritesPage(main, 2)).contains("Not following any podcasts"));

        followOnPodcastPage(main, "pod-techtalk");
        followOnPodcastPage(main, "pod-soko");
        RecyclerView list = favoritesPage(main, 2);
        assertTrue(Screen.allRows(list).containsAll(List.of("Tech Talk Nairobi", "Soko Leo")));
        View row = Pages.row(list, 0);
        assertEquals(R.drawable.ic_follow_circle_filled_total, Pages.icon(row, R.id.item_ic_follow));

        // Unfollowing from the list flips the icon at once and leaves one followed podcast.
        row.findViewById(R.id.item_ic_follow).performClick();
        assertEquals(R.drawable.ic_follow_circle_unfilled, Pages.icon(row, R.id.item_ic_follow));
        assertEquals(1, main.dataHandler.getFollowedPodcasts().size());
    }

    /** More than 20 saved podcasts: the start-up refresh drops old unfollowed ones, never followed ones. */
    @Test
    public void startUpRefreshKeepsFollowedPodcasts() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        followOnPodcastPage(main, "pod-techtalk");
        // Twenty podcasts saved earlier and no longer followed.
        for (int i = 0; i < 20; i++) {
            // Twenty cached podcasts with follow set to false, plus the followed one, make 21
            // saved podcasts.
            main.dataHandler.cache.updateFollowStatus(new Podcast("old-" + i, "Old " + i, "", "", "#336699", 0, null,
                    null, null, null, "2020-01-01T00:00:00Z", "2020-01-01T00:00:00Z", null, false, null), false);
        }
        // Forty days pass.
        long fortyDaysAgo = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        // Ages every saved podcast, the followed one included, and also the time of the last
        // refresh, so only the follow state tells them apart.
        for (Podcast saved : main.dataHandler.cache.getSavedPodcasts().values()) {
            saved.setTimeSavedLocal(fortyDaysAgo);
            saved.setTimeUpdated(fortyDaysAgo);
        }
        main.sharedPrefs.setLong("updateSavedPodcasts", fortyDaysAgo);

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Twenty of the 21 are dropped; only the followed podcast stays, and it still shows on the
        // following page.
        Backend.waitFor(() -> main.dataHandler.cache.getSavedPodcasts().size() == 1);
        assertTrue(Screen.allRows(favoritesPage(main, 2)).contains("Tech Talk Nairobi"));
    }
}
