/*
 * Exercises the favourite heart and the follow button on podcast pages. It checks icons, snackbar
 * texts and Undo, what DataHandler and the Room store hold, the feed header, and the push topic
 * operations Firebase Messaging queues in its shared preferences. Reading Room is done on a
 * separate thread, and assertions on work that finishes later wait through Backend.waitFor. One
 * test checks that quick repeated follow clicks leave the feed showing the last state.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Favourite / unfavourite an episode and follow / unfollow a podcast, with Undo. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The push topic operations Firebase Messaging has queued, e.g. ",S!general,S!pod-techtalk". */
    static String topicOperations(MainActivity main) {
        // Returns "" when nothing is queued. Each operation is appended after a comma, so endsWith
        // checks the latest one.
        return main.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
    }

    static boolean favouriteInRoom(MainActivity main, String title) {
        // A one-element array lets the lambda on the other thread hand back its result.
        boolean[] found = new boolean[1];
        // Read on another thread because Room refuses the main thread.
        Thread read = new Thread(() -> found[0] = main.downloadApi.roomDatabaseHandler.getSavedEpisodes().stream()
                .anyMatch(e -> e.getTitle().equals(title) && e.isFavoriteMarked()));
        read.start();
        try {
            // Joining ensures found[0] has been written before it is read. An interruption fails
            // the test.
            read.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found[0];
    }

    @Test
    public void favouriteAndUnfavouriteWithUndo() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = Pages.episodeRow(Pages.list(DetailPagesTest.openPodcast(main, "pod-afrobeats")), 0);
        String title = Pages.text(row, R.id.item_title);
        View heart = row.findViewById(R.id.item_ic_favorite);

        heart.performClick();
        assertEquals(R.drawable.ic_heart_circle_active, Pages.icon(row, R.id.item_ic_favorite));
        assertEquals(main.getString(R.string.snack_bar_favorite_added, title), Pages.snackbarText(main));
        // Adding a favourite shows only the message. Removing one adds an Undo view, read below as
        // element 1.
        assertEquals(1, Pages.snackbar(main).size());
        Backend.waitFor(() -> favouriteInRoom(main, title));

        heart.performClick();
        assertEquals(R.drawable.ic_heart_circle, Pages.icon(row, R.id.item_ic_favorite));
        // Removal shows in DataHandler at once, while the snackbar text changes later, so only the
        // text is waited for.
        assertFalse(main.dataHandler.getFavoriteEpisodes().stream().anyMatch(e -> e.getTitle().equals(title)));
        Backend.waitFor(() -> main.getString(R.string.snack_bar_favorite_removed, title).equals(Pages.snackbarText(main)));
        TextView undo = (TextView) Pages.snackbar(main).get(1);
        assertEquals("Undo", undo.getText().toString());

        undo.performClick();
        assertEquals(R.drawable.ic_heart_circle_active, Pages.icon(row, R.id.item_ic_favorite));
        assertTrue(main.dataHandler.getFavoriteEpisodes().stream().anyMatch(e -> e.getTitle().equals(title)));
    }

    @Test
    public void followAndUnfollowWithUndoReloadTheFeedAndSubscribeThePushTopic() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedFragment feed = (FeedFragment) Pages.top(main);
        Button follow = DetailPagesTest.openPodcast(main, "pod-techtalk").getView().findViewById(R.id.item_button_follow);

        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        assertEquals(main.getString(R.string.snack_bar_follow, "Tech Talk Nairobi"), Pages.snackbarText(main));
        // "S!" is queued on follow and "U!" on unfollow. The feed header counts followed podcasts
        // and shows 1 here.
        Backend.waitFor(() -> topicOperations(main).endsWith(",S!pod-techtalk"));
        Backend.waitFor(() -> Screen.texts(feed.getView()).contains(main.getString(R.string.feed_header_text, 1)));

        follow.performClick();
        assertEquals("Follow", follow.getText().toString());
        Backend.waitFor(() -> topicOperations(main).endsWith(",U!pod-techtalk"));
        Backend.waitFor(() -> Screen.texts(feed.getView()).contains(main.getString(R.string.feed_header_text, 0)));
        Backend.waitFor(() -> main.getString(R.string.snack_bar_unfollow, "Tech Talk Nairobi").equals(Pages.snackbarText(main)));

        // Element 1 of the snackbar is Undo. It re-follows, so the queue ends with a U! followed
        // by an S! for the same topic.
        Pages.snackbar(main).get(1).performClick();
        assertEquals("Following", follow.getText().toString());
        assertEquals("pod-techtalk", main.dataHandler.getFollowedPodcasts().get(0).getId());
        Backend.waitFor(() -> topicOperations(main).endsWith(",U!pod-techtalk,S!pod-techtalk"));
        Backend.waitFor(() -> Screen.texts(feed.getView()).contains(main.getString(R.string.feed_header_text, 1)));
    }

    /** Each follow change reloads the feed; answers to reloads already superseded are not shown. */
    @Test
    public void followChangesQuickerThanTheFeedLeaveItOnTheLast() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedFragment feed = (FeedFragment) Pages.top(main);
        FavoritesTest.followOnPodcastPage(main, "pod-techtalk");
        Backend.waitFor(() -> Screen.texts(feed.getView()).contains(main.getString(R.string.feed_header_text, 1)));
        View follow = DetailPagesTest.openPodcast(main, "pod-afrobeats").getView().findViewById(R.id.item_button_follow);

        // Follow, unfollow, follow, all faster than the feed reloads. pod-afrobeats ends up
        // followed, so the header counts 2 alongside pod-techtalk.
        follow.performClick();
        follow.performClick();
        follow.performClick();
        main.onBackPressed();
        // allRows scrolls through the whole list, so rows off screen are checked too.
        Backend.waitFor(() -> Screen.allRows(Pages.list(feed)).containsAll(List.of(
                main.getString(R.string.feed_header_text, 2), "Tech Talk Nairobi", "Afrobeats Weekly")));
    }

    @Test
    public void noPushTopicWhenFollowingEpisodesNotificationsAreOff() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Turns the following-episodes notification setting off before the follow.
        main.sharedPrefs.setSettingsBoolean("pref_following_episodes", false);
        PodcastFragment page = DetailPagesTest.openPodcast(main, "pod-soko");

        page.getView().findViewById(R.id.item_button_follow).performClick();
        assertEquals("pod-soko", main.dataHandler.getFollowedPodcasts().get(0).getId());
        // The wait for S!general ensures the queue has been written, so the missing pod-soko entry
        // is a real absence.
        Backend.waitFor(() -> topicOperations(main).contains("S!general"));
        assertFalse(topicOperations(main).contains("pod-soko"));
    }
}
