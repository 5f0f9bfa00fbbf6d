/*
 * Shows a media-style playback notification for PodcastPlayerService and keeps it current, driven
 * by a MediaControllerCompat attached to the service's session token. startNotification()
 * snapshots metadata and playback state, registers the controller callback and this receiver for
 * the four button broadcasts, and posts the first notification; the controller callback then
 * rebuilds and reposts it on each metadata or state change, and stopNotification() undoes the
 * registrations. Button taps arrive as package-scoped broadcasts, are logged through the service's
 * tracking and forwarded to the transport controls. The playing flag, set from outside via
 * isPlaying() and isPaused(), picks the play or pause button, foreground promotion and whether the
 * notification is ongoing.
 */
package com.peldavel.mobileapp.podcastplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.bumptech.glide.Glide;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates a notification in the podcast tray and keeps track of the
 * podcast playback state.
 */
public class MediaNotificationManager extends BroadcastReceiver {

  /**
   * Broadcast actions carried by the notification buttons; onReceive matches these exact strings
   * and startNotification registers a filter for all four.
   */
  public static final  String ACTION_PAUSE = "action_pause";
  public static final  String
                  ACTION_PLAY  =
                  "action_play";
  public static final  String
                  ACTION_PREV  =
                  "action_prev";
  public static final  String
                  ACTION_NEXT  =
                  "action_next";
  /**
   * One fixed ID is used for notify, cancel and startForeground, so each post replaces the
   * previous notification instead of adding another.
   */
  private static final int    NOTIFICATION_ID   = 412;

  public final PodcastPlayerService service;

  public MediaSessionCompat.Token sessionToken;
  public MediaControllerCompat    mediaController;
  public MediaControllerCompat.TransportControls transportControls;

  /**
   * Last known playback state and metadata; buildNotification returns null while either is null.
   */
  public PlaybackStateCompat playbackState;
  public MediaMetadataCompat metadata;

  public PendingIntent pauseIntent;
  public PendingIntent playIntent;
  public PendingIntent previousIntent;
  public PendingIntent nextIntent;

  public int                      notificationColor;
  public NotificationManagerCompat notificationManager;

  /**
   * True between a successful startNotification and stopNotification; it decides whether a new
   * controller gets the callback registered and whether setNotificationPlaybackState leaves the
   * builder configured or stops the foreground state.
   */
  public boolean started = false;
  public boolean
                  playing;
  public CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Album art fetched asynchronously; kept across rebuilds so later notifications reuse it instead
   * of the bundled app icon.
   */
  public Bitmap largeIcon;

  public final String getSchedulingAdId() {
    return service.getCurrentSchedulingAdId();
  }

  public final String getEpisodeId() {
    return service.getCurrentEpisodeId();
  }

  public MediaNotificationManager(PodcastPlayerService service) {

    this.service = service;

    // Must run before anything reads mediaController or transportControls; sessionToken is still
    // null here, so a controller is created unless the constructor throws RemoteException.
    updateSessionToken();

    notificationColor = ContextCompat.getColor(service, R.color.colorPrimary);

    notificationManager = NotificationManagerCompat.from(service);

    String pkg = service.getPackageName();
    // All four PendingIntents share request code 100 but their Intents differ in action, so they
    // stay distinct and FLAG_CANCEL_CURRENT replaces only an earlier intent with the same action;
    // setPackage keeps each broadcast inside this app.
    pauseIntent = PendingIntent.getBroadcast(service, 100,
                                             new Intent(ACTION_PAUSE).setPackage(
                                                             pkg),
                                             PendingIntent.FLAG_CANCEL_CURRENT);
    playIntent = PendingIntent.getBroadcast(service, 100,
                                            new Intent(ACTION_PLAY).setPackage(
                                                            pkg),
                                            PendingIntent.FLAG_CANCEL_CURRENT);
    previousIntent = PendingIntent.getBroadcast(service, 100,
                                                new Intent(ACTION_PREV).setPackage(
                                                                pkg),
                                                PendingIntent.FLAG_CANCEL_CURRENT);
    nextIntent = PendingIntent.getBroadcast(service, 100,
                                            new Intent(ACTION_NEXT).setPackage(
                                                            pkg),
                                            PendingIntent.FLAG_CANCEL_CURRENT);

    // Clears any notification left under this ID before the channel is created and anything new is
    // posted.
    notificationManager.cancel(NOTIFICATION_ID);
    createNotificationChannel();
  }

  /**
   * Update the session token and the media controller bound to it
   */
  public final void updateSessionToken() {
    MediaSessionCompat.Token freshToken = service.getSessionToken();
    // An equal token is left alone; a new one gets a new controller, and the old controller loses
    // the callback so it stops driving this notification.
    if (sessionToken == null || !sessionToken.equals(freshToken)) {
      if (mediaController != null) {
        mediaController.unregisterCallback(controllerCallback);
      }
      sessionToken = freshToken;
      try {
        mediaController = new MediaControllerCompat(service, sessionToken);
        transportControls = mediaController.getTransportControls();
        // Before startNotification the callback is not registered here, since startNotification
        // registers it itself.
        if (started) {
          mediaController.registerCallback(controllerCallback);
        }
      } catch (RemoteException e) {
        // Do nothing
      }
    }
  }

  /**
   * Mark this notification as paused
   */
  public void isPaused() {
    playing = false;
  }

  /**
   * Mark this notification as playing
   */
  public void isPlaying() {
    playing = true;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    final String action = intent.getAction();
    // Each button tap is logged first and then forwarded to the session through the transport
    // controls; unknown actions fall through and are ignored.
    switch (action) {
      case ACTION_PAUSE:
        trackAction("playerPause");
        transportControls.pause();
        break;
      case ACTION_PLAY:
        trackAction("playerPlay");
        transportControls.play();
        break;
      case ACTION_NEXT:
        trackAction("playerNext");
        transportControls.skipToNext();
        break;
      case ACTION_PREV:
        trackAction("playerPrevious");
        transportControls.skipToPrevious();
        break;
    }
  }

  /**
   * Called when theb notification is removed
   */
  public void onRemoveNotification() {
    // Disposing the pending album-art fetch stops it from reposting a notification after removal.
    disposables.clear();
  }

  /**
   * Posts the notification and starts tracking the session to keep it
   * updated.
   */
  public void startNotification() {
    if (!started) {
      metadata = mediaController.getMetadata();
      playbackState = mediaController.getPlaybackState();

      // The notification must be updated after setting started to true
      started = true;
      // buildNotification returns null when the controller had no metadata or playback state yet;
      // started is then reset so a later call can retry, and nothing has been registered.
      Notification notification = buildNotification();
      if (notification != null) {
        mediaController.registerCallback(controllerCallback);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_PREV);
        service.registerReceiver(this, filter);
        updateNotification(notification, playing);
      } else {
        started = false;
      }
    }
  }

  /**
   * Removes the notification and stops tracking the session.
   */
  public void stopNotification() {
    if (started) {
      // Clearing started first makes any later buildNotification stop the foreground state through
      // setNotificationPlaybackState.
      started = false;
      mediaController.unregisterCallback(controllerCallback);
      try {
        notificationManager.cancel(NOTIFICATION_ID);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps stopNotification going so customStopForeground still runs.
        service.unregisterReceiver(this);
      } catch (IllegalArgumentException ex) {
        // ignore if the receiver is not registered.
      }
      service.customStopForeground(true);
    }
  }

  /**
   * Build a notification based on metadata and state
   *
   * @return Notification
   */
  public final Notification buildNotification() {
    if (metadata == null || playbackState == null) {
      return null;
    }

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service,
                                                                                    "podcast");
    // Index of the play/pause button among the actions; 0 when there is no previous button.
    int playPauseButtonPosition = 0;

    // If skip to previous action is enabled
    if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
      notificationBuilder.addAction(R.drawable.ic_skip_previous_white,
                                    service.getString(
                                                    R.string.label_previous),
                                    previousIntent);

      // If there is a "skip to previous" button, the play/pause button will
      // be the second one. We need to keep track of it, because the MediaStyle notification
      // requires to specify the index of the buttons (actions) that should be visible
      // when in compact view.
      playPauseButtonPosition = 1;
    }

    addPlayPauseAction(notificationBuilder);
    int actionCount = playPauseButtonPosition + 1;

    // If skip to next action is enabled
    if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
      notificationBuilder.addAction(R.drawable.ic_skip_next_white,
                                    service.getString(R.string.label_next),
                                    nextIntent);
      actionCount++;
    }

    MediaDescriptionCompat description = metadata.getDescription();

    // Every added action is shown in compact view
    int[] actionsArray = new int[actionCount];
    // Example: with both skip actions enabled, actionCount goes from 2 to 3, giving [0, 1, 2];
    // with neither it is 1, so only play/pause shows in compact view.
    for (int i = 0; i < actionCount; i++) {
      actionsArray[i] = i;
    }

    // Falls back to the bundled mipmap icon until album art has been fetched; the chronometer
    // setting here may be replaced by setNotificationPlaybackState below.
    notificationBuilder
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(
                                    actionsArray)
                    .setMediaSession(sessionToken))
                    .setColor(notificationColor)
                    .setSmallIcon(R.drawable.ic_peldavel_notification)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setUsesChronometer(true)
                    .setContentIntent(createContentIntent())
                    .setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setLargeIcon(
                                    largeIcon == null ? BitmapFactory.decodeResource(
                                                    service.getResources(),
                                                    R.mipmap.peldavel_icon
                                    ) : largeIcon);

    // Cancels an album-art fetch still running from an earlier build, so only the latest build can
    // repost.
    disposables.clear();
    // The fetch runs on the io scheduler and blocks on Glide for a 256x256 bitmap, then builds
    // again from the same builder and posts; any failure leaves the posted notification with its
    // current icon.
    if (description.getIconUri() != null) {
      // async fetch the album art bitmap
      disposables.add(Single.just(description.getIconUri())
                      .observeOn(Schedulers.io())
                      .subscribe(param -> {
                        try {
                          largeIcon = Glide.with(service)
                                          .asBitmap()
                                          .load(description.getIconUri())
                                          .submit(256, 256)
                                          .get();
                          notificationBuilder.setLargeIcon(largeIcon);
                          updateNotification(notificationBuilder.build(), playing);
                        } catch (Exception ignored) {
                          // ignored
                        }
                      }));
    }

    // Applied before the synchronous build, so the returned notification carries the playback
    // timing and ongoing flag.
    setNotificationPlaybackState(notificationBuilder);

    return notificationBuilder.build();
  }

  /**
   * Create notification channel for Android Oreo
   */
  public final void createNotificationChannel() {
      // Channels exist only from Android O; the ID "podcast" must match the one given to the
      // builder, and low importance with no vibration or lights keeps playback updates quiet.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // The user-visible name of the channel.
          CharSequence name = service.getString(R.string.channel_name_player);
          // The user-visible description of the channel.
          String description = service.getString(R.string.channel_description_player);
          int importance = NotificationManager.IMPORTANCE_LOW;
          NotificationChannel notificationChannel =
                  new NotificationChannel("podcast", name, importance);

          notificationChannel.setDescription(description);
          notificationChannel.enableVibration(false);
          notificationChannel.enableLights(false);

          NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
          notificationManager.createNotificationChannel(notificationChannel);
      }
  }

  /**
   * Post notification
   * @param notification Notification
   * @param playing playing or not
   */
  public final void updateNotification(Notification notification, boolean playing) {
    // Only a playing notification promotes the service to the foreground, and only when it is not
    // already there; every other post is a plain notify under the same ID, which updates it in
    // place.
    if (!service.isInForeground() && playing) {
      service.customStartForeground(NOTIFICATION_ID, notification);
    } else {
      notificationManager.notify(NOTIFICATION_ID, notification);
    }
  }

  /**
   * Listener for media session
   */
  public final MediaControllerCompat.Callback controllerCallback =
                  new MediaControllerCompat.Callback() {
                    @Override
                    public void onSessionDestroyed() {
                      // A destroyed session means the service may hold a new token;
                      // updateSessionToken moves the controller, and while started the callback,
                      // over to it.
                      updateSessionToken();
                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackStateCompat state) {
                      // Buffering updates are dropped entirely, leaving the previous state and
                      // notification unchanged.
                      if (state != null && state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                        return;
                      }
                      playbackState = state;
                      // Stopped or none ends the notification; any other state, including null,
                      // rebuilds it, and a null state makes buildNotification return null so
                      // nothing is posted.
                      if (state != null && (state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                          state.getState() == PlaybackStateCompat.STATE_NONE)) {
                        stopNotification();
                      } else {
                        Notification notification = buildNotification();
                        if (notification != null) {
                          updateNotification(notification, playing);
                        }
                      }
                    }

                    @Override
                    public void onMetadataChanged(MediaMetadataCompat metadata) {
                      // Stored before the rebuild because buildNotification reads the field; null
                      // metadata yields no notification.
                      MediaNotificationManager.this.metadata = metadata;
                      Notification notification = buildNotification();
                      if (notification != null) {
                        updateNotification(notification, playing);
                      }
                    }
                  };

  /**
   * Update playback state
   * @param notificationBuilder Notification builder
   */
  public final void setNotificationPlaybackState(NotificationCompat.Builder notificationBuilder) {
    // With no state, or while not started, the service leaves the foreground and the builder keeps
    // its earlier settings.
    if (playbackState == null || !started) {
      service.customStopForeground(true);
      return;
    }

    // The timestamp is set to now minus the playback position so the chronometer shows elapsed
    // time; at position 90000 ms it starts at 1:30.
    if (playing && playbackState.getPosition() >= 0) {
      notificationBuilder
                      .setWhen(System.currentTimeMillis() - playbackState.getPosition())
                      .setShowWhen(true)
                      .setUsesChronometer(true);
    } else {
      // Paused, or with a negative position such as an unknown one: no timestamp and no
      // chronometer.
      notificationBuilder
                      .setWhen(0)
                      .setShowWhen(false)
                      .setUsesChronometer(false);
    }

    // Make sure that the notification can be dismissed by the user when we are not playing:
    notificationBuilder.setOngoing(playing);
  }

  /**
   * Records a click on a notification button together with the current episode and scheduled ad
   * IDs, handed to the service's track method.
   */
  public final void trackAction(String icon) {
    StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder =
                    new StatisticsObject.StatisticsObjectBuilder()
                    .buttonName(icon)
                    .pageName("notification")
                    .statisticsType("click")
                    .dataType("player")
                    .episodeId(getEpisodeId())
                    .scheduledAdId(getSchedulingAdId());
    service.track(statisticsObjectBuilder);
  }

  /**
   * Create pending intent to start an activity when tapping on the notification
   *
   * @return PendingIntent
   */
  public final PendingIntent createContentIntent() {
    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity rather than stacking a new one, and
    // FLAG_UPDATE_CURRENT refreshes the extras of the existing PendingIntent so the episode ID is
    // the current one.
    Intent openUI = new Intent(service, MainActivity.class);
    openUI.putExtra("notificationEpisodeKey", getEpisodeId());
    openUI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return PendingIntent.getActivity(service, 100, openUI,
                                     PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Create Play pause action button
   * @param builder NotificationCompat builder
   */
  public final void addPlayPauseAction(NotificationCompat.Builder builder) {
    String label;
    int icon;
    PendingIntent intent;
    // While playing the button offers pause, otherwise play; icon, label and broadcast change
    // together.
    if (playing) {
      label = service.getString(R.string.label_pause);
      icon = R.drawable.ic_pause_arrow_white;
      intent = pauseIntent;
    } else {
      label = service.getString(R.string.label_play);
      icon = R.drawable.ic_play_arrow_white;
      intent = playIntent;
    }
    builder.addAction(new NotificationCompat.Action(icon, label, intent));
  }

}
