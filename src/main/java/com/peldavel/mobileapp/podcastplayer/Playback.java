/*
 * Wraps a single MediaPlayer that streams either an episode or an ad. It ties that player to audio
 * focus, a headphone-unplug receiver, a Wi-Fi lock and foreground status, and reports everything
 * through PlaybackCallback. playMediaId is the main entry point: for episodes it looks up metadata
 * in PodcastProvider, may hand off to ad requesting or a preroll, and otherwise requests focus,
 * registers the receiver and prepares the player asynchronously. onPrepared, onSeekComplete and
 * onAudioFocusChange all lead into configMediaPlayerState, which sets the volume from the focus
 * level and starts, seeks or pauses. Playback state lives in the shared fields state, audioFocus,
 * playOnFocusGain, mediaPlayerPrepared and currentPosition.
 */
package com.peldavel.mobileapp.podcastplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.peldavel.mobileapp.models.AdRoll;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import java.io.IOException;

import timber.log.Timber;

/**
 * Plays episodes and ads through a MediaPlayer, handling audio focus and headphone disconnects.
 */
public class Playback implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    // we don't have audio focus and can't duck
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    // we don't have audio focus but can play at a lower volume
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    // we have full audio focus
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Volume used on both channels while focus is lost but ducking is allowed;
     * configMediaPlayerState switches between this and VOLUME_NORMAL.
     */
    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    /**
     * Receives the one-shot episode and ad play impressions that onPrepared sends.
     */
    public final Statistics statistics;
    public PlaybackCallback callback;
    public MediaPlayer mediaPlayer;
    /**
     * Set true only in onPrepared and cleared whenever playMediaId loads a new source; position
     * reads, seeks, start and pause check it so they are not issued to a player still preparing.
     */
    public boolean mediaPlayerPrepared;

    /**
     * Last known position, used whenever no prepared player can report one. It is set from the
     * start offset on a media change, on pause, on seek completion, in stop, and when seeking
     * before preparation.
     */
    public volatile int currentPosition;
    /**
     * Compared in playMediaId to tell a resume of the same item from a switch to a different one.
     */
    public volatile String currentMediaId;
    public IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Makes registering and unregistering idempotent, so the receiver is never registered twice or
     * unregistered while absent.
     */
    public volatile boolean noisyReceiverRegistered;
    public PodcastProvider podcastProvider;
    public String currentEpisodeId;
    public String currentPodcastId;
    /**
     * Set by the episode play() when an impression is requested and cleared in onPrepared once
     * sent, so each request yields at most one statistics call.
     */
    public boolean pendingEpisodePlayImpression;
    public boolean pendingAdPlayImpression;
    public String currentAdId;
    /**
     * Sent with the ad impression in onPrepared.
     */
    public String currentScheduledAdId;

    // Type of audio focus we have:
    public int audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    public AudioManager audioManager;

    /**
     * Holds PlaybackState constants and starts at STATE_NONE; pause and playMediaId branch on it.
     */
    public int state;

    // we only play on audio focus gain
    public boolean playOnFocusGain;

    // A receiver that will handle changes from headphones to speakers and vice versa
    public BroadcastReceiver audioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends a pause command only when isPlaying reports true, so unplugging while paused
            // does nothing. The pause goes through the service as an ACTION_CMD intent instead of
            // calling pause() here.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Timber.d("Headphone disconnected");
                if (isPlaying()) {
                    Intent i = new Intent(context, PodcastPlayerService.class);
                    i.setAction("mobileapp.peldavel.com.podcastplayer.PodcastPlayerService.ACTION_CMD");
                    i.putExtra("COMMAND_NAME", "COMMAND_PAUSE");
                    callback.getContext().startService(i);
                }
            }
        }
    };
    /**
     * Full Wi-Fi lock held while streaming: acquired after prepareAsync in playMediaId and
     * released in releaseResources, which both pause and stop call.
     */
    public final WifiManager.WifiLock wifiLock;
    /**
     * Last episode media id for which ads were considered. The first play of an id may request
     * ads; a repeat play of the same id from 0 may instead try a preroll.
     */
    public volatile String lastAdRequestMediaId;

    /**
     * The service is both the callback and the source of system services; the Wi-Fi lock is only
     * created here, not acquired.
     */
    public Playback(PodcastPlayerService service, PodcastProvider podcastProvider, Statistics statistics) {
        this.callback = service;
        state = PlaybackState.STATE_NONE;
        this.statistics = statistics;
        this.podcastProvider = podcastProvider;
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wm = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "sample_lock");
    }

    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return true;
    }

    public void start() {
    }

    /**
     * Reports the stopped state first, then saves the position and frees everything, including the
     * player. A later play of the same media id keeps that saved position, and
     * configMediaPlayerState seeks to it after preparation.
     */
    public void stop() {
        state = PlaybackState.STATE_STOPPED;
        if (callback != null) {
            callback.onShowPause();
            callback.onPlaybackStatusChanged(state);
        }
        // Must run before releaseResources(true), because that sets mediaPlayer to null and this
        // would then just return the stored value.
        currentPosition = getCurrentStreamPosition();
        abandonAudioFocus();
        unregisterNoisyReceiver();
        releaseResources(true);
    }

    /**
     * Reads the live position only from a prepared player, so a player still in prepareAsync is
     * never asked.
     */
    public int getCurrentStreamPosition() {
        if (mediaPlayer != null && mediaPlayerPrepared) {
            return mediaPlayer.getCurrentPosition();
        } else {
            // if we have not yet started the MediaPlayer (e.g: we just resumed the playback
            // after an interruption), return the last, known streaming position.
            return currentPosition;
        }
    }

    /**
     * The ad's media file is streamed directly from position 0 with isAd true, which skips the
     * episode lookup. The ad and scheduled ad ids are kept for the impression that onPrepared
     * sends.
     */
    public void play(final AdRoll adRoll, final boolean sendAdImpression) {
        currentAdId = adRoll.getAdId();
        currentScheduledAdId = adRoll.getScheduledAdId();
        if (sendAdImpression) {
            pendingAdPlayImpression = true;
        }

        playMediaId(currentAdId, adRoll.getMediaFile(), 0, true);
    }

    /**
     * Only the queue item's media id is passed on; playMediaId resolves the stream URL through the
     * provider and the callback.
     */
    public void play(MediaSessionCompat.QueueItem item, int startActualPodcastSeconds, boolean episodePlayImpression) {
        if (episodePlayImpression) {
            pendingEpisodePlayImpression = true;
        }
        playMediaId(item.getDescription().getMediaId(), null, startActualPodcastSeconds, false);
    }

    /**
     * Only records and publishes a start position; it does not touch the MediaPlayer.
     */
    public void prepare(int startActualPodcastSeconds) {
        currentPosition = startActualPodcastSeconds;
        notifyPositionUpdate();
    }

    /**
     * Example: resuming a paused item with the same media id and an existing player takes the
     * early branch and restarts through focus and configMediaPlayerState. Any other call resets
     * the player and prepares a new source.
     */
    public final void playMediaId(String mediaId, String streamUrl, int startActualPodcastSeconds, boolean isAd) {
        // TextUtils.equals treats two nulls as equal, so the first call, with currentMediaId still
        // null, counts as a change unless mediaId is also null.
        boolean mediaHasChanged = !TextUtils.equals(mediaId, currentMediaId);
        if (mediaHasChanged) {
            currentPosition = startActualPodcastSeconds;
            currentMediaId = mediaId;
        }

        // Resume path: the player and its prepared state are kept, and configMediaPlayerState
        // starts or seeks once focus allows.
        if (state == PlaybackState.STATE_PAUSED && !mediaHasChanged && mediaPlayer != null) {
            playOnFocusGain = true;
            requestAudioFocus();
            registerNoisyReceiver();
            notifyShowPlay();
            configMediaPlayerState();
            return;
        }

        // "The client calls prepare(long) or prepareAsync(long) to move the player to the Prepared state."
        mediaPlayerPrepared = false;
        // From here to STATE_BUFFERING below the state reads stopped; the early returns for an ad
        // request, a preroll or a missing source leave it stopped.
        state = PlaybackState.STATE_STOPPED;

        // Keeps the player object but drops foreground status and the Wi-Fi lock; initMediaPlayer
        // then resets the player for the new source.
        releaseResources(false);
        if (!isAd) {
            // The provider cache is keyed by episode id, as filled by getEpisodesByDataHandlerKey,
            // so the extracted id must match that key.
            MediaMetadataCompat track = podcastProvider.getTrack(MediaIDHelper.extractMusicIDFromMediaID(mediaId));


            String newEpisodeId = track.getString(PodcastProvider.CUSTOM_EPISODE_ID);
            String newPodcastId = track.getString(PodcastProvider.CUSTOM_PODCAST_ID);

            currentEpisodeId = newEpisodeId;
            currentPodcastId = newPodcastId;

            // On the first play of this media id, the id is recorded and, if the callback allows
            // ad requests, the method hands off to requestAds and returns without preparing the
            // episode. Later plays of the same id skip the request; when they start from 0,
            // tryPlayPrerollAd gets a chance to take over.
            if (!TextUtils.equals(mediaId, lastAdRequestMediaId)) {
                lastAdRequestMediaId = mediaId;
                if (callback.hasInternetConnectionAndCorrectConfigToRequestAds()) {
                    callback.requestAds(currentEpisodeId);
                    // Tells the callback to show play even though nothing is being prepared yet.
                    notifyShowPlay();
                    return;
                }
            } else {
                if (startActualPodcastSeconds == 0) {
                    boolean playback = callback.tryPlayPrerollAd();
                    if (playback) {
                        return;
                    }
                }
            }

            String source = callback.getEpisodeSource(newEpisodeId, track);
            // With no source, the position is reset to 0 and the callback is told; no focus,
            // receiver or lock has been taken at this point.
            if (null == source) {
                Timber.d("Source null, maybe no internet connection");
                currentPosition = 0;
                callback.sourceIsNull();
                return;
            }
            streamUrl = source;
        }

        // If focus is denied, audioFocus keeps its old value and playOnFocusGain stays true, so a
        // later AUDIOFOCUS_GAIN starts playback through configMediaPlayerState.
        playOnFocusGain = true;
        requestAudioFocus();

        registerNoisyReceiver();

        notifyShowPlay();

        try {
            Timber.d("Start playing from source: %s", streamUrl);

            // Creates the player on first use, otherwise resets it to idle so that setDataSource
            // is accepted.
            initMediaPlayer();

            state = PlaybackState.STATE_BUFFERING;

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(streamUrl);
            // Preparation finishes in onPrepared, which clears the buffering state through
            // configMediaPlayerState.
            mediaPlayer.prepareAsync();

            wifiLock.acquire();

            if (callback != null) {
                callback.onPlaybackStatusChanged(state);
            }
        } catch (IOException ex) {
            // Only IOException is caught here; the callback gets its message and the state stays
            // buffering.
            Timber.e(ex, "Error playing song");
            if (callback != null) {
                callback.onPreparePlaybackError(ex.getMessage());
            }
        }
    }

    public final void notifyPositionUpdate() {
        if (callback != null) {
            callback.onPlayerPositionUpdate(currentPosition);
        }
    }

    /**
     * Skipped until an episode id is known, so playing an ad before any episode reports nothing.
     */
    public final void notifyShowPlay() {
        if (currentEpisodeId != null && callback != null) {
            callback.onShowPlay(currentEpisodeId);
        }
    }

    /**
     * Playing and buffering both give up focus, the Wi-Fi lock and foreground status while keeping
     * the player; any other state is only relabelled. The state always ends as paused, which lets
     * a later playMediaId for the same media id take its resume branch.
     */
    public void pause() {
        if (state == PlaybackState.STATE_PLAYING) {
            // Pause media player and cancel the 'foreground service' state.
            if (mediaPlayer != null && mediaPlayerPrepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // Saved so the resume in configMediaPlayerState can compare it against the player
                // and seek if the two differ.
                currentPosition = mediaPlayer.getCurrentPosition();
            }
            // while paused, retain the MediaPlayer but give up audio focus
            releaseResources(false);
            abandonAudioFocus();
        } else if (state == PlaybackState.STATE_BUFFERING) {
            releaseResources(false);
            abandonAudioFocus();
        }
        state = PlaybackState.STATE_PAUSED;
        if (callback != null) {
            callback.onShowPause();
            callback.onPlaybackStatusChanged(state);
        }

        unregisterNoisyReceiver();
    }

    /**
     * With a prepared player, a seek made while playing is marked buffering and onSeekComplete
     * restarts playback; a paused seek keeps its state. Without a prepared player, the target is
     * stored and configMediaPlayerState seeks to it after preparation.
     */
    public void seekTo(int startActualPodcastSeconds) {
        if (mediaPlayer != null && mediaPlayerPrepared) {
            if (mediaPlayer.isPlaying()) {
                state = PlaybackState.STATE_BUFFERING;
            }
            mediaPlayer.seekTo(startActualPodcastSeconds);
            if (callback != null) {
                callback.onPlaybackStatusChanged(state);
            }
        } else {
            currentPosition = startActualPodcastSeconds;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d("onAudioFocusChange %s", focusChange);
        // Any focus value other than gain or the three losses leaves audioFocus unchanged but
        // still reaches configMediaPlayerState.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            audioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

            // If we are playing, we need to reset media player by calling configMediaPlayerState with mAudioFocus properly set.
            if (state == PlaybackState.STATE_PLAYING && !canDuck) {
                // If we don't have audio focus and can't duck, we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                playOnFocusGain = true;
            }
        }

        // Example: a permanent loss while playing sets no-duck and playOnFocusGain, so this call
        // pauses. The next AUDIOFOCUS_GAIN sets full focus, and this call restarts from the saved
        // position. A duckable loss only lowers the volume to 0.2.
        configMediaPlayerState();
    }

    /**
     * A pending intent to play counts as playing, so the noisy receiver also pauses while the
     * player is preparing or waiting for focus.
     */
    public boolean isPlaying() {
        return playOnFocusGain || (mediaPlayer != null && mediaPlayerPrepared && mediaPlayer.isPlaying());
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        Timber.d("onComplete");
        if (callback != null) {
            callback.onCompletion();
        }
    }

    /**
     * Returning true marks the error as handled for MediaPlayer, so it does not go on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Timber.e("onError: %s, %s", what, extra);
        if (callback != null) {
            // The specific what/extra pairs tested here are reported as code 1; every other pair
            // is reported as a text message containing both numbers.
            if (what == -38 || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == -1005) {
                    callback.onError(1);
                    return true;
                }
                if (extra == 0) {
                    callback.onError(1);
                    return true;
                }
            }
            callback.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        return true; // true indicates we handled the error
    }

    /**
     * Impressions are sent only after preparation succeeds, and each flag is cleared before
     * sending so a repeated onPrepared does not resend. configMediaPlayerState then starts the
     * player if focus allows.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        mediaPlayerPrepared = true;
        Timber.d("onPrepared");
        if (callback != null) {
            callback.onPrepared();
        }

        if (pendingEpisodePlayImpression) {
            pendingEpisodePlayImpression = false;
            statistics.episodePlayImpression(new StatisticsObject.StatisticsObjectBuilder().episodeId(currentEpisodeId).podcastId(currentPodcastId).statisticsType("playImpression"));
        }

        if (pendingAdPlayImpression) {
            pendingAdPlayImpression = false;
            statistics.adPlayImpression(new StatisticsObject.StatisticsObjectBuilder().episodeId(currentEpisodeId).podcastId(currentPodcastId).scheduledAdId(currentScheduledAdId));
        }

        configMediaPlayerState();
    }

    /**
     * Refreshes the stored position from the player. A seek issued while playing, or the resume
     * seek from configMediaPlayerState, leaves the state buffering, and playback starts here.
     */
    @Override
    public void onSeekComplete(MediaPlayer player) {
        Timber.d("seekComplete");
        currentPosition = player.getCurrentPosition();
        notifyPositionUpdate();
        if (state == PlaybackState.STATE_BUFFERING && mediaPlayerPrepared) {
            mediaPlayer.start();
            state = PlaybackState.STATE_PLAYING;
        }
        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
    }

    /**
     * Created once with this object as all four listeners and a partial wake lock held while
     * playing; later calls reuse it after reset.
     */
    public final void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setWakeMode(callback.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Example: after onPrepared with full focus, currentPosition 30000 and the player at 0, it
     * seeks to 30000 and marks buffering, and onSeekComplete then starts playback; if both
     * positions are 0, it starts at once as playing.
     */
    public final void configMediaPlayerState() {
        Timber.d("configMediaPlayerState. mAudioFocus= %s", audioFocus);
        if (audioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause,
            if (state == PlaybackState.STATE_PLAYING) {
                pause();
            }
        } else {  // we have audio focus:
            if (audioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(VOLUME_DUCK, VOLUME_DUCK); // we'll be relatively quiet
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(VOLUME_NORMAL, VOLUME_NORMAL); // we can be loud again
                }
            }
            // If we were playing when we lost focus, we need to resume playing.
            if (playOnFocusGain) {
                if (mediaPlayer != null && mediaPlayerPrepared) {
                    if (!mediaPlayer.isPlaying()) {
                        // Starts directly only when the player already sits at the saved position;
                        // otherwise it seeks first and leaves the start to onSeekComplete.
                        if (currentPosition == mediaPlayer.getCurrentPosition()) {
                            mediaPlayer.start();
                            state = PlaybackState.STATE_PLAYING;
                        } else {
                            mediaPlayer.seekTo(currentPosition);
                            state = PlaybackState.STATE_BUFFERING;
                        }
                    }
                }
                // Kept while the player is still preparing, so onPrepared can start it.
                playOnFocusGain = mediaPlayer != null && !mediaPlayerPrepared;
            }
        }
        // Reported even when nothing changed, so the callback sees the state after every focus or
        // preparation event.
        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
    }


    /**
     * Releases resources used by the service for playback. This includes the "foreground service"
     * status and notification, the Wifi lock and possibly the MediaPlayer.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also be released or not
     */
    public final void releaseResources(boolean releaseMediaPlayer) {
        // Foreground status is dropped through the callback on every call, with the flag passed
        // along; only the player release depends on the flag.
        callback.customStopForeground(releaseMediaPlayer);

        if (releaseMediaPlayer && mediaPlayer != null) {
            // The player is reset before release, and the field is then nulled so initMediaPlayer
            // builds a fresh player next time.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // we can also release the Wifi lock, if we're holding it
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public final void unregisterNoisyReceiver() {
        if (noisyReceiverRegistered) {
            callback.unregisterReceiver(audioNoisyReceiver);
            noisyReceiverRegistered = false;
        }
    }

    public final void registerNoisyReceiver() {
        if (!noisyReceiverRegistered) {
            callback.registerNoisyReceiver(audioNoisyReceiver, noisyIntentFilter);
            noisyReceiverRegistered = true;
        }
    }

    /**
     * Acts only while audioFocus is AUDIO_FOCUSED, and drops it to no-focus only when the system
     * grants the abandon request.
     */
    public final void abandonAudioFocus() {
        Timber.d("give up audio focus");
        if (audioFocus == AUDIO_FOCUSED) {
            int result = audioManager.abandonAudioFocus(this);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
            }
        }
    }

    /**
     * Requests lasting focus on the music stream unless it is already held; on denial audioFocus
     * keeps its previous value.
     */
    public final void requestAudioFocus() {
        Timber.d("request audio focus");
        if (audioFocus != AUDIO_FOCUSED) {
            if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Everything the player needs from its host: stream sources, ad decisions, receiver
     * registration, foreground control and status reports. onError comes in a text form and a
     * numeric form; the numeric one receives code 1 for the pairs onError picks out.
     */
    public interface PlaybackCallback {

        String getEpisodeSource(String episodeId, MediaMetadataCompat source);

        void onCompletion();

        void onPlaybackStatusChanged(int state);

        void onError(String error);

        void onError(int code);

        void onPrepared();

        void onPlayerPositionUpdate(int position);

        void onPreparePlaybackError(String message);

        Context getApplicationContext();

        void customStopForeground(boolean releaseMediaPlayer);

        void onShowPause();

        void unregisterReceiver(BroadcastReceiver becomingNoisyReceiver);

        void registerNoisyReceiver(BroadcastReceiver receiver, IntentFilter filter);

        Context getContext();

        void onShowPlay(String stringExtra);

        void sourceIsNull();

        void requestAds(String episodeId);

        boolean hasInternetConnectionAndCorrectConfigToRequestAds();

        boolean tryPlayPrerollAd();
    }

}
