/*
 * Binds one episode row to its favorite, play and download buttons and its two progress bars, and
 * keeps them in step with app-wide events. A subclass assigns the views, calls the setup methods
 * to store icon ids and click handlers, calls registerEventbus, and then calls init, which reads
 * the episode's state from the injected DataHandler and Cache. Clicks flip local flags and redraw
 * icons. Each click passes a tracking builder, prefilled by fillWithDefaultTrackingData from the
 * abstract page, list, item and filter getters, to the WidgetListener or DataHandler. Main-thread
 * event handlers overwrite the flags for the matching episode id, and onDestroy unregisters from
 * the bus.
 */
package com.peldavel.mobileapp.viewholders.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.helpers.DialogHelper;
import com.peldavel.mobileapp.listeners.LifecycleEventListener;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.DownloadStatus;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.eventbus.EpisodeDownloadProgressUpdate;
import com.peldavel.mobileapp.models.eventbus.FavoriteUpdate;
import com.peldavel.mobileapp.models.eventbus.PlayerCurrentlyPlayingEpisodeUpdate;
import com.peldavel.mobileapp.models.eventbus.PlayerPositionUpdate;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AnimationUtils;
import com.peldavel.mobileapp.viewmodels.BaseModel;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T only passes through to BaseViewHolder; all episode state lives in the public fields below.
 */
public abstract class BaseEpisodeViewHolder<T extends BaseModel> extends BaseViewHolder<T> implements LifecycleEventListener {

    /**
     * These three are filled by BaseEpisodeViewHolder_MembersInjector and must be set before init,
     * registerEventbus or any click handler runs.
     */
    @Inject
    public DataHandler mDataHandler;
    @Inject
    public Cache cache;
    @Inject
    public EventBus eventBus;

    /**
     * The download button may be null, because setupDownloadButton and updateDownloadIcon check
     * for it. The favorite and play buttons are null-checked when redrawn but not in their setup
     * methods, so they must be assigned before setupFavoriteButton and setupPlayButton.
     */
    public ImageView mDownloadButton, mPlayButton, mFavoriteButton;
    public ProgressBar mDownloadProgressBar, mTimeListenedToProgressBar;
    public Episode episode;
    /**
     * init reads these from the data layer, and clicks and events then change them. The download
     * events set downloading to true only together with downloaded.
     */
    public boolean favorite, playing, downloading, downloaded;

    /**
     * Percentage of the episode listened to, as shown on mTimeListenedToProgressBar.
     */
    public int listenProgress;

    /**
     * Drawable ids stored by the setup methods. They are 0 until those methods run, so setup must
     * come before init for init's icon refresh to use real icons.
     */
    public int notDownloadedIcon, downloadedIcon, downloadingIcon;
    public int favoriteSelectedIcon, favoriteUnselectedIcon;
    public int pausedIcon, playingIcon;

    /**
     * The list the episode was shown in. It goes to the cache on a row click and to the listener
     * on play.
     */
    public List<Episode> episodes;

    /**
     * Only forwards to BaseViewHolder; injection and event-bus registration are done separately.
     */
    public BaseEpisodeViewHolder(int layout, LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] screenDimensions) {
        super(layout, inflater, parent, listener, screenDimensions);
    }

    /**
     * Flips favorite first, then redraws and stores it. undo is true only when called from the
     * snackbar's undo action; then nothing animates, the click is tagged "undo" and no new
     * snackbar appears. A normal click animates only when the new state is favorite. Its snackbar
     * offers undo only on removal; on add it passes -1 and a null listener instead.
     */
    public final void toggleFavorite(boolean undo) {
        final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                .statisticsType("click");
        fillWithDefaultTrackingData(statisticsObjectBuilder);

        favorite = !favorite;

        updateFavoriteButton(!undo);

        if (undo) {
            statisticsObjectBuilder.buttonName("undo");
        } else {
            statisticsObjectBuilder.buttonName("episodeItem");

            String text;
            View.OnClickListener onClickListener = null;
            int buttonText = -1;
            if (favorite) {
                text = itemView.getContext().getString(R.string.snack_bar_favorite_added, episode.getTitle());
            } else {
                text = itemView.getContext().getString(R.string.snack_bar_favorite_removed, episode.getTitle());
                buttonText = R.string.undo;
                // The undo action calls back with undo true, which flips favorite back to true and
                // writes that through updateFavorite again.
                onClickListener = v -> toggleFavorite(true);
            }

            mListener.showSnackBar(text, buttonText, onClickListener, -1);
        }

        // Runs on both paths, so an undo is stored as a second update, not as a cancellation.
        mDataHandler.updateFavorite(episode, favorite, statisticsObjectBuilder);
    }

    /**
     * Copies the four subclass getter values into the builder. Every click path in this class
     * calls it, so a new common tracking field belongs here.
     */
    public void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
        statisticsObjectBuilder
                .pageName(getPageName())
                .listName(getListName())
                .itemNumber(getItemNumber())
                .isUsingFilter(isUsingFilter());
    }

    /**
     * Rebinds the holder to an episode by reading the favorite flag, listen position, current
     * playing id and download state fresh, so nothing from a previous binding carries over. The
     * download bar starts at 0 because its progress comes only from later events.
     */
    public void init(Episode episode, List<Episode> episodes) {
        this.episode = episode;
        this.episodes = episodes;

        this.favorite = mDataHandler.isFavorite(this.episode);
        // Listen position over duration as a truncated percentage: a position of 30 with a
        // duration of 120 gives 25. Unlike the position event handler, this does not turn 100 into
        // 0.
        this.listenProgress = (int) ((float) cache.getListenPosition(this.episode) / (float) this.episode.getDuration() * (float) 100);
        // equals returns false for a null current id, so when nothing is playing, playing is
        // false.
        this.playing = this.episode.getId().equals(cache.getCurrentPlayingEpisodeId());
        this.downloaded = mDataHandler.shouldBeDownloaded(this.episode);
        // Request and in-progress statuses both count as downloading, the same as in the download
        // event handler.
        this.downloading = this.episode.getDownloadStatus() == DownloadStatus.DOWNLOAD_REQUEST || this.episode.getDownloadStatus() == DownloadStatus.DOWNLOADING;

        mDownloadProgressBar.setProgress(0);
        mTimeListenedToProgressBar.setProgress(listenProgress);

        updateFavoriteButton(false);
        updatePlayIcon();
        updateDownloadIcon();
    }

    /**
     * Paired with registerEventbus. Until this runs, the bus keeps a reference to this holder and
     * keeps delivering events to it.
     */
    @Override
    public void onDestroy() {
        eventBus.unregister(this);
    }

    /**
     * Supplies the page name for every tracking builder built here, along with the list name, item
     * number and filter flag below.
     */
    public abstract String getPageName();

    public abstract String getListName();

    public abstract int getItemNumber();

    public abstract Boolean isUsingFilter();

    /**
     * Stores the row's list in the cache before notifying the listener, so the cache already holds
     * it when the listener runs.
     */
    public void onEpisodeClick() {
        cache.latestRelatedEpisodes(episodes);

        final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                .buttonName("episodeItem");
        fillWithDefaultTrackingData(statisticsObjectBuilder);
        mListener.onEpisodeClick(episode, statisticsObjectBuilder);
    }

    /**
     * Reacts to any change of the playing episode by rereading the current id from the cache, not
     * from the event, and redraws this holder's play icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerCurrentlyPlayingEpisodeUpdate event) {
        playing = episode.getId().equals(cache.getCurrentPlayingEpisodeId());
        updatePlayIcon();
    }

    public void registerEventbus() {
        eventBus.register(this);
    }

    /**
     * Stores the three download icons and sets the click to handleDownloadClick. Without a
     * download button, only the ids are kept.
     */
    public void setupDownloadButton(int downloadingIcon, int notDownloadedIcon, int downloadedIcon) {
        this.downloadingIcon = downloadingIcon;
        this.notDownloadedIcon = notDownloadedIcon;
        this.downloadedIcon = downloadedIcon;

        if (mDownloadButton != null) {
            mDownloadButton.setOnClickListener(v -> handleDownloadClick());
        }
    }

    /**
     * Stores the two favorite icons; a click calls toggleFavorite as a normal, non-undo toggle.
     */
    public void setupFavoriteButton(int favoriteSelected, int favoriteUnselected) {
        this.favoriteSelectedIcon = favoriteSelected;
        this.favoriteUnselectedIcon = favoriteUnselected;

        mFavoriteButton.setOnClickListener(v -> {
            toggleFavorite(false);
        });
    }

    /**
     * Stores the two play icons; a click calls togglePlayback.
     */
    public void setupPlayButton(int playingIcon, int pausedIcon) {
        this.playingIcon = playingIcon;
        this.pausedIcon = pausedIcon;

        mPlayButton.setOnClickListener(view -> togglePlayback());
    }

    /**
     * Picks notDownloadedIcon whenever downloaded is false, whatever downloading says. Otherwise
     * it shows downloadingIcon while downloading and downloadedIcon after.
     */
    public final void updateDownloadIcon() {
        if (mDownloadButton != null) {
            mDownloadButton.setImageResource(
                    downloaded ? downloading ? downloadingIcon : downloadedIcon : notDownloadedIcon
            );
        }
    }

    public final void updatePlayIcon() {
        if (mPlayButton != null) {
            mPlayButton.setImageResource(playing ? playingIcon : pausedIcon);
        }
    }

    /**
     * Only events for this holder's episode update the listened bar. The null check covers events
     * that arrive before init. A position equal to the duration gives 100, which is shown as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerPositionUpdate event) {
        if (episode != null && episode.getId().equals(event.getEpisodeId())) {
            listenProgress = (int) (event.getProgress() / episode.getDuration() * (float) 100);
            if (listenProgress == 100) {
                listenProgress = 0;
            }

            mTimeListenedToProgressBar.setProgress(listenProgress);
        }
    }

    /**
     * Flips playing before calling the listener, so the listener receives the new state, not the
     * old one. The next player update event overwrites the flag from the cache.
     */
    public final void togglePlayback() {
        playing = !playing;

        final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                .buttonName("episodeItem");
        fillWithDefaultTrackingData(statisticsObjectBuilder);
        mListener.onEpisodePlayButtonClick(playing, episode, episodes, statisticsObjectBuilder);

        updatePlayIcon();
    }


    /**
     * Also writes the new status onto the Episode object, so later reads of its status, as in
     * init, see it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EpisodeDownloadProgressUpdate event) {
        if (episode != null && episode.getId().equals(event.getEpisodeId())) {
            episode.setDownloadStatus(event.getDownloadStatus());

            // DOWNLOAD_REQUEST and DOWNLOADING both count as active, with a
            // progress fraction from 0 to 1, so 0.42 becomes 42. Any other status changes no flags
            // but still refreshes the icon.
            switch (event.getDownloadStatus()) {
                // Clears both flags and the bar, so the icon falls back to notDownloadedIcon.
                case DownloadStatus.NOT_DOWNLOADED:
                    downloading = false;
                    downloaded = false;
                    mDownloadProgressBar.setProgress(0);
                    break;

                case DownloadStatus.DOWNLOAD_REQUEST:
                    downloading = true;
                    downloaded = true;

                    // progress is declared in this case and reused by the DOWNLOADING case below,
                    // which shares the switch scope. Putting braces around this case, or moving
                    // DOWNLOADING above it, would stop the code from compiling.
                    int progress = (int) (100f * event.getProgress());
                    mDownloadProgressBar.setProgress(progress);
                    break;

                // Finished: downloading is cleared and the bar reset, so the icon becomes
                // downloadedIcon.
                case DownloadStatus.DOWNLOADED:
                    downloading = false;
                    downloaded = true;
                    mDownloadProgressBar.setProgress(0);
                    break;

                case DownloadStatus.DOWNLOADING:
                    downloading = true;
                    downloaded = true;
                    progress = (int) (100f * event.getProgress());
                    mDownloadProgressBar.setProgress(progress);
                    break;
            }

            updateDownloadIcon();
        }
    }

    /**
     * Matches by episode id, since the event carries its own Episode object, and redraws without
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteUpdate favoriteUpdate) {
        if (episode != null && episode.getId().equals(favoriteUpdate.getEpisode().getId())) {
            this.favorite = favoriteUpdate.isFavorite();
            updateFavoriteButton(false);
        }
    }

    /**
     * The scale animation plays only when animated is true and the new state is favorite; the icon
     * is set either way.
     */
    public final void updateFavoriteButton(boolean animated) {
        if (mFavoriteButton != null) {
            if (animated && favorite) {
                AnimationUtils.scaleAnimation(mFavoriteButton, 1.0f, 1.2f);
            }

            mFavoriteButton.setImageResource(favorite ? favoriteSelectedIcon : favoriteUnselectedIcon);
        }
    }

    /**
     * If the episode is downloading or downloaded, a confirmation dialog opens and the listener is
     * called only on confirm. Otherwise the listener is called at once with true as the second
     * argument. The dialog lambdas read the downloading field when confirmed, not when shown, and
     * reuse the builder filled here.
     */
    public final void handleDownloadClick() {
        final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                .buttonName("episodeItem");
        fillWithDefaultTrackingData(statisticsObjectBuilder);

        if (downloading) {
            DialogHelper.showCancelDownloadingEpisodeDialog(itemView.getContext(), (dialog, which) -> {
                dialog.dismiss();
                mListener.onDownloadButtonClick(downloading, false, episode, statisticsObjectBuilder);
            });
        } else if (downloaded) {
            DialogHelper.showRemoveDownloadedEpisodeDialog(itemView.getContext(), (dialog, which) -> {
                dialog.dismiss();
                mListener.onDownloadButtonClick(downloading, false, episode, statisticsObjectBuilder);
            });
        } else {
            mListener.onDownloadButtonClick(false, true, episode, statisticsObjectBuilder);
        }
    }


}
