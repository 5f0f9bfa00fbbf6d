/*
 * Plays podcast episodes from a queue as a media-browser service, inserts pre-roll and mid-roll
 * ads, and reports playback to statistics and tracking repositories. Transport controls arrive at
 * MediaSessionCallback, which sets queue and queueIndex and calls playAt; playAt hands either the
 * current queue item or the current ad roll to Playback. Playback reports back through the
 * PlaybackCallback methods, and the service reacts by resuming the episode after an ad, advancing
 * the queue, pausing or stopping. A one-second timer polls the stream position to trigger
 * mid-rolls, count ticks and publish positions. The rules in isNetworkAllowed decide whether
 * streaming and ads are allowed or only downloaded episodes play, and DelayedStopHandler stops the
 * service 30 seconds after a pause or stop unless playback has resumed.
 */
package com.peldavel.mobileapp.podcastplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.enums.AdType;
import com.peldavel.mobileapp.handlers.AdIdHandler;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.handlers.StreamTrackingRepository;
import com.peldavel.mobileapp.handlers.StreamedDurationRepository;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.AdRoll;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.eventbus.PlayerCurrentlyPlayingEpisodeUpdate;
import com.peldavel.mobileapp.models.eventbus.PlayerPositionUpdate;
import com.peldavel.mobileapp.models.responses.AdsResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.peldavel.mobileapp.utils.NetworkUtils;
import com.peldavel.mobileapp.utils.StorageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Implements the playback callback so the Playback created in onCreate can report completion,
 * errors, positions and source lookups back to this service.
 */
public class PodcastPlayerService extends MediaBrowserServiceCompat
        implements Playback.PlaybackCallback {

    /**
     * All injected fields are filled by the injection call at the start of onCreate, so nothing
     * may use them before that call.
     */
    @Inject
    public EventBus eventBus;
    @Inject
    public DataHandler dataHandler;
    @Inject
    public Statistics statistics;
    @Inject
    public SharedPrefsHandler sharedPrefsHandler;
    @Inject
    public ConfigHandler configHandler;
    @Inject
    public DebugHelper debugHelper;
    @Inject
    public StreamTrackingRepository streamTrackingRepository;
    @Inject
    public StreamedDurationRepository streamedDurationRepository;
    @Inject
    public AdIdHandler adIdHandler;
    /**
     * Created at field initialisation and holds only a weak reference to this service; its single
     * message kind means "stop if not playing".
     */
    private DelayedStopHandler delayedStopHandler = new DelayedStopHandler(this);
    /**
     * True once playAt has called startService; cleared by stopPlayback and by the delayed stop,
     * so the next playAt starts the service again.
     */
    private boolean serviceStarted;
    // Shared references
    private PodcastProvider podcastProvider;
    /**
     * Set only in onAdsResponse; while null, canPlayAdType refuses every ad type.
     */
    private AdsResponse adsResponse;
    // Track what to play
    private List<MediaSessionCompat.QueueItem> queue;
    /**
     * Index into queue of the current episode; the skip methods wrap it at both ends.
     */
    private int queueIndex;
    /**
     * episodeId and podcastId are copied from the current track's metadata in updateMetadata and
     * tag statistics, tracking events and ad metadata.
     */
    private String episodeId;
    private String podcastId;
    /**
     * Only a response whose request id matches this most recent id is applied in onAdsResponse.
     */
    private String lastAdRequest;
    // Internal
    private Set<String> pendingAdRequests = new HashSet<>();
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    private Playback playback;
    /**
     * One-second ticks counted towards the next tracking report; reset after every fifth tick and
     * whenever the episode changes.
     */
    private int playbackTickCount = 0;
    private Timer positionTimer;
    // Ads
    private List<Long> playedAdTimestamps;
    private AdRoll currentAdRoll;
    private boolean playingAd = false;
    private MediaMetadataCompat currentAdMetadata;
    /**
     * Episode position in milliseconds to resume at once the current ad completes or fails; 0 for
     * a pre-roll, which playAt turns into the saved listen position.
     */
    private int adSeekPosition;
    /**
     * Limits pre-rolls to one per episode; cleared by resetAdState when another queue item starts.
     */
    private boolean prerollPlayed;
    private boolean isForeground;
    /**
     * Set when an episode (never an ad) has prepared and cleared when a new queue is chosen; it
     * decides whether a failure skips to the next track or pauses.
     */
    private boolean prepared;

    public static final String ACTION_COMMAND = "mobileapp.peldavel.com.podcastplayer.PodcastPlayerService.ACTION_CMD";
    public static final String CUSTOM_ACTION_SEEK_TO_FIND_AD = "actionSeekToFindAd";
    public static final String COMMAND_NAME = "COMMAND_NAME";
    public static final String COMMAND_PAUSE = "COMMAND_PAUSE";
    /**
     * Error code compared in onError(int); any other code is ignored there.
     */
    public static final int CONNECTION_LOST = 1;
    public static final String EXTRA_SEEK_FROM_POSITION = "fromPosition";
    public static final String EXTRA_SEEK_TO_POSITION = "toPosition";

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.i("onCreate");

        // Must run first: the timer, Playback and the callbacks below all read injected fields.
        DaggerUtils.getComponent(this).inject(this);

        // The timer fires at once and every second after, but its task does nothing until playback
        // is assigned below and reports playing.
        startAdTimer();

        queue = new ArrayList<>();

        // Created before Playback, which receives it, and used later to build queues and ad
        // metadata.
        podcastProvider = new PodcastProvider(this);

        // Start a new MediaSession
        mediaSession = new MediaSessionCompat(this, "MusicService");
        // Publishing the token lets connected browser clients control this session.
        setSessionToken(mediaSession.getSessionToken());
        mediaSession.setCallback(new MediaSessionCallback());
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        playedAdTimestamps = new ArrayList<>();


        playback = new Playback(this, podcastProvider, statistics);
        playback.start();

        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the session (for example from the notification) opens the main activity;
        // FLAG_UPDATE_CURRENT reuses request code 99 with the newest intent.
        PendingIntent pi = PendingIntent.getActivity(context, 99, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mediaSession.setSessionActivity(pi);

        Bundle extras = new Bundle();
        mediaSession.setExtras(extras);

        // Initialize the state.
        updatePlaybackState(null);

        notificationManager = new MediaNotificationManager(this);
    }


    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        Timber.i("onStartCommand");
        if (startIntent != null) {
            String action = startIntent.getAction();
            String command = startIntent.getStringExtra(COMMAND_NAME);
            if (ACTION_COMMAND.equals(action)) {
                if (COMMAND_PAUSE.equals(command)) {
                    if (playback != null && playback.isPlaying()) {
                        pauseWithStopTimer();
                    }
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops playback and the service instead of letting it run on.
        stopPlayback(null);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops its ticks from touching playback after the service is gone;
        // pending stop messages are dropped before the session is released.
        if(positionTimer != null) positionTimer.cancel();
        stopPlayback(null);
        delayedStopHandler.removeCallbacksAndMessages(null);
        mediaSession.release();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                 Bundle rootHints) {
        // Returning a null root refuses the browser connection for packages that fail the
        // validator check.
        if (!PackageValidator.isCallerAllowed(this, clientPackageName, clientUid)) {
            // Return nothing
            Timber.w("OnGetRoot: IGNORING request from untrusted package %s", clientPackageName);
            return null;
        }
        return new BrowserRoot("__ROOT__", null);
    }

    @Override
    public void onLoadChildren(@NonNull final String parentMediaId,
                               @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Parent ids other than the root and __BY_KEY__ ids receive an empty list; the result is
        // always sent synchronously.
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        if ("__ROOT__".equals(parentMediaId)) {
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId("media id")
                    .setTitle("genre")
                    .build();

            // The root holds a single browsable item with fixed placeholder id and title.
            mediaItems.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        } else if (parentMediaId.startsWith("__BY_KEY__")) {
            // Element 1 of the hierarchy is the data handler key whose episodes are listed.
            String key = MediaIDHelper.getHierarchy(parentMediaId)[1];
            Iterable<MediaMetadataCompat> tracks = podcastProvider.getEpisodesByDataHandlerKey(key);
            for (MediaMetadataCompat track : tracks) {
                // Metadata is immutable, so a copy is built that carries a hierarchy-aware
                // media ID, letting the playing queue be built from where the item was selected.
                String hierarchyAwareMediaID = MediaIDHelper.createMediaID(
                        track.getDescription().getMediaId(), "__BY_KEY__", key);
                MediaMetadataCompat trackCopy = new MediaMetadataCompat.Builder(track)
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaID)
                        .build();

                MediaBrowserCompat.MediaItem bItem = new MediaBrowserCompat.MediaItem(
                        trackCopy.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                mediaItems.add(bItem);
            }
        }
        result.sendResult(mediaItems);
    }

    @Override
    public void onCompletion() {
        // The media player finished playing the current item, so we go ahead
        // and start the next.
        StatisticsObject.StatisticsObjectBuilder statRequest =
                new StatisticsObject.StatisticsObjectBuilder()
                        .episodeId(episodeId)
                        .podcastId(podcastId);

        if (playingAd) {
            // Must be read before playingAd is cleared below, since it decides which impression is
            // sent.
            statistics.adCompleteImpression(statRequest.scheduledAdId(currentAdRoll.getScheduledAdId()));
        } else {
            statistics.episodeCompleteImpression(statRequest);
        }

        if (queue != null && !queue.isEmpty()) {
            if (playingAd) {
                playingAd = false;
                playAt(adSeekPosition, false);
            } else {
                Timber.e("onCompletion");
                if (queue.size() > 1) {
                    MediaSessionCompat.QueueItem currentTrack = queue.get(queueIndex);
                    if (currentTrack != null) {
                        // Marks the finished episode as played before the index moves on.
                        dataHandler.setEpisodePlayed(MediaIDHelper.extractMusicIDFromMediaID(
                                currentTrack.getDescription().getMediaId()));
                    }
                    // Restart the playing queue when it gets to the end:
                    queueIndex++;
                    if (queueIndex >= queue.size()) {
                        queueIndex = 0;
                    }
                    // The next episode gets its own pre-roll and mid-rolls, so the previous
                    // episode's ad history is dropped.
                    resetAdState();
                    playFromPosition(true);
                } else {
                    // If there is only one item in the queue, we don't want it to repeat. So we
                    // stop it here and stop the service
                    stopPlayback(null);
                }
            }
        } else {
            stopPlayback(null);
        }
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        updatePlaybackState(null);
    }

    @Override
    public void onPlayerPositionUpdate(int pos) {
        float floatPosition = pos / 1000.0f;
        dataHandler.setCurrentPlayerPosition(pos);
        eventBus.post(new PlayerPositionUpdate(episodeId, floatPosition));
        Episode episode = dataHandler.tryGetEpisodeFromMemory(episodeId);
        if (episode != null) {
            if (!playingAd) {
                dataHandler.updateListenPosition(episode, (long) floatPosition, true);
            }
        }
    }

    @Override
    public void onError(String error) {
        updatePlaybackState(error);
        NetworkInfo networkInfo = NetworkUtils.getNetoworkInfo(this);
        if (playingAd && !NetworkUtils.hasInternetConnection(networkInfo)) {
            playingAd = false;
            playAt(adSeekPosition, false);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void sourceIsNull() {
        if (prepared) {
            skipToNextTrack();
        } else {
            if (AppUtils.appIsActive(this)) {
                isNetworkAllowed(true);
            }
            playback.stop();
            onPlayerPositionUpdate(0);
        }
    }

    @Override
    public void onShowPause() {
        saveListenPosition();
        dataHandler.setCurrentPlayingEpisodeId("");
        eventBus.post(new PlayerCurrentlyPlayingEpisodeUpdate());

        notificationManager.isPaused();
    }

    @Override
    public void onShowPlay(String episodeId) {
        saveListenPosition();
        dataHandler.setCurrentPlayingEpisodeId(episodeId);
        eventBus.post(new PlayerCurrentlyPlayingEpisodeUpdate());

        notificationManager.isPlaying();
    }

    @Override
    public void onPreparePlaybackError(String error) {
        Timber.e("onPreparePlaybackError: %s", error);
        updatePlaybackState("Error: " + error);
        handlePlaybackFailure();
    }

    @Override
    public void onPrepared() {
        if (!playingAd) {
            prepared = true;
        }
    }

    @Override
    public void registerNoisyReceiver(BroadcastReceiver noisyReceiver, @NonNull IntentFilter filter) {
        registerReceiver(noisyReceiver, filter);
    }

    public void track(StatisticsObject.StatisticsObjectBuilder builder) {
        statistics.onTrack(builder);
    }

    @Override
    public void requestAds(String requestId) {
        lastAdRequest = requestId;
        if (isAdRequestPending(requestId)) return;
        pendingAdRequests.add(requestId);
        onAdsResponse(requestId, new ApiResponse<>(null, 200));
    }

    public String getCurrentEpisodeId() {
        return episodeId;
    }

    public String getCurrentSchedulingAdId() {
        // Null unless an ad is playing and its roll is known.
        if (playingAd && currentAdRoll != null) {
            return currentAdRoll.getScheduledAdId();
        } else {
            return null;
        }
    }

    public void customStartForeground(int id, Notification notification) {
        // isForeground mirrors the foreground state so isInForeground can report it.
        isForeground = true;
        startForeground(id, notification);
    }

    @Override
    public void customStopForeground(boolean removeNotification) {
        isForeground = false;
        stopForeground(removeNotification);
        // Only when the notification is also removed is the notification manager told.
        if (removeNotification) {
            notificationManager.onRemoveNotification();
        }
    }

    @Override
    public String getEpisodeSource(String mediaId, MediaMetadataCompat track) {
        String source;
        if (dataHandler.isDownloaded(mediaId)) {
            source = StorageUtils.getFileSource(this, mediaId);
            if (source == null) {
                dataHandler.downloadEpisode(dataHandler.tryGetEpisodeFromMemory(mediaId));
                if (isNetworkAllowed(false)) {
                    Toast.makeText(this, getString(R.string.downloaded_episode_removed), Toast.LENGTH_SHORT).show();
                    source = track.getString("metadataTrackSource");
                } else if (!prepared) {
                    Toast.makeText(this, getString(R.string.downloaded_episode_removed_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (isNetworkAllowed(!prepared)) {
                source = track.getString("metadataTrackSource");
            } else {
                source = null;
            }
        }
        // Only stream URLs with the fixed media prefix get the ad id appended; local paths and
        // null sources pass through unchanged. A URL with no query gains listenerId=<ad id> as its
        // only query parameter. If building the URL throws, the error is logged and the source
        // stays unchanged.
        if (isAllowedMediaUrl(source)) {
            String adId = adIdHandler.getAdId();
            if (adId != null) {
                try {
                    source = Uri.parse(source).buildUpon().appendQueryParameter("listenerId", adId).toString();
                } catch (Exception exc) {
                    Timber.e(exc);
                }
            }
        }
        return source;
    }

    @Override
    public boolean hasInternetConnectionAndCorrectConfigToRequestAds() {
        // Checks only the config for any ad type plus the network rules; an existing ads response
        // is not required.
        return isAdTypeAllowed(AdType.ANY);
    }

    public boolean isInForeground() {
        return isForeground;
    }

    @Override
    public boolean tryPlayPrerollAd() {
        if (canPlayAdType(AdType.PRE_ROLL)) {
            for (AdRoll prerollRoll : adsResponse.getPrerolls()) {
                if (!prerollPlayed) {
                    // Zero here makes the episode resume from its saved listen position once the
                    // pre-roll ends.
                    adSeekPosition = 0;
                    currentAdRoll = prerollRoll;
                    prerollPlayed = true;
                    playingAd = true;
                    currentAdMetadata = podcastProvider.getAdMetaData(prerollRoll, episodeId, podcastId);
                    startPlaybackFromBeginning();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onError(int error) {
        if (error == CONNECTION_LOST) {
            updatePlaybackState("Error: " + error);
            handlePlaybackFailure();
        }
    }

    // Playback

    private void handlePlaybackFailure() {
        // Three outcomes: an ad failing without internet is dropped and the episode resumes; after
        // an episode has prepared, the queue moves on; otherwise an error toast is shown when the
        // app is active, and the pause state is shown.
        NetworkInfo networkInfo = NetworkUtils.getNetoworkInfo(this);
        if (playingAd && !NetworkUtils.hasInternetConnection(networkInfo)) {
            playingAd = false;
            playAt(adSeekPosition, false);
        } else if (prepared) {
            skipToNextTrack();
        } else {
            if (AppUtils.appIsActive(this)) {
                Toast.makeText(this, getString(R.string.error_loading_media), Toast.LENGTH_SHORT).show();
            }
            onShowPause();
        }
    }

    private void pauseWithStopTimer() {
        playback.pause();
        // Any pending stop is replaced with a fresh one 30 seconds out; if playback resumes within
        // that time, the handler sees it playing and keeps the service.
        delayedStopHandler.removeCallbacksAndMessages(null);
        delayedStopHandler.sendEmptyMessageDelayed(0, 30000);
    }

    private void startPlaybackFromBeginning() {
        // Position 0 also reaches playAt for ads, whose branch ignores the position.
        playAt(0, true);
    }

    private void resetAdState() {
        // Called whenever a different queue item starts, so the next episode's pre-roll and
        // mid-rolls can play.
        playingAd = false;
        currentAdMetadata = null;
        playedAdTimestamps = new ArrayList<>();
        prerollPlayed = false;
    }

    public boolean tryPlayMidroll(long fromPosition, long toPosition) {
        // Handles a seek across a range: roll timestamps are in seconds, positions in
        // milliseconds. Example: seeking from 95000 to 200000 with a roll at 120 matches, because
        // 120 lies between 95 and 200. The ad plays, 120 and 121 are recorded, and the episode
        // resumes at 200000. Only the first matching roll plays.
        if (canPlayAdType(AdType.MID_ROLL)) {
            for (AdRoll midRoll : adsResponse.getMidrolls()) {
                if (!playedAdTimestamps.contains(midRoll.getTimeStamp()) && midRoll.getTimeStamp() >= fromPosition / 1000 && midRoll.getTimeStamp() <= toPosition / 1000) {
                    playedAdTimestamps.add(midRoll.getTimeStamp());
                    playedAdTimestamps.add(midRoll.getTimeStamp() + 1);
                    adSeekPosition = (int) toPosition;
                    currentAdRoll = midRoll;
                    playingAd = true;
                    currentAdMetadata = podcastProvider.getAdMetaData(midRoll, episodeId, podcastId);
                    startPlaybackFromBeginning();
                    return true;
                }
            }
        }
        return false;
    }

    private void startAdTimer() {
        positionTimer = new Timer();
        // Runs on the Timer's own thread every 1000 ms.
        positionTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (playback != null && playback.isPlaying()) {
                    if (canPlayAdType(AdType.MID_ROLL)) {
                        for (AdRoll midRoll : adsResponse.getMidrolls()) {
                            // A roll at t matches when the position in seconds is t or t + 1. The
                            // extra second catches a tick that lands late. Example: for a roll at
                            // 300, positions 300900 and 301500 become 300 and 301, and both match.
                            if (!playedAdTimestamps.contains(midRoll.getTimeStamp()) && midRoll.getTimeStamp() + 1 >= playback.getCurrentStreamPosition() / 1000 && midRoll.getTimeStamp() <= playback.getCurrentStreamPosition() / 1000) {
                                playedAdTimestamps.add(midRoll.getTimeStamp());
                                playedAdTimestamps.add(midRoll.getTimeStamp() + 1);
                                // The episode resumes where it was when the roll was triggered.
                                adSeekPosition = playback.getCurrentStreamPosition();
                                currentAdRoll = midRoll;
                                playingAd = true;
                                currentAdMetadata = podcastProvider.getAdMetaData(midRoll, episodeId, podcastId);
                                startPlaybackFromBeginning();
                            }
                        }
                    }
                    // Ticks are counted and positions published only while playing, one each per
                    // second.
                    trackPlaybackTick(playback.getCurrentStreamPosition());
                    onPlayerPositionUpdate(playback.getCurrentStreamPosition());
                }
            }
        }, 0, 1000);
    }

    private void checkConnectionAndPlay() {
        // Only runs the network check, showing its reason toast when the app is active; it starts
        // no playback.
        isNetworkAllowed(AppUtils.appIsActive(this));
    }

    private void playFromPosition(boolean fromButton) {
        // Always passes 0, so playAt resumes the episode from its saved listen position.
        playAt(0, fromButton);
    }

    private boolean skipToNextTrack() {
        // When no further playable item is found, playback stops with an error message and false
        // tells the caller to explain why.
        if (moveToNextPlayable() && QueueHelper.isIndexPlayable(queueIndex, queue)) {
            resetAdState();
            playFromPosition(true);
            return true;
        } else {
            stopPlayback("Can´t skip");
            return false;
        }
    }

    private boolean moveToNextPlayable() {
        // With the network allowed, the index simply advances and wraps. Otherwise only downloaded
        // episodes qualify, scanning forward with wrap-around and never choosing the current item.
        // Example: with 4 items, queueIndex 2 and only item 0 downloaded, index 3 is skipped, 4
        // wraps to 0, and item 0 is chosen.
        if (queue == null) {
            return false;
        }
        if (isNetworkAllowed(false)) {
            queueIndex++;
            if (queueIndex >= queue.size()) {
                queueIndex = 0;
            }
            return true;
        }
        // Without an allowed connection only downloaded episodes can be played
        if (queueIndex >= 0 && queueIndex < queue.size()) {
            int nextIndex = queueIndex + 1;
            while (nextIndex != queueIndex) {
                if (nextIndex == queue.size()) {
                    // Starting from index 0 and reaching the end means every other item was
                    // checked, so wrapping back would only reach the current item.
                    if (queueIndex == 0) {
                        return false;
                    } else {
                        nextIndex = 0;
                    }
                }
                MediaSessionCompat.QueueItem nextTrack = queue.get(nextIndex);
                if (dataHandler.isDownloaded(MediaIDHelper.extractMusicIDFromMediaID(nextTrack.getDescription().getMediaId()))) {
                    queueIndex = nextIndex;
                    return true;
                }
                nextIndex++;
            }
        }
        return false;
    }

    private boolean moveToPreviousPlayable() {
        // Mirrors moveToNextPlayable backwards. Example: with 4 items, queueIndex 1 and only item
        // 3 downloaded, item 0 is skipped, -1 wraps to 3, and item 3 is chosen. In a single-item
        // queue the wrap lands back on the current index and returns false.
        if (queue == null) {
            return false;
        }
        if (isNetworkAllowed(false)) {
            queueIndex--;
            if (queueIndex < 0) {
                queueIndex = queue.size() - 1;
            }
            return true;
        }
        // Without an allowed connection only downloaded episodes can be played
        if (queueIndex >= 0 && queueIndex < queue.size()) {
            int previousIndex = queueIndex;
            while (true) {
                previousIndex--;
                if (previousIndex == queueIndex) {
                    return false;
                }
                if (previousIndex < 0) {
                    previousIndex = queue.size() - 1;
                    if (previousIndex == queueIndex) {
                        return false;
                    }
                }
                MediaSessionCompat.QueueItem previousTrack = queue.get(previousIndex);
                if (dataHandler.isDownloaded(MediaIDHelper.extractMusicIDFromMediaID(previousTrack.getDescription().getMediaId()))) {
                    queueIndex = previousIndex;
                    return true;
                }
            }
        }
        return false;
    }

    private void playAt(int position, boolean fromButton) {
        Timber.i("playRequest");
        // A pending delayed stop is cancelled so it cannot stop the service during the new
        // playback.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // startService keeps the service alive independent of browser bindings until stopPlayback
        // or the delayed stop calls stopSelf.
        if (!serviceStarted) {
            // The service needs to keep running even after the calling MediaBrowser
            // is disconnected. Call startService(Intent) and then stopSelf(..) when we no longer
            // need to play media.
            startService(new Intent(getApplicationContext(), PodcastPlayerService.class));
            serviceStarted = true;
        }

        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }

        if (QueueHelper.isIndexPlayable(queueIndex, queue)) {
            // Must run before the play call, because it sets episodeId, which
            // getCurrentListenPositionMs reads. Position 0 means the saved listen position; for
            // example, a saved 90 seconds starts at 90000 ms.
            updateMetadata();
            if (playingAd) {
                playback.play(currentAdRoll, fromButton);
            } else {
                playback.play(queue.get(queueIndex), position == 0 ? getCurrentListenPositionMs() : position, fromButton);
            }
        }
    }

    private void stopPlayback(String error) {
        // Besides stopping at once with stopSelf, this schedules a stop check 30 seconds later.
        playback.stop();
        delayedStopHandler.removeCallbacksAndMessages(null);
        delayedStopHandler.sendEmptyMessageDelayed(0, 30000);
        updatePlaybackState(error);
        stopSelf();
        serviceStarted = false;
    }

    // Queue

    private void saveListenPosition() {
        // Ad positions are never saved, and nothing is saved when no episode is marked as playing.
        if (!dataHandler.getCurrentPlayingEpisodeId().isEmpty() && !playingAd) {
            Episode episode = dataHandler.tryGetEpisodeFromMemory(dataHandler.getCurrentPlayingEpisodeId());
            if (episode == null) {
                episode = loadCurrentEpisodeFromPlaylist();
            }
            if (episode != null) {
                long duration = dataHandler.getListenPosition(episode);
                // A stored position at or past the duration is saved as 0, so a finished episode
                // starts over next time. Example: 1800 against a duration of 1800 is saved as 0.
                if (episode.getDuration() <= duration) {
                    dataHandler.updateListenPosition(episode, 0);
                } else {
                    dataHandler.updateListenPosition(episode, duration);
                }
            }
        }
    }

    // Metadata

    private void updateMetadata() {
        // While an ad plays, the session shows the ad's metadata and episodeId keeps the
        // interrupted episode.
        if (playingAd) {
            mediaSession.setMetadata(currentAdMetadata);
        } else {
            if (!QueueHelper.isIndexPlayable(queueIndex, queue)) {
                updatePlaybackState("no metadata");
                return;
            }
            MediaMetadataCompat track = getCurrentMetadata();
            if (track == null) {
                Timber.e("track is null");
                return;
            }
            String episodeId = track.getString("metadataEpisodeId");
            // A new episode must not inherit a partial tick count towards its first tracking
            // report.
            if (!episodeId.equals(this.episodeId)) {
                playbackTickCount = 0;
            }
            this.episodeId = episodeId;
            this.podcastId = track.getString("metadataPodcastId");
            Timber.i("Updating metadata for track %s", track);
            mediaSession.setMetadata(track);
        }
    }

    private int getCurrentListenPositionMs() {
        // Converts the saved position from seconds to milliseconds; an episode not in memory
        // starts at 0.
        Episode episode = dataHandler.tryGetEpisodeFromMemory(getCurrentEpisodeId());
        return episode != null ? (int) episode.getListenPosition() * 1000 : 0;
    }

    private boolean isAdRequestPending(String requestId) {
        return pendingAdRequests.contains(requestId);
    }

    private void onAdsResponse(String requestId, @NonNull ApiResponse<AdsResponse> response) {
        Timber.d("Ads request: %s", response);

        // Responses for any id other than the latest are dropped, but their id is still cleared
        // from the pending set below.
        if (lastAdRequest != null && lastAdRequest.equals(requestId)) {
            if (debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.FORCE_ADS)) {
                adsResponse = dataHandler.getExampleAds();
            } else {
                if (response.getContent() != null) {
                    Timber.d("Ads request: %s", response);
                    adsResponse = response.getContent();
                } else {
                    Timber.e("Ads request: empty");
                    adsResponse = null;
                }
            }
            // Restarts the current item from its saved position with the new ad data in place.
            playFromPosition(true);
        }
        pendingAdRequests.remove(requestId);
    }

    private boolean canPlayAdType(AdType adType) {
        // No ad may start while one is playing, or without ad data.
        if (playingAd) return false;
        if (adsResponse == null) return false;
        return isAdTypeAllowed(adType);
    }

    private boolean isAdTypeAllowed(AdType adType) {
        if (!configHandler.allowAdType(adType)) return false;
        if (!isNetworkAllowed(false)) return false;
        return true;
    }

    private boolean isNetworkAllowed(boolean showToast) {
        // No internet refuses everything. Wi-Fi always allows. Mobile data needs
        // pref_stream_mobile (default true), and roaming also needs pref_stream_roaming (default
        // false). Example: roaming with both defaults returns false, with the roaming toast when
        // showToast is set.
        NetworkInfo networkInfo = NetworkUtils.getNetoworkInfo(this);
        if (!NetworkUtils.hasInternetConnection(networkInfo)) {
            if (showToast) {
                Toast.makeText(this, getString(R.string.incorrect_stream_internet_connection_no_internet), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (!NetworkUtils.hasWifiConnection(networkInfo)) {
            if (!sharedPrefsHandler.getSettingsBoolean("pref_stream_mobile", true)) {
                if (showToast) {
                    Toast.makeText(this, getString(R.string.incorrect_stream_internet_connection_no_wifi), Toast.LENGTH_SHORT).show();
                }
                return false;
            } else {
                if (NetworkUtils.hasRoamingConnection(networkInfo)) {
                    if (!sharedPrefsHandler.getSettingsBoolean("pref_stream_roaming", false)) {
                        if (showToast) {
                            Toast.makeText(this, getString(R.string.incorrect_stream_internet_connection_no_roaming), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean isAllowedMediaUrl(String mediaUrl) {
        // Decides which sources get the listenerId parameter; null is never allowed.
        return mediaUrl != null && mediaUrl.startsWith("https://media.audioapp.example");
    }

    private MediaMetadataCompat getCurrentMetadata() {
        if (!QueueHelper.isIndexPlayable(queueIndex, queue)) {
            return null;
        }
        MediaSessionCompat.QueueItem currentMusicEntry = queue.get(queueIndex);
        // Queue items carry hierarchy-aware media ids, so the plain id is extracted before the
        // provider lookup.
        String mediaId = currentMusicEntry != null ? MediaIDHelper.extractMusicIDFromMediaID(currentMusicEntry.getDescription().getMediaId()) : null;
        return podcastProvider.getTrack(mediaId);
    }


    private void trackPlaybackTick(int streamPosition) {
        // Runs once per timer tick while playing, so reports go out about every 5 seconds of
        // episode playback. Example: ticks 1 to 4 only count, and tick 5 reports and resets. Ads
        // are never counted.
        if (episodeId != null && !playingAd) {
            playbackTickCount++;
            if (playbackTickCount >= 5) {
                playbackTickCount = 0;
                streamTrackingRepository.onPlayerTick(episodeId);
                streamedDurationRepository.onTickEvent(episodeId, streamPosition);
            }
        }
    }

    private Episode loadCurrentEpisodeFromPlaylist() {
        // Used when the playing episode is not in memory; the found episode's listen position is
        // reset to 0.
        Episode episode = dataHandler.getEpisodeFromPlayList("xcurrentlyPlayingx", dataHandler.getCurrentPlayingEpisodeId());
        if (episode != null) {
            dataHandler.updateListenPosition(episode, 0);
        }
        return episode;
    }

    private void updatePlaybackState(String error) {

        // The position stays unknown unless playback reports a connection.
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        if (playback != null && playback.isConnected()) {
            position = playback.getCurrentStreamPosition();
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions());

        attachCurrentMetadata(stateBuilder);

        // An error message forces STATE_ERROR over the playback's own state.
        int state = playback.getState();

        // If there is an error message, send it to the playback state:
        if (error != null) {
            // Error states are really only supposed to be used for errors that cause playback to
            // stop unexpectedly and persist until the user takes action to fix it.
            state = PlaybackStateCompat.STATE_ERROR;
            stateBuilder.setErrorMessage(PlaybackStateCompat.STATE_ERROR, error);
        }

        //noinspection ResourceType
        stateBuilder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());

        // Set the activeQueueItemId if the current index is valid.
        if (QueueHelper.isIndexPlayable(queueIndex, queue)) {
            MediaSessionCompat.QueueItem item = queue.get(queueIndex);
            stateBuilder.setActiveQueueItemId(item.getQueueId());
        }

        mediaSession.setPlaybackState(stateBuilder.build());

        // Only playing and paused states start the notification.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            notificationManager.startNotification();
        }
    }

    private void attachCurrentMetadata(PlaybackStateCompat.Builder stateBuilder) {
        MediaMetadataCompat currentMedia = getCurrentMetadata();
        if (currentMedia != null) {
            currentMedia.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        }
    }

    @PlaybackStateCompat.Actions
    private long getAvailableActions() {
        // Play actions are always offered. Pause is offered only while playing, previous whenever
        // the queue has items, and next only when it has more than one. Example: a single playing
        // item gets the play actions, pause and previous.
        long actions = PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        if (queue == null || queue.isEmpty()) {
            return actions;
        }
        if (playback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }
        actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        if (queue.size() != 1) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        return actions;
    }

    /**
     * Receives transport controls from session clients and turns them into queue moves, seeks and
     * playAt calls.
     */
    private final class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onCustomAction(String action, Bundle extras) {

            switch (action) {
                // Seeking with this action first checks the skipped range for a mid-roll; if one
                // plays, the episode resumes at toPosition afterwards; otherwise this is a plain
                // seek. Other custom actions are ignored.
                case CUSTOM_ACTION_SEEK_TO_FIND_AD:
                    long fromPosition = extras.getLong(EXTRA_SEEK_FROM_POSITION);
                    long toPosition = extras.getLong(EXTRA_SEEK_TO_POSITION);

                    boolean adPlayed = tryPlayMidroll(fromPosition, toPosition);
                    if (!adPlayed) {
                        onSeekTo(toPosition);
                    }
                    break;
            }
        }

        @Override
        public void onPlay() {
            // Resumes the current item from its saved position; with an empty queue nothing
            // happens.
            if (queue != null && !queue.isEmpty()) {
                playFromPosition(true);
            }
        }

        @Override
        public void onSkipToQueueItem(long queueId) {

            if (queue != null && !queue.isEmpty()) {

                // set the current index on queue from the queue Id:
                int index = QueueHelper.getMusicIndexOnQueue(queue, queueId);
                // play the item
                if (index != -1 && index != queueIndex) {
                    streamedDurationRepository.onSkipToQueueItemEvent(episodeId, playback.getCurrentStreamPosition());
                    queueIndex = QueueHelper.getMusicIndexOnQueue(queue, queueId);
                    resetAdState();
                    playFromPosition(true);
                }
            }
        }

        @Override
        public void onSeekTo(long pos) {
            // The event carries the position before the seek.
            streamedDurationRepository.onSeekToEvent(episodeId, playback.getCurrentStreamPosition());
            playback.seekTo((int) pos);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {

            // The mediaId used here is not the unique musicId. This one comes from the
            // MediaBrowser, and is actually a "hierarchy-aware mediaID": a concatenation of
            // the hierarchy in MediaBrowser and the actual unique musicID. This is necessary
            // so we can build the correct playing queue, based on where the track was
            // selected from.
            queue = QueueHelper.getPlayingQueue(mediaId, podcastProvider);
            mediaSession.setQueue(queue);
            mediaSession.setQueueTitle("Que title");

            if (queue != null && !queue.isEmpty()) {
                // set the current index on queue from the media Id:
                queueIndex = QueueHelper.getMusicIndexOnQueue(queue, mediaId);

                if (queueIndex >= 0) {
                    // prepared is cleared so failures before this new queue's first prepare pause
                    // instead of skipping.
                    prepared = false;
                    resetAdState();
                    playFromPosition(true);
                }
            }

        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {

            // The mediaId used here is not the unique musicId. This one comes from the
            // MediaBrowser, and is actually a "hierarchy-aware mediaID": a concatenation of
            // the hierarchy in MediaBrowser and the actual unique musicID. This is necessary
            // so we can build the correct playing queue, based on where the track was
            // selected from.
            queue = QueueHelper.getPlayingQueue(mediaId, podcastProvider);
            mediaSession.setQueue(queue);
            mediaSession.setQueueTitle("Que title");

            if (queue != null && !queue.isEmpty()) {
                // set the current index on queue from the media Id:
                queueIndex = QueueHelper.getMusicIndexOnQueue(queue, mediaId);

                if (queueIndex >= 0) {
                    // Unlike play, this leaves the ad state untouched, and updateMetadata must run
                    // before the position lookup because it sets episodeId.
                    prepared = false;
                    updateMetadata();
                    playback.prepare(getCurrentListenPositionMs());
                }
            }

        }

        @Override
        public void onPause() {
            // Reports the position, then pauses with the 30-second stop check.
            streamedDurationRepository.onPauseEvent(episodeId, playback.getCurrentStreamPosition());
            pauseWithStopTimer();
        }

        @Override
        public void onStop() {
            streamedDurationRepository.onStopEvent(episodeId, playback.getCurrentStreamPosition());
            stopPlayback(null);
        }

        @Override
        public void onSkipToNext() {
            streamedDurationRepository.onSkipToNextEvent(episodeId, playback.getCurrentStreamPosition());
            // A failed skip has already stopped playback; the network check then shows why with a
            // toast.
            if (!skipToNextTrack()) {
                checkConnectionAndPlay();
            }
        }

        @Override
        public void onRewind() {
            streamedDurationRepository.onRewindEvent(episodeId, playback.getCurrentStreamPosition());
            // Clearing the played timestamps lets this episode's mid-rolls play again after
            // rewinding to the start.
            playedAdTimestamps.clear();
            playback.seekTo(0);
        }

        @Override
        public void onSkipToPrevious() {

            // On failure the reason toast comes first, then playback stops with an error; the skip
            // event is reported only when a previous item is found.
            if (!moveToPreviousPlayable() || !QueueHelper.isIndexPlayable(queueIndex, queue)) {
                checkConnectionAndPlay();
                stopPlayback("Can´t skip");
                return;
            }
            streamedDurationRepository.onSkipToPreviousEvent(episodeId, playback.getCurrentStreamPosition());
            resetAdState();
            playFromPosition(true);
        }
    }

    /**
     * Static with a weak reference so a pending stop message does not keep a destroyed service
     * reachable.
     */
    private static class DelayedStopHandler extends Handler {
        private final WeakReference<PodcastPlayerService> serviceRef;

        DelayedStopHandler(PodcastPlayerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PodcastPlayerService service = serviceRef.get();
            if (service != null && service.playback != null) {
                // Playback that resumed within the delay cancels the stop.
                if (service.playback.isPlaying()) {
                    return;
                }
                service.stopSelf();
                service.serviceStarted = false;
            }
        }
    }
}
