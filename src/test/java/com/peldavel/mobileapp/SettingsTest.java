/*
 * Robolectric tests that drive MainActivity into the settings screens and check what each
 * preference sets off: download requests in the shadow DownloadManager, an uploaded statistics
 * event, and topic subscribe and unsubscribe entries in a shared-preferences queue. The static
 * helpers here are also used by the other test classes. start waits for a first statistics upload,
 * open then waits for one back-stack entry, and openEpisode, openPodcast and showEpisode build on
 * these to reach a page whose data has loaded. openSettings pops back to the feed before using its
 * toolbar, and tap scrolls the preference list row by row to find a title.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SettingsActivity;
import com.peldavel.mobileapp.activities.SettingsNotificationsActivity;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;


/** The settings screens and what their preferences set off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class, before any test, so every helper below has the backend to talk
        // to.
        Backend.start();
    }

    /** Starts the app on the page a link or notification intent points to. */
    static ActivityController<MainActivity> start(Intent intent) {
        Backend.hostStarts();
        // The upload count is taken before the activity exists so the wait below needs a new
        // upload, not one left by an earlier test; with 5 recorded it waits for a sixth.
        int before = StatisticsTest.uploaded().size();
        // setup() takes the activity through create, start and resume before the controller is
        // returned.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Settled: the saved data loaded and the first events of the start uploaded.
        Backend.waitFor(() -> StatisticsTest.uploaded().size() > before);
        return controller;
    }

    static MainActivity open(Intent intent) {
        MainActivity main = start(intent).get();
        // A link or notification pushes its page over the feed, so exactly one back-stack entry
        // means the target page is in place.
        Backend.waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        return main;
    }

    static MainActivity openEpisode(String episodeId) {
        MainActivity main = open(new Intent().putExtra(Constants.NOTIFICATION_EPISODE_ID, episodeId));
        // The cast holds because a NOTIFICATION_EPISODE_ID intent opens an EpisodeFragment; its
        // episode field stays null until the episode has loaded.
        Backend.waitFor(() -> ((EpisodeFragment) page(main)).episode != null);
        return main;
    }

    /** The episode page, as MainActivity shows it for a tapped episode. */
    static EpisodeFragment showEpisode(MainActivity main, String episodeId) {
        main.showPage(EpisodeFragment.getInstance(episodeId));
        // The type is checked first because until the transaction runs the container can still
        // hold the previous page.
        Backend.waitFor(() -> page(main) instanceof EpisodeFragment && ((EpisodeFragment) page(main)).episode != null);
        return (EpisodeFragment) page(main);
    }

    static Intent podcastLink(String slugAndId) {
        // The path after /podcast/ is slug then id, as in "tech-talk-nairobi/pod-techtalk".
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/podcast/" + slugAndId));
    }

    static MainActivity openPodcast(String slugAndId) {
        return open(podcastLink(slugAndId));
    }

    /** Taps "Follow" on the podcast page. */
    static void follow(MainActivity main) {
        // The button is only found once the podcast page has rendered it, so a click before that
        // would hit null.
        Backend.waitFor(() -> main.findViewById(R.id.item_button_follow) != null);
        main.findViewById(R.id.item_button_follow).performClick();
    }

    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Back to the feed, then its toolbar's "Settings". */
    static SettingsActivity openSettings(MainActivity main) {
        // Each back press pops one entry, so when none remain the container shows the feed, whose
        // toolbar carries the Settings item.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.onBackPressed();
        }
        ((FeedFragment) page(main)).toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        // Robolectric records the started intent instead of launching it, so the settings activity
        // is built here from that intent, after checking it names SettingsActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /** Taps the row of a settings list that shows the title. */
    static void tap(androidx.appcompat.app.AppCompatActivity settings, String title) {
        // The preference fragment sits in android.R.id.content; its list is a RecyclerView, and
        // rows that are off screen have no view holder.
        RecyclerView list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling each position into view and letting layout run gives that row a holder; a
            // row that still has none is skipped.
            list.scrollToPosition(i);
            Backend.waitFor(() -> true);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(android.R.id.title);
            // The first row whose title matches is clicked and the search stops, so with duplicate
            // titles only the first is tapped.
            if (text != null && title.contentEquals(text.getText())) {
                row.itemView.performClick();
                Backend.waitFor(() -> true);
                return;
            }
        }
        // Reaching the end without a match fails the test and names the missing title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void downloadSettingsReEnqueueAndStartOrCancelFavoriteDownloads() {
        // Favoriting the episode makes it one of the downloads the "Download favorites" switch
        // acts on.
        MainActivity main = openEpisode("ep-techtalk-01");
        ((EpisodeFragment) page(main)).favoriteButton.performClick();
        SettingsActivity settings = openSettings(main);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));

        tap(settings, "Download favorites");
        // The id is read from the app's own episode-to-download map so the request can be found in
        // the shadow manager; before mobile data is allowed it is limited to Wi-Fi.
        long first = main.downloadApi.downloadIdsByEpisodeId.get("ep-techtalk-01");
        assertEquals(10, main.dataHandler.tryGetEpisodeFromMemory("ep-techtalk-01").getDownloadStatus());
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(downloads.getRequest(first)).getAllowedNetworkTypes());

        // Allowing mobile data re-enqueues the download: the first request is removed, a new id
        // replaces it in the map, and a settingsUpdate event for downloadMobile true is tracked.
        tap(settings, "Download over mobile data");
        long second = main.downloadApi.downloadIdsByEpisodeId.get("ep-techtalk-01");
        assertNull(downloads.getRequest(first));
        Backend.waitFor(() -> StatisticsTest.tracked(main.statistics, "\"dataType\":\"settingsUpdate\"",
                "\"buttonName\":\"downloadMobile\"", "\"buttonState\":\"true\""));
        assertEquals(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE,
                shadowOf(downloads.getRequest(second)).getAllowedNetworkTypes());

        // Turning automatic downloads off cancels the running one: its completion changes nothing.
        tap(settings, "Download favorites");
        assertNull(downloads.getRequest(second));
        // A completion broadcast for the cancelled id is sent by hand; the episode's download
        // status stays 0 afterwards.
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, second));
        Backend.waitFor(() -> true);
        assertEquals(0, main.dataHandler.tryGetEpisodeFromMemory("ep-techtalk-01").getDownloadStatus());
    }

    static String topicQueue() {
        // Queued topic operations are read from this preferences file as one string of entries
        // such as "S!general" to subscribe and "U!pod-techtalk" to unsubscribe, joined by commas.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid",
                Context.MODE_PRIVATE).getString("topic_operation_queue", "");
    }

    @Test
    public void pushSettingsSubscribeAndUnsubscribeTopics() {
        MainActivity main = openPodcast("tech-talk-nairobi/pod-techtalk");
        // Starting the app alone queues the subscription to "general".
        assertTrue(topicQueue().contains("S!general"));
        follow(main);
        // Following queues a subscription to a topic named by the podcast id.
        Backend.waitFor(() -> topicQueue().contains("S!pod-techtalk"));

        SettingsActivity settings = openSettings(main);
        tap(settings, "Push notifications");
        // The push screen is a separate activity, built from the intent the "Push notifications"
        // row started.
        SettingsNotificationsActivity push = Robolectric.buildActivity(SettingsNotificationsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        tap(push, "Episode news");
        assertTrue(topicQueue().contains("S!episodeNews"));
        tap(push, "New episodes of podcasts you follow");
        // Switching off new-episode alerts queues an unsubscribe for the followed podcast's topic.
        assertTrue(topicQueue().contains("U!pod-techtalk"));
        tap(push, "Podcast news");
        tap(push, "Podcast news");
        // Two taps toggle on then off, giving a subscribe directly followed by an unsubscribe in
        // the queue.
        assertTrue(topicQueue().contains("S!podcastNews,U!podcastNews"));
    }
}
