/*
 * Drives MessagingService with hand-built FCM data messages under Robolectric and checks the
 * notification it posts: its channel, its title and text in the device language, and the page a
 * tap opens. message builds the payload, receive runs one message through a newly created service
 * and reads back what the NotificationManager shadow holds, and tap hands the notification's saved
 * intent to a running MainActivity. Backend is started once, before any test runs.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fcm.MessagingService;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** Push messages become notifications, in the app's language. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** A data message as FCM delivers it: the sender topic and the data payload. */
    static RemoteMessage message(String topic, String data1, String data2) {
        Bundle bundle = new Bundle();
        // The sender is "/topics/" + topic. The tests expect episodeNews to land on episodeChannel
        // and podcastNews on podcastChannel, so the topic picks the channel.
        bundle.putString("from", "/topics/" + topic);
        bundle.putString("google.message_id", "0:1");
        // Title and text are JSON arrays of languageId/value pairs. The title has entries "0" and
        // "1", but the text has only "0", so a French device gets "Nouvel épisode" with "Listen
        // now".
        bundle.putString("contentTitle", "[{\"languageId\":\"0\",\"value\":\"New episode\"},"
                + "{\"languageId\":\"1\",\"value\":\"Nouvel épisode\"}]");
        bundle.putString("contentText", "[{\"languageId\":\"0\",\"value\":\"Listen now\"}]");
        bundle.putString("data1", data1);
        bundle.putString("data2", data2);
        bundle.putString("notificationId", "n-7");
        return new RemoteMessage(bundle);
    }

    static Notification receive(RemoteMessage message, int id) {
        // The service is built through create so that its onCreate has run before it receives the
        // message.
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications means a null from getNotification shows that this message
        // posted nothing under the id, not that an older one was removed.
        manager.cancelAll();
        service.onMessageReceived(message);
        // Returns null when nothing was posted under that id.
        return shadowOf(manager).getNotification(id);
    }

    /** Taps the notification: the system delivers its intent to the running MainActivity. */
    static void tap(ActivityController<MainActivity> controller, Notification notification) {
        // The shadow returns the Intent stored in the PendingIntent, and newIntent delivers it to
        // the activity that is already running.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        // A tap counts as handled once a fragment has been pushed onto the back stack.
        Backend.waitFor(() -> controller.get().getSupportFragmentManager().getBackStackEntryCount() > 0);
    }

    @Test
    public void episodeNewsIsShownUnlessThePodcastIsFollowedAndOpensTheEpisode() {
        // Opens pod-techtalk from a link, follows it and goes back, so that podcast is followed
        // before any message arrives.
        ActivityController<MainActivity> controller = SettingsTest.start(SettingsTest.podcastLink("t/pod-techtalk"));
        MainActivity main = controller.get();
        SettingsTest.follow(main);
        main.onBackPressed();

        // News about a followed podcast posts nothing under 312.
        assertNull(receive(message("episodeNews", "pod-techtalk", "ep-techtalk-02"), 312));

        // pod-afrobeats is not followed, so its news is shown.
        Notification shown = receive(message("episodeNews", "pod-afrobeats", "ep-afrobeats-01"), 312);
        assertEquals("episodeChannel", shown.getChannelId());
        assertEquals("New episode", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", shown.extras.getString(Notification.EXTRA_TEXT));
        tap(controller, shown);
        // The page can be an EpisodeFragment before its episode is set, so the wait covers both.
        Backend.waitFor(() -> SettingsTest.page(main) instanceof EpisodeFragment
                && ((EpisodeFragment) SettingsTest.page(main)).episode != null);
        assertEquals("ep-afrobeats-01", ((EpisodeFragment) SettingsTest.page(main)).episode.getId());
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchDevicePicksTheFrenchTextOnTheTopicChannel() {
        Backend.hostStarts();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Guards the premise that the fr qualifier made French the default locale.
        assertEquals(Locale.FRANCE, Locale.getDefault());

        // Podcast news carries only the podcast id, so data2 is null.
        Notification shown = receive(message("podcastNews", "pod-sante", null), 111);
        assertEquals("podcastChannel", shown.getChannelId());
        assertEquals("Nouvel épisode", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", shown.extras.getString(Notification.EXTRA_TEXT));
        tap(controller, shown);
        assertEquals(PodcastFragment.class, SettingsTest.page(controller.get()).getClass());
    }
}
