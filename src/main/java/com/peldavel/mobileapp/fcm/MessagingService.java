/*
 * Turns push messages that carry a data payload into local notifications. handleRemoteMessage
 * decodes a localized title and text from JSON lists and reads three more payload fields. It then
 * picks a channel, notification id and topic by matching the sender string, and drops episodeNews
 * messages when their podcast is followed and the following-episodes setting is on.
 * showNotification registers the channel on Android O and later, attaches a tap intent from
 * createPendingIntent whose extras depend on the topic, and posts the notification.
 */
package com.peldavel.mobileapp.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.models.NotificationData;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.TextItem;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Set by injection in onCreate and null before that, like the other three injected fields.
     */
    @Inject
    public DataHandler dataHandler;
    @Inject
    public SharedPrefsHandler sharedPrefsHandler;
    @Inject
    public LanguageHandler languageHandler;
    @Inject
    public Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();

        DaggerUtils.getComponent(this).inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with an empty data map is ignored even if it carries a notification part, so
        // only data payloads produce notifications here.
        if (remoteMessage.getData().size() > 0) {
            Timber.d("MessagingService", "Message data payload: " + remoteMessage.getData());

            handleRemoteMessage(remoteMessage);

            if (remoteMessage.getNotification() != null) {
                Timber.d("MessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }
    }

    /**
     * Reads the notification text and data from the message's data payload and
     * shows a notification on the channel matching the sending topic.
     */
    public final void handleRemoteMessage(RemoteMessage remoteMessage) {
        // The anonymous TypeToken subclass keeps the generic List<TextItem> type at runtime, so
        // Gson can build typed TextItem elements.
        Type type = new TypeToken<List<TextItem>>() {
        }.getType();

        // Title and text arrive as JSON lists of localized text items.
        String contentTitle = languageHandler.getTextItem(gson.fromJson((String) remoteMessage.getData().get("contentTitle"), type)).getValue();

        // Decoded the same way as the title: the JSON list from the payload is parsed,
        // languageHandler chooses a TextItem from it, and that item's value is used.
        String contentText = languageHandler.getTextItem(gson.fromJson((String) remoteMessage.getData().get("contentText"), type)).getValue();

        // data1 serves as the podcast id in the follow check and the podcast extra, and data2 as
        // the episode extra. dbId carries the payload's notificationId, which is separate from the
        // integer id passed to notify.
        String data1 = remoteMessage.getData().get("data1");
        String data2 = remoteMessage.getData().get("data2");
        String dbId = remoteMessage.getData().get("notificationId");

        NotificationData notificationData = new NotificationData(contentTitle,
                contentText, data1, data2, dbId);

        // For topic messages, FCM reports the sender as /topics/ followed by the topic name. The
        // checks below match by substring in order, so /topics/episodeNews reaches the third
        // branch.
        String from = remoteMessage.getFrom();

        // Without a sender, no branch can match, so nothing is shown.
        if (from == null) {
            return;
        }

        if (from.contains("general")) {
            notificationData.setChannelId("generalChannel");
            notificationData.setChannelName(getString(R.string.channel_name_general));
            notificationData.setChannelDescription(getString(R.string.channel_description_general));
            // Each channel uses a fixed id, and notify with an id that is already showing replaces
            // that notification, so a new general message replaces the previous one.
            notificationData.setNotificationId(413);
            notificationData.setTopic("general");

            showNotification(notificationData);

        } else if (from.contains("podcastNews")) {
            notificationData.setChannelId("podcastChannel");
            notificationData.setChannelName(getString(R.string.channel_name_podcasts));
            notificationData.setChannelDescription(getString(R.string.channel_description_podcasts));
            notificationData.setNotificationId(111);
            notificationData.setTopic("podcastNews");

            showNotification(notificationData);
        } else if (from.contains("episodeNews")) {

            notificationData.setChannelId("episodeChannel");
            notificationData.setChannelName(getString(R.string.channel_name_episodes));
            notificationData.setChannelDescription(getString(R.string.channel_description_episodes));
            notificationData.setNotificationId(312);
            notificationData.setTopic("episodeNews");

            // Episodes of followed podcasts produce no notification here, while all other
            // episodeNews messages do.
            if (!isFollowedPodcastEpisode(notificationData)) {
                showNotification(notificationData);
            }

        } else if (from.contains(data1)) {
            notificationData.setChannelId("episodeChannel");
            notificationData.setChannelName(getString(R.string.channel_name_episodes));
            notificationData.setChannelDescription(getString(R.string.channel_description_episodes));
            notificationData.setNotificationId(312);
            notificationData.setTopic(data1);

            showNotification(notificationData);
        }
    }

    public final PendingIntent createPendingIntent(NotificationData notificationData) {
        Intent contentIntent = new Intent(this, MainActivity.class);

        switch (notificationData.getTopic()) {
            case "episodeNews":
                putNotificationExtras(contentIntent, notificationData);
                putPodcastAndEpisodeExtras(contentIntent, notificationData);
                break;
            case "podcastNews":
                putNotificationExtras(contentIntent, notificationData);
                contentIntent.putExtra("fcmNotificationPodcastKey", notificationData.getData1());
                break;
            case "general":
                putNotificationExtras(contentIntent, notificationData);
                break;
            // Reached by the data1 fallback topic, this case adds the podcast and episode keys
            // plus dbId but not the title and text extras.
            default:
                putPodcastAndEpisodeExtras(contentIntent, notificationData);
                contentIntent.putExtra("fcmNotificationDbIdKey", notificationData.getDbId());
                break;
        }

        // With these flags, an existing MainActivity in the task has the activities above it
        // cleared and receives the intent through onNewIntent rather than being recreated.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are replaced on each call, so tapping an older notification
        // still on screen opens with the newest extras.
        return PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final Intent putPodcastAndEpisodeExtras(final Intent intent, final NotificationData notificationData) {
        intent.putExtra("fcmNotificationPodcastKey", notificationData.getData1());
        intent.putExtra("fcmNotificationEpisodeKey", notificationData.getData2());

        return intent;
    }

    public final Intent putNotificationExtras(final Intent intent, final NotificationData notificationData) {
        intent.putExtra("fcmNotificationDbIdKey", notificationData.getDbId());
        intent.putExtra("fcmNotificationTitleKey", notificationData.getContentTitle());
        intent.putExtra("fcmNotificationContentKey", notificationData.getContentText());

        return intent;
    }

    /**
     * Returns true only when pref_following_episodes, read with true as the default, is on and
     * some followed podcast's id equals data1.
     */
    public final boolean isFollowedPodcastEpisode(final NotificationData notificationData) {

        // With the following-episodes setting off, no podcast counts as followed.
        if (!sharedPrefsHandler.getSettingsBoolean("pref_following_episodes",
                true)) {
            return false;
        }

        for (Podcast followedPodcast : dataHandler.getFollowedPodcasts()) {
            if (followedPodcast.getId().equals(notificationData.getData1())) {
                return true;
            }
        }

        return false;
    }

    public final void showNotification(NotificationData notificationData) {

        String channelId = notificationData.getChannelId();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Build the notification; it closes when the user taps it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_peldavel_notification)
                .setContentTitle(notificationData.getContentTitle())
                .setAutoCancel(true)
                .setContentText(notificationData.getContentText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData.getContentText()))
                .setSound(defaultSoundUri)
                .setContentIntent(createPendingIntent(notificationData));

        // Notification channels only exist on Android O and later.
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // createNotificationChannel with an id that already exists only updates the channel's name
        // and description, so calling it for every message keeps those texts current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    notificationData.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(notificationData.getChannelDescription());

            notificationManager.createNotificationChannel(channel);
        }

        // Show the notification.
        notificationManager.notify(notificationData.getNotificationId(), notificationBuilder.build());
    }
}
