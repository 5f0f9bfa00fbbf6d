package com.peldavel.mobileapp.handlers;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.ShowSnackBarListener;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AnimationUtils;
import com.peldavel.mobileapp.utils.NetworkUtils;

/**
 * This class provides a centralized way of managing the "follow" functionality of a podcast throughout the
 * whole app.
 */
public class FollowItemHandler {

    /**
     * Inherit from this class if a class needs to display and control a follow icon.
     */
    public static abstract class FollowItemHandlerListener {
        /**
         * Gets called when update is needed
         */
        public abstract void updateFollowIcon(boolean isFollowing);

        public abstract String getPageName();
        public abstract String getListName();
        public abstract Integer getItemNumber();
        public abstract String getStatisticsButtonName();
        public abstract Boolean isUsingFilter();
    }

    /**
     * Null when built with the plain View constructor; updateFollowIcon checks for this.
     */
    public ImageView followIcon;
    @NonNull
    public final View view;

    public final ShowSnackBarListener snackBarListener;
    public final DataHandler dataHandler;
    public FollowItemHandlerListener listener;
    public Podcast podcast;
    public String podcastTitle;
    public boolean isFollowing;
    public String podcastId;

    /**
     * Used when an ImageView is part of this item, e.g. "follow" icon
     */
    public FollowItemHandler(DataHandler dataHandler, ShowSnackBarListener snackBarListener, @NonNull ImageView followIcon, FollowItemHandlerListener listener) {
        this.dataHandler = dataHandler;
        this.followIcon = followIcon;
        this.view = followIcon;
        this.snackBarListener = snackBarListener;
        this.listener = listener;

        setupClickListener();
    }

    /**
     * Used when no ImageView is part of this class, but is rather a helper class for custom click handling.
     * In this case use
     *
     * {@link #init(String, String)}
     * and
     * {@link #onFollowedPodcastUpdate(FollowedPodcastUpdate)}
     *
     * to make sure this class works properly
     */
    public FollowItemHandler(@NonNull View view, DataHandler dataHandler, ShowSnackBarListener snackBarListener, FollowItemHandlerListener listener) {
        this.dataHandler = dataHandler;
        this.view = view;
        this.snackBarListener = snackBarListener;
        this.listener = listener;

        setupClickListener();
    }

    public void init(Podcast podcast) {
        this.podcast = podcast;
        this.podcastTitle = podcast.getTitle();
        this.podcastId = podcast.getId();

        isFollowing = dataHandler.isFollowing(this.podcast);

        // No animation on first display; only a user click animates.
        updateFollowIcon(false);
    }

    /**
     * Call this if you instantiated this class without an podcast ImageView and use it as a helper class
     *
     * @param podcastId The id of the podcast
     */
    public void init(String podcastId, String podcastTitle) {
        // Prefers the in-memory podcast so the full object is available for later follow updates.
        Podcast podcastFromMemory = dataHandler.tryGetPodcastFromMemory(podcastId);

        if (podcastFromMemory != null) {
            // Podcast is in memory
            init(podcastFromMemory);
        } else {
            this.podcast = null;
            this.podcastTitle = podcastTitle;
            this.podcastId = podcastId;

            isFollowing = dataHandler.isFollowing(this.podcastId);

            updateFollowIcon(false);

            // Podcast is not in memory. Check if we have a connection.
            // If so fetch it from server and update listener once the data gets fetched
            if (NetworkUtils.hasInternetConnection(NetworkUtils.getNetoworkInfo(view.getContext()))
                    && !NetworkUtils.hasRoamingConnection(view.getContext())) {
                dataHandler.getPodcast(this.podcastId, new Callback<PodcastResponse>() {
                    @Override
                    public void onSuccess(@NonNull ApiResponse<PodcastResponse> apiResponse) {
                        PodcastResponse response = apiResponse.getContent();

                        if (response != null && response.getPodcast() != null) {
                            // Only the podcast is stored; isFollowing and the icon are not
                            // refreshed from the response.
                            FollowItemHandler.this.podcast = response.getPodcast();
                            dataHandler.updateSavedPodcastData(FollowItemHandler.this.podcast);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiResponse<PodcastResponse> apiResponse) {
                        // NO OP
                        // Could not load podcast information from server
                    }
                });
            }
        }
    }

    /**
     * Call this to handle an event when a podcast gets followed/unfollowed
     */
    public void onFollowedPodcastUpdate(FollowedPodcastUpdate followedPodcastUpdate) {
        // Ignores updates for other podcasts and all updates before init set podcastId.
        if (podcastId != null && podcastId.equals(followedPodcastUpdate.getPodcastId())) {
            isFollowing = followedPodcastUpdate.isFollowing();

            updateFollowIcon(false);
        }
    }

    public final void updateFollowIcon(boolean animate) {
        if (followIcon != null) {
            // The scale animation plays only when switching to followed.
            if (animate && isFollowing) {
                AnimationUtils.scaleAnimation(followIcon, 1f, 1.2f);
            }

            followIcon.setImageResource(isFollowing ? R.drawable.ic_follow_circle_filled_total : R.drawable.ic_follow_circle_unfilled);
        }

        if (listener != null) {
            listener.updateFollowIcon(isFollowing);
        }
    }

    public final void setupClickListener() {
        view.setOnClickListener(view -> onFollowClicked(false));
    }

    /**
     * isUndo is true when the snack bar undo action reverts an unfollow; it re-subscribes without
     * showing a new snack bar.
     */
    public final void onFollowClicked(boolean isUndo) {
        final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                .statisticsType("click");

        fillStatistics(statisticsObjectBuilder);

        // Toggles first so the icon, snack bar text and saved state all use the new value.
        isFollowing = !isFollowing;
        updateFollowIcon(!isUndo);

        if (isUndo) {
            statisticsObjectBuilder.buttonName("undo");
            dataHandler.subscribeToFollowingEpisodes(podcastId, true);
        } else {
            // listener is used without a null check here and in fillStatistics, so click handling
            // needs a listener.
            statisticsObjectBuilder.buttonName(listener.getStatisticsButtonName());

            int actionButtonTextId = -1;
            String message;
            View.OnClickListener onActionClickListener = null;

            if (isFollowing) {
                message = view.getContext().getString(R.string.snack_bar_follow, podcastTitle);
            } else {
                message = view.getContext().getString(R.string.snack_bar_unfollow, podcastTitle);
                // Only unfollow offers undo; a follow snack bar has no action (-1 and null).
                actionButtonTextId = R.string.undo;
                onActionClickListener = view -> onFollowClicked(true);
            }

            dataHandler.subscribeToFollowingEpisodes(podcastId, isFollowing);
            snackBarListener.showSnackBar(message, actionButtonTextId, onActionClickListener, -1);
        }

        if (podcast != null) {
            dataHandler.updateFollowedPodcast(podcast, isFollowing, statisticsObjectBuilder);
        } else {
            // Retries memory in case the podcast was loaded since init; the id-only overload is
            // the last fallback.
            podcast = dataHandler.tryGetPodcastFromMemory(podcastId);

            if (podcast != null) {
                dataHandler.updateFollowedPodcast(podcast, isFollowing, statisticsObjectBuilder);
            } else {
                dataHandler.updateFollowedPodcast(podcastId, isFollowing, statisticsObjectBuilder);
            }
        }
    }

    public final void fillStatistics(StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
        statisticsObjectBuilder
                .pageName(listener.getPageName())
                .listName(listener.getListName())
                .itemNumber(listener.getItemNumber())
                .isUsingFilter(listener.isUsingFilter());
    }

}
