/*
 * Shows a lazily loaded list of a podcast's episodes: each bind stores the position and model and
 * requests episodes from the data handler. Responses pass a generation check, so only the answer
 * to the latest request touches the view. A non-empty result is saved through the data handler and
 * passed to the widget listener with this row's position; it is not drawn here. A missing or empty
 * result, or a failure, replaces the container's content with an error view whose button tracks
 * the click and starts a new request.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.LazyWidgetResponse;
import com.peldavel.mobileapp.models.responses.EpisodesResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ViewUtils;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.LazyWidgetPodcastEpisodesModel;

import java.util.List;

import javax.inject.Inject;

public class LazyWidgetPodcastEpisodesViewHolder extends BaseViewHolder<LazyWidgetPodcastEpisodesModel> {

    @Inject public Statistics statistics;
    @Inject public DataHandler dataHandler;
    
    public LinearLayout container;
    public View progressBar;

    /**
     * Saved by init for the asynchronous callbacks and the retry button; those read whatever the
     * latest bind stored.
     */
    public int position;
    public LazyWidgetPodcastEpisodesModel model;

    /**
     * Raised for each request. A callback compares its captured value with this and drops the
     * answer if a newer request has started since. For example, with requests 1 and 2 pending, the
     * reply to 1 is ignored.
     */
    private int requestGeneration;

    public LazyWidgetPodcastEpisodesViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] screenDimensions) {
        super(R.layout.lazy_widget_podcast_episodes, inflater, parent, listener, screenDimensions);
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        bindViews();
    }

    public final void loadEpisodes() {
        // Every init starts a new request; there is no loaded flag, so rebinding the holder
        // fetches again, and only the newest request's answer is used.
        final int generation = ++requestGeneration;
        dataHandler.getEpisodesForPodcast(model.getPodcastId(), model.isHarvested(), new Callback<EpisodesResponse>() {
            @Override
            public void onSuccess(@NonNull ApiResponse<EpisodesResponse> response) {
                if (generation != requestGeneration) {
                    return;
                }
                EpisodesResponse episodesResponse = response.getContent();

                // A missing body and an empty list take the same path; showError hides the
                // progress bar itself.
                if(episodesResponse == null || episodesResponse.getEpisodes().isEmpty()) {
                    showNoEpisodesError();
                    return;
                }

                // Only the spinner is hidden; the container is not filled here, and the listener
                // receives the episodes instead.
                progressBar.setVisibility(View.GONE);
                List<Episode> episodes = episodesResponse.getEpisodes();
                dataHandler.updateSavedEpisodesData(episodes);

                // Carries the stored position so the response is tied to this row.
                mListener.onLazyWidgetResponse(new LazyWidgetResponse(position, 8, episodes, "episodes"));
            }

            @Override
            public void onFailure(@NonNull ApiResponse<EpisodesResponse> response) {
                if (generation != requestGeneration) {
                    return;
                }
                showLoadFailedError();
            }
        });
    }

    public final void bindViews() {
        progressBar = itemView.findViewById(R.id.progress_bar);
        container = itemView.findViewById(R.id.container);
    }

    public final void showNoEpisodesError() {
        showError(R.string.no_episodes_error_text);
    }

    public final void showLoadFailedError() {
        showError(R.string.failed_to_load_episodes_check_internet_text);
    }

    @Override
    public void init(int position, LazyWidgetPodcastEpisodesModel model) {
        // Applied on every bind, before the request, so a recycled holder takes the new row's
        // background.
        itemView.setBackgroundColor(model.getBackgroundColor());

        this.position = position;
        this.model = model;
        loadEpisodes();
    }

    /**
     * Clears the container first, so repeated errors do not stack error views.
     */
    public final void showError(int errorTextResId) {
        container.removeAllViews();
        progressBar.setVisibility(View.GONE);

        // Inflated with attachToRoot false, so the view gets the container's layout params but is
        // only added by the explicit addView below.
        View errorView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.no_content_try_again, container, false);
        Button tryAgainButton = errorView.findViewById(R.id.error_button);
        ViewUtils.setButtonColor(tryAgainButton, ContextCompat.getColor(itemView.getContext(), R.color.colorAccentSecondary));

        TextView description = errorView.findViewById(R.id.error_description);
        description.setText(errorTextResId);

        tryAgainButton.setOnClickListener(v -> {
            StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                    .statisticsType("click")
                    .pageName(mListener.getPageName())
                    .dataType("error")
                    .buttonName("tryAgain")
                    .podcastId(model.getPodcastId())
                    .isUsingFilter(mListener.isUsingFilter())
                    .listName("episodes");
            statistics.onTrack(statisticsObjectBuilder);

            // Hides the old error and shows the spinner before loading; loadEpisodes raises the
            // generation, so any earlier reply still pending is ignored.
            container.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadEpisodes();
        });
        container.addView(errorView);
        container.setVisibility(View.VISIBLE);
    }
}
