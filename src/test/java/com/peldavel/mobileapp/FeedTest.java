/*
 * Checks the Feed tab, the first page MainActivity shows, against the RestStandIn backend.
 * startOnFeed builds the activity and keeps the feed fragment in fields. follow changes what the
 * feed holds through the data handler, and shown() reads the texts the feed list currently
 * displays. Each step waits for the pull-to-refresh spinner to stop before reading.
 * Screen.serverDown switches the app's API between failing and working to reach the error, retry
 * and paging states.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.FilterFragment;
import com.peldavel.mobileapp.fragments.ManageFollowFragment;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The feed of followed podcasts, its paging and its header. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Set afresh by startOnFeed at the start of each test.
     */
    private MainActivity main;
    private FeedFragment feed;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private void startOnFeed() {
        Backend.hostStarts();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup, the feed is the fragment in the main container.
        feed = (FeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Backend.waitFor(() -> !feed.swipeRefreshLayout.isRefreshing());
    }

    /** Follows a podcast of the explore lists the way its follow button does. */
    private void follow(String podcastId, boolean follow) {
        // Only a podcast found among the trending podcasts is followed; for an unknown id no call
        // is made.
        for (Podcast podcast : main.dataHandler.getTrendingPodcasts()) {
            if (podcast.getId().equals(podcastId)) {
                main.dataHandler.updateFollowedPodcast(podcast, follow, new StatisticsObject.StatisticsObjectBuilder());
            }
        }
        // Following or unfollowing reloads the feed; waiting for the refresh to end keeps the next
        // read from seeing the old list.
        Backend.waitFor(() -> !feed.swipeRefreshLayout.isRefreshing());
    }

    private List<String> shown() {
        return Screen.texts(feed.mRecyclerView);
    }

    @Test
    public void feedShowsEpisodesOfFollowedPodcastsWithEmptyErrorAndRefresh() throws Exception {
        startOnFeed();
        assertTrue(shown().contains("Your feed is empty"));
        assertTrue(shown().contains("Podcasts you follow: 0"));

        follow("pod-matchday", true);
        assertTrue(shown().contains("Podcasts you follow: 1"));
        assertTrue(shown().contains("Transfer window"));
        // A header row plus the three episodes of the podcast.
        assertEquals(1 + 3, feed.mAdapter.getItemCount());

        Screen.serverDown(main.dataHandler.api, true);
        // A pull while the server fails replaces the episodes with the error text; the next pull,
        // once it works again, brings them back and stops the spinner.
        Screen.pullDown(feed.swipeRefreshLayout);
        Backend.waitFor(() -> shown().contains("Could not load your feed"));
        assertFalse(shown().contains("Transfer window"));

        Screen.serverDown(main.dataHandler.api, false);
        Screen.pullDown(feed.swipeRefreshLayout);
        Backend.waitFor(() -> shown().contains("Transfer window"));
        assertFalse(feed.swipeRefreshLayout.isRefreshing());

        follow("pod-matchday", false);
        assertTrue(shown().contains("Your feed is empty"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAFailedPageOffersTryAgain() throws Exception {
        startOnFeed();
        follow("pod-techtalk", true);
        // 21 episodes: a header, the first 20 and a spinner
        assertEquals(1 + 20 + 1, feed.mAdapter.getItemCount());

        Screen.serverDown(main.dataHandler.api, true);
        // Scrolling to the spinner at the end asks for the next page; with the server failing, it
        // becomes a try-again row.
        feed.mRecyclerView.scrollToPosition(feed.mAdapter.getItemCount() - 1);
        Backend.waitFor(() -> shown().contains("Try again"));

        Screen.serverDown(main.dataHandler.api, false);
        Screen.withText(feed.mRecyclerView, "Try again").performClick();
        // After the retry, the header and all 21 episodes are shown, with no spinner left.
        Backend.waitFor(() -> feed.mAdapter.getItemCount() == 1 + 21);
        // Position 21 is the last episode, just after the header and the first 20.
        feed.mRecyclerView.scrollToPosition(21);
        Backend.waitFor(() -> shown().contains("Mobile money APIs"));
        assertFalse(shown().contains("Try again"));
    }

    @Test
    public void headerOpensFollowedPodcastsTogglesTheFilterAndOpensTheFilterPage() {
        startOnFeed();
        follow("pod-matchday", true);
        assertTrue(shown().contains("Live: the full derby"));

        // the filter keeps episodes of at most 120 minutes; this one lasts 125
        Screen.withText(feed.mRecyclerView, "Use filter").performClick();
        // With the filter on, the 125-minute episode drops out and two of the three remain after
        // the header.
        Backend.waitFor(() -> feed.mAdapter.getItemCount() == 1 + 2);
        assertFalse(shown().contains("Live: the full derby"));
        assertTrue(main.dataHandler.filterHandler.isFeedFilterEnabled());

        // The follow-count text opens the list of followed podcasts; back returns to the feed.
        Screen.withText(feed.mRecyclerView, "Podcasts you follow: 1").performClick();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ManageFollowFragment);
        Backend.waitFor(() -> Screen.texts(main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView())
                .contains("Matchday Accra"));
        main.onBackPressed();

        Screen.withText(feed.mRecyclerView, "Edit filter").performClick();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FilterFragment);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView());
    }

    @Test
    public void leavingTheFeedWhileAnEmptyPageLoadsKeepsTheAppRunning() {
        startOnFeed();
        // a filter that no episode passes, as the header switch and the filter page set it
        main.dataHandler.filterHandler.updateFeedFilterEnabled(true);
        // A maximum length of 1 minute, which no episode passes, so the load finds no episodes.
        main.dataHandler.filterHandler.setEpisodeLengthTo(1);
        for (Podcast podcast : main.dataHandler.getTrendingPodcasts()) {
            if (podcast.getId().equals("pod-matchday")) {
                main.dataHandler.updateFollowedPodcast(podcast, true, new StatisticsObject.StatisticsObjectBuilder());
            }
        }
        // Leaves for Explore straight after following, without waiting, so the load can end after
        // the feed fragment is gone; the test only needs it to finish without the app failing.
        main.findViewById(R.id.navigation_explore).performClick();
        Backend.waitFor(() -> !feed.loading);
        assertFalse(feed.isAdded());
    }
}
