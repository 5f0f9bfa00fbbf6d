/*
 * Connects a PlayerView to the PodcastPlayerService media session and turns session changes and
 * user input into view updates and transport commands. The constructor injects dependencies,
 * registers on the event bus and builds a MediaBrowserCompat. onStart connects the browser; on
 * connection, a MediaControllerCompat is built and init copies its current metadata, state,
 * position and queue into the view, then registers controllerCallback for later changes. Click
 * handlers send commands through transportControls and record a click statistic. Shared fields
 * (position and durationSeconds in seconds, isAd, seeking, queue, episodeId) are written by the
 * session callbacks and read by the click handlers. onStop disconnects; onDestroy releases the
 * controller, drops the view and leaves the event bus.
 */
package com.peldavel.mobileapp.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.listeners.PlayerView;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.eventbus.PlayerCurrentlyPlayingEpisodeUpdate;
import com.peldavel.mobileapp.models.eventbus.PlayerPositionUpdate;
import com.peldavel.mobileapp.podcastplayer.MediaIDHelper;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ShareUtils;
import com.peldavel.mobileapp.utils.TimeUtils;
import com.peldavel.mobileapp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PlayerPresenter {

    @Inject
    public SharedPrefsHandler sharedPrefs;

    @Inject
    public EventBus eventBus;

    @Inject
    public Context context;

    @Inject
    public DataHandler dataHandler;

    @Inject
    public Cache cache;

    @Inject
    public Statistics statistics;

    /**
     * True only while the session metadata marks the current item as an ad. It changes how seeking
     * and pager selection behave.
     */
    public boolean isAd;
    public PlayerView view;

    public String adTitle;
    public String adDescription;

    /**
     * Set only while an ad is playing, and added to every click statistic.
     */
    public String scheduledAdId;

    public String episodeId;

    /**
     * Raised by onStartSeek while the user drags the slider. While it is set, position updates
     * from the session are ignored for non-ad items.
     */
    public boolean seeking = false;
    public long seekStartPosition;

    /**
     * Both values are whole seconds. durationSeconds caps the time shown for the current position.
     */
    public long durationSeconds;
    public long position;

    /**
     * Last state reported by the controller, possibly null. onPlayButtonClick uses it to decide
     * between play and pause.
     */
    public PlaybackStateCompat playbackState;

    /**
     * Replaced wholesale by updateQueue, which turns a null queue into an empty list.
     */
    public List<MediaSessionCompat.QueueItem> queue;

    public final MediaBrowserCompat mediaBrowser;
    /**
     * Both stay null until the browser connects. Click handlers check transportControls before
     * sending anything.
     */
    public MediaControllerCompat mediaController;
    public MediaControllerCompat.TransportControls transportControls;

    public PlayerPresenter(Context context, PlayerView view) {
        // Injection must run before register, since eventBus is itself an injected field.
        // connectionCallback is a field initializer, so it is already set when the browser is
        // built below.
        DaggerUtils.getComponent(context).inject(this);
        eventBus.register(this);
        mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, PodcastPlayerService.class), connectionCallback, null);
        this.view = view;
    }

    public MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {
                        // init runs before the controller is attached to the activity, so the view
                        // is filled from the session before the activity sees the controller. A
                        // RemoteException skips both steps.
                        MediaControllerCompat mediaController = new MediaControllerCompat(
                                context, mediaBrowser.getSessionToken());
                        init(mediaController);
                        MediaControllerCompat.setMediaController(view.getActivity(), mediaController);
                    } catch (RemoteException e) {
                        // ignore
                    }

                }

                @Override
                public void onConnectionSuspended() {
                    // Unregisters controllerCallback and detaches the controller from the
                    // activity. The mediaController and transportControls fields keep their
                    // values.
                    releaseMediaController();
                }

                @Override
                public void onConnectionFailed() {
                    // ignore
                }
            };

    /**
     * Forwards session changes to the presenter's own handlers. It is registered in init and
     * unregistered in releaseMediaController.
     */
    public MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            PlayerPresenter.this.onMetadataChanged(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            PlayerPresenter.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            super.onQueueChanged(queue);
            Timber.d("onQueueChanged: %s", queue);
            updateQueue(queue);
        }
    };

    public void init(MediaControllerCompat mediaController) {
        // Both fields are stored first, because prepareEpisode and onPlaybackStateChanged read
        // them.
        this.mediaController = mediaController;
        transportControls = mediaController.getTransportControls();

        // When the session has no current item, the last played episode id is read from
        // preferences (default empty string) and prepared. prepareEpisode returns without doing
        // anything if no episode is found in memory.
        if(this.mediaController.getMetadata() == null) {
            String lastPlayedEpisodeId = sharedPrefs.getString("prefLastPlayedEpisodeId", "");
            prepareEpisode(dataHandler.tryGetEpisodeFromMemory(lastPlayedEpisodeId));
        }
        onMetadataChanged(this.mediaController.getMetadata());
        onPlaybackStateChanged(this.mediaController.getPlaybackState());

        // Position from the cache is treated as remote (isLocal false) and moves the slider.
        onPositionUpdateMillis(cache.getCurrentPlayerPosition(), false, true);
        // The callback is registered only after the initial sync, so later changes arrive through
        // it.
        mediaController.registerCallback(controllerCallback);

        updateQueue(mediaController.getQueue());
    }

    public void onNextClick() {
        if(transportControls != null) {
            trackClick("playerNext");
            transportControls.skipToNext();
        }
    }

    public void onPreviousClick() {
        if(transportControls != null) {
            trackClick("playerPrevious");
            // position is in seconds. In the first 5 seconds, with a queue that is not exactly one
            // item, the player goes to the previous item; otherwise it rewinds. At 3 s with 4
            // items it skips back; at 3 s with one item, or at 12 s, it rewinds.
            if (position <= 5 && isQueueNotSingle()) {
                transportControls.skipToPrevious();
            } else {
                transportControls.rewind();
            }
        }
    }

    public void onStartSeek() {
        seeking = true;
        seekStartPosition = position;
    }

    /**
     * progress is in seconds. For an ad, only the click is tracked and seeking is cleared, so no
     * seek is sent and the position is not moved. For other items, the local position is updated,
     * then a seek from seekStartPosition to progress is sent.
     */
    public void onStopSeeking(int progress) {
        if (seeking && isAd) {
            trackClick("playerSeek");
            seeking = false;
            return;
        }
        onPositionUpdate(progress, true, true);
        sendSeekAction(seekStartPosition, progress);
        seeking = false;
    }

    public void onPositionUpdateMillis(long positionMs, boolean isLocal, boolean updateSlider) {
        // Integer division truncates, and negatives clamp to zero: 65999 ms gives 65 s, and -1500
        // ms gives -1, then 0.
        long position = Math.max(0, positionMs / 1000);
        onPositionUpdate(position, isLocal, updateSlider);
    }

    public void onPositionUpdate(long position, boolean isLocal, boolean updateSlider) {
        // Negative positions are dropped, e.g. from a short back jump near the start.
        if(position < 0)
            return;

        // While the user drags a non-ad slider, remote updates would make the slider jump, so they
        // are skipped.
        if(!isLocal && seeking && !isAd) {
            return;
        }

        if(isLocal && seeking && !updateSlider && isAd) {
            return;
        }

        this.position = position;
        if(updateSlider)
            view.setSeekBarPosition(position);
        // The time shown is capped at the duration: position 130 with duration 120 shows 120. The
        // slider value itself is not capped.
        view.onCurrentTimeUpdate(TimeUtils.getDuration(Math.min(position, durationSeconds)));
    }

    public void onForwardShortClick() {
        trackClick("playerShortForward");
        // The seek runs from the position before the jump; for example from 30 it sends 30 to 40,
        // then updates to 40.
        long toPosition = position + 10;
        sendSeekAction(position, toPosition);
        onPositionUpdate(toPosition, true, true);
    }

    public void onBackShortClick() {
        trackClick("playerShortBack");
        // From 4 s this sends a seek of 4000 to -6000 ms. onPositionUpdate then drops -6, so the
        // displayed position stays at 4.
        long toPosition = position - 10;
        sendSeekAction(position, toPosition);
        onPositionUpdate(toPosition, true, true);
    }

    /**
     * The event carries no position; the value is read from the cache. Delivery on the main thread
     * allows direct view calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerPositionUpdate update) {
        long position = cache.getCurrentPlayerPosition();
        onPositionUpdateMillis(position, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerCurrentlyPlayingEpisodeUpdate playingEpisodeUpdate) {
        if(view != null) {
            String episodeId = cache.getCurrentPlayingEpisodeId();
            // The play button is shown as playing whenever the cache holds a non-empty episode id.
            view.setPlayButton(!episodeId.isEmpty());
        }
    }

    public void setupViews() {
        view.onCurrentTimeUpdate("--:--");
    }

    public void onMetadataChanged(MediaMetadataCompat metadata) {
        if(metadata == null || view == null) {
            return;
        }

        episodeId = metadata.getString("metadataEpisodeId");
        String metadataIsAd = metadata.getString("metadataIsAd");
        // Only the exact string "true" marks an ad; a missing or different value means false.
        isAd = metadataIsAd != null && metadataIsAd.equals("true") ? true : false;

        view.setVisibility(View.VISIBLE);

        view.setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE), isAd);
        view.setDescription(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));

        long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);

        // The initial current time comes from the in-memory episode's listen position, or 0 when
        // the episode is not in memory.
        Episode episode = dataHandler.tryGetEpisodeFromMemory(episodeId);
        long currentTime = episode != null ? episode.getListenPosition() : 0;

        // Session duration is in milliseconds; it is stored here in whole seconds, as position is.
        durationSeconds = duration / 1000;

        view.onEndTimeUpdate(TimeUtils.getDuration(durationSeconds));
        view.onCurrentTimeUpdate(TimeUtils.getDuration(currentTime));

        view.setEpisodeImage(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));


        if(isAd) {
            scheduledAdId = metadata.getString("metadataSchedulingAdId");

            // Clearing the episode id on the view keeps no episode marked as current during an ad.
            // The ad title and description are kept for onViewPagerPageSelected.
            view.setCurrentEpisodeId(null);
            view.showAdControls();
            view.setCoverImage(metadata.getString("metadataPodcastImageUrl"));
            view.setAdImage(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
            adTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
            adDescription = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
            view.setToolbarTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        } else {
            scheduledAdId = null;

            view.setCurrentEpisodeId(episodeId);
            view.hideAdControls();
            view.removeAdImages();
            view.setCoverImage(metadata.getString("metadataPodcastImageUrl"));
            // A track number of 0 leaves the toolbar title as it was.
            if(metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) != 0) {
                view.setToolbarTitle(context.getResources().getString(R.string.episode_number, String.valueOf(metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))));
            }
        }


        view.setSeekBarLength((int)durationSeconds);
        updateViewPagerForMediaId(metadata.getDescription().getMediaId());
    }

    public void onPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
        Timber.d("PlaybackStateChanged: %s", state);
        // The state is stored before the null check, so a null state makes onPlayButtonClick do
        // nothing.
        this.playbackState = state;
        if (state == null || view == null) {
            return;
        }

        // The buffering indicator is cleared on every change and shown again only for
        // STATE_BUFFERING. States not listed below change nothing else.
        hideBufferingButton();

        switch (state.getState()) {
            case PlaybackStateCompat.STATE_NONE:
                // STATE_NONE hides the player only when no episode metadata has been received yet.
                if(episodeId == null) {
                    view.setPlayButton(false);
                    view.setVisibility(View.GONE);
                }
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                view.setPlayButton(true);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                view.setBufferingButton(true);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                view.setPlayButton(false);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                Timber.e("PlaybackState Error: %s", state);
                view.setPlayButton(false);
                break;
        }

        // Position is read from the controller's current state, not from the state argument.
        long position = mediaController.getPlaybackState().getPosition();
        onPositionUpdateMillis(position, false, true);
    }

    public void onPlayButtonClick() {
        if(transportControls != null && playbackState != null) {
            // ERROR, STOPPED, PAUSED and NONE start playback; PLAYING pauses. Other states, such
            // as buffering, are ignored.
            switch (playbackState.getState()) {
                case PlaybackStateCompat.STATE_ERROR:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                case PlaybackStateCompat.STATE_NONE:
                    trackClick("playerPlay");
                    transportControls.play();
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    trackClick("playerPause");
                    transportControls.pause();
            }
        }
    }

    public void onNewEpisodePlayButtonClick(boolean play, Episode selectedEpisode, List<Episode> allEpisodes) {
        if(transportControls == null)
            return;
        if(play) {
            // The playlist is allEpisodes, with the selected episode put at the front only if it
            // is not already in it (by equals). With [A,B], selecting C gives [C,A,B]; selecting B
            // keeps [A,B].
            LinkedList<Episode> currentlyPlaying = new LinkedList<>();

            if(allEpisodes != null && !allEpisodes.isEmpty())
                currentlyPlaying.addAll(allEpisodes);

            if(!currentlyPlaying.contains(selectedEpisode))
                currentlyPlaying.addFirst(selectedEpisode);

            // Stored under the same key that prepareEpisode uses, so each call replaces the
            // earlier playlist.
            dataHandler.putPlaylist("xcurrentlyPlayingx", currentlyPlaying);
            String mediaID = MediaIDHelper.createMediaIDForKeyAndValue(
                    "__BY_KEY__", "xcurrentlyPlayingx");
            transportControls.playFromMediaId(MediaIDHelper.createMediaID(
                    selectedEpisode.getId(),
                    mediaID), null);
        } else  {
            transportControls.pause();
        }
    }

    /**
     * position is the pager index and is used directly as an index into queue. This needs a
     * connected controller and a queue with that index.
     */
    public void onViewPagerPageSelected(int position) {
        trackClick("viewPagerNavigation");
        if(isAd) {
            view.setTitle(adTitle, isAd);
            view.setDescription(adDescription);
        } else {
            MediaDescriptionCompat description = queue.get(position).getDescription();
            view.setTitle(description.getTitle().toString(), false);
            view.setDescription(description.getDescription().toString());
        }

        transportControls.skipToQueueItem(queue.get(position).getQueueId());
    }

    public void onViewPagerScrolledToPosition(int position, int positionOffset) {
    }

    /**
     * Unlike onPlaybackStateChanged, this hides the player for STATE_NONE even when an episode id
     * is known.
     */
    public void onMainActivityResume() {

        if(playbackState != null && view != null) {
            if (playbackState.getState() == PlaybackStateCompat.STATE_NONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void onDestroy() {
        // The release must come before view is cleared, since releaseMediaController calls
        // view.getActivity(). Unregistering stops further events from reaching this presenter.
        releaseMediaController();
        view = null;
        eventBus.unregister(this);
    }

    public void onShareClick() {
        // Needs a connected controller with current metadata. The share URL is built from the
        // title and the current media id.
        String title = mediaController.getMetadata().getDescription().getTitle().toString();
        statistics.onShareClick(episodeId);
        ShareUtils.share(
                view.getActivity(),
                title,
                mediaController.getMetadata().getDescription().getDescription().toString(),
                UrlUtils.getPeldavelUrl("https://podcasts.example/episode/%s/%s",
                        title, mediaController.getMetadata().getDescription().getMediaId()));
    }

    public final void releaseMediaController() {
        // Does nothing if no controller was ever created.
        if(mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            MediaControllerCompat.setMediaController(view.getActivity(), null);
        }
    }
    public final void updateViewPagerForMediaId(String mediaId) {
        if(queue != null) {
            int activeItem = -1;
            for (int i = 0; i < queue.size(); i++) {
                // Queue media ids are composite, so only the extracted id part is compared with
                // the metadata id. The first match wins, and with no match the pager stays where
                // it is.
                if(MediaIDHelper.extractMusicIDFromMediaID(
                        queue.get(i).getDescription().getMediaId()).equals(mediaId)) {
                    activeItem = i;
                    break;
                }
            }
            if(activeItem != -1) {
                view.updateViewPagerPosition(activeItem);
            }
        }

        if(isQueueNotSingle()) {
            view.showNextButton();
        } else {
            view.hideNextButton();
        }
    }

    public final void trackClick(String buttonName) {
        // The builder gets page, episode and ad id first, then the click fields. This reads view,
        // so it needs a live view.
        StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder();
        fillStatisticsBuilder(builder);
        builder.statisticsType("click")
                .dataType("player")
                .buttonName(buttonName);
        statistics.onTrack(builder);
    }

    public final void fillStatisticsBuilder(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(view.getPageName())
                .episodeId(episodeId)
                .scheduledAdId(scheduledAdId);
    }

    public final void hideBufferingButton() {
        view.setBufferingButton(false);
    }

    public final boolean isQueueNotSingle() {

        // Returns false only for a queue of exactly one item: null gives true, 0 items true, 1
        // item false, 3 items true.
        return !(queue != null && queue.size() == 1);
    }

    public final void updateQueue(@Nullable List<MediaSessionCompat.QueueItem> queue) {
        this.queue = queue;

        // A null queue becomes empty, so later loops and size checks never meet null.
        if(queue == null) {
            this.queue = new ArrayList<>();
        }

        List<String> queueImageUris = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : this.queue) {
            // Builds one icon URI per queue item, in queue order, for the pager.
            queueImageUris.add(item.getDescription().getIconUri().toString());
        }

        // The queue is stored even when there is no view. The active queue item id is passed to
        // the view as an int.
        if(view != null) {
            if (isQueueNotSingle()) {
                view.showNextButton();
            } else {
                view.hideNextButton();
            }

            view.updateViewPagerData(queueImageUris, (int) mediaController.getPlaybackState().getActiveQueueItemId());
        }
    }

    public final void sendSeekAction(long fromPosition, long toPosition) {
        if(transportControls != null) {
            Bundle bundle = new Bundle();
            // Seconds are sent as milliseconds: a seek from 30 to 40 sends 30000 and 40000.
            bundle.putLong("fromPosition", fromPosition * 1000);
            bundle.putLong("toPosition", toPosition * 1000);
            transportControls.sendCustomAction("actionSeekToFindAd", bundle);
        }
    }

    public final void prepareEpisode(@Nullable Episode episode) {
        if(episode == null)
            return;

        // A single-item playlist under the shared key, prepared without starting playback.
        // transportControls must already be set, which init does before calling this.
        LinkedList<Episode> temp = new LinkedList<>();
        temp.addFirst(episode);
        dataHandler.putPlaylist("xcurrentlyPlayingx", temp);
        String mediaId = MediaIDHelper.createMediaIDForKeyAndValue("__BY_KEY__", "xcurrentlyPlayingx");
        transportControls.prepareFromMediaId(MediaIDHelper.createMediaID(episode.getId(), mediaId), null);
    }

    public void onStart() {
        // Connecting leads to onConnected, which builds the controller. onStop's disconnect is its
        // counterpart.
        mediaBrowser.connect();
    }

    public void onStop() {
        mediaBrowser.disconnect();
    }
}
