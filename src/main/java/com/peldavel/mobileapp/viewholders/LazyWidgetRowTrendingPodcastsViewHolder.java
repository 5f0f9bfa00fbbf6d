/*
 * Shows a row of podcasts related to a given podcast, loaded once per bound model. init stores
 * position and model, clears isLoaded when the model object changes, and calls
 * loadRelatedPodcasts, which returns early once loaded. On success it uses the returned podcasts,
 * or the trending podcasts minus the current one when the result is missing or empty. It then
 * builds a WidgetRowTrendingPodcastsViewHolder inside the container to draw them. A generation
 * counter turns stale replies into no-ops, and a failure shows an error view whose retry button
 * tracks the click and loads again.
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
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.responses.PodcastsResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ViewUtils;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.LazyWidgetRowTrendingPodcastsModel;
import com.peldavel.mobileapp.viewmodels.WidgetRowTrendingPodcastsModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LazyWidgetRowTrendingPodcastsViewHolder extends BaseViewHolder<LazyWidgetRowTrendingPodcastsModel> {

    @Inject public Statistics statistics;
    @Inject public DataHandler dataHandler;

    /**
     * Set only after a successful reply and reset in init when a different model object is bound,
     * so rebinding the same model skips the request; a failure leaves it false, so a retry can
     * run.
     */
    public boolean isLoaded;

    private int requestGeneration;

    public LinearLayout container;
    public View progressBar;
    public int position;
    public LazyWidgetRowTrendingPodcastsModel model;

    public LazyWidgetRowTrendingPodcastsViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] screenDimensions) {
        super(R.layout.lazy_widget_podcast_episodes, inflater, parent, listener, screenDimensions);
        DaggerUtils.getComponent(itemView.getContext()).inject(this);
        bindViews();
    }

    public final void bindViews() {
        progressBar = itemView.findViewById(R.id.progress_bar);
        container = itemView.findViewById(R.id.container);
    }

    public final void showLoadFailedError() {
        showError(R.string.failed_to_load_related_podcasts_check_internet_text);
    }

    @Override
    public void init(int position, LazyWidgetRowTrendingPodcastsModel model) {
        this.position = position;
        itemView.setBackgroundColor(model.getBackgroundColor());

        // Compares by reference, so an equal but new model instance also triggers a reload.
        if (this.model != model) {
            this.isLoaded = false;
        }
        this.model = model;
        loadRelatedPodcasts();
    }

    public final void loadRelatedPodcasts() {
        if (isLoaded) return;

        // Clears any earlier row or error view before the spinner shows.
        container.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);

        final int generation = ++requestGeneration;
        dataHandler.getRelatedPodcastsForPodcast(model.getPodcastId(), new Callback<PodcastsResponse>() {
            @Override
            public void onSuccess(@NonNull ApiResponse<PodcastsResponse> response) {
                if (generation != requestGeneration) return;
                List<Podcast> podcasts;
                PodcastsResponse podcastsResponse = response.getContent();

                if(podcastsResponse == null || podcastsResponse.getPodcasts().isEmpty()) {
                    // Show trending podcasts if related podcasts are missing or empty
                    podcasts = new ArrayList<>(dataHandler.getTrendingPodcasts());
                    int podcastIndex = -1;
                    String podcastId = model.getPodcastId();
                    // Linear search by id; only the first match is removed. For example, trending
                    // [a, b, c] for podcast b gives [a, c], and for podcast d the list stays [a,
                    // b, c].
                    for(int i = 0; i < podcasts.size(); i++) {
                        if(podcasts.get(i).getId().equals(podcastId)) {
                            podcastIndex = i;
                            break;
                        }
                    }
                    // podcastIndex == -1 means the podcast is not in list
                    if(podcastIndex != -1) {
                        podcasts.remove(podcastIndex);
                    }
                } else {
                    podcasts = podcastsResponse.getPodcasts();
                    // Only server results are saved back; the trending fallback is not.
                    dataHandler.updateSavedPodcastData(podcasts);
                }

                // Set before the row is built, so a later retry or rebind of the same model
                // returns early.
                isLoaded = true;
                progressBar.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                // A fresh nested holder is made for each successful load; the container was
                // cleared when loading started, so its view becomes the container's only child.
                WidgetRowTrendingPodcastsViewHolder holder = new WidgetRowTrendingPodcastsViewHolder(inflater, container, mListener, mScreenDimensions);

                // The local name shadows the field, so the outer model is reached through the
                // qualified this to get the list name.
                WidgetRowTrendingPodcastsModel model = new WidgetRowTrendingPodcastsModel(
                        podcasts,
                        0,
                        LazyWidgetRowTrendingPodcastsViewHolder.this.model.getListName());
                holder.init(position, model);
                container.addView(holder.itemView);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull ApiResponse<PodcastsResponse> response) {
                // A stale failure is dropped just like a stale success.
                if (generation != requestGeneration) return;
                showLoadFailedError();
            }
        });
    }

    public final void showError(int errorTextResId) {
        container.removeAllViews();
        progressBar.setVisibility(View.GONE);

        View errorView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.no_content_try_again, container, false);
        Button tryAgainButton = errorView.findViewById(R.id.error_button);
        ViewUtils.setButtonColor(tryAgainButton, ContextCompat.getColor(itemView.getContext(), R.color.colorAccentSecondary));

        TextView description = errorView.findViewById(R.id.error_description);
        description.setText(errorTextResId);

        // isLoaded is still false after a failure, so the loadRelatedPodcasts call in this handler
        // does run the request again.
        tryAgainButton.setOnClickListener(v -> {
            StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder()
                    .statisticsType("click")
                    .pageName(mListener.getPageName())
                    .dataType("error")
                    .buttonName("tryAgain")
                    .podcastId(model.getPodcastId())
                    .isUsingFilter(mListener.isUsingFilter())
                    .listName(model.getListName());
            statistics.onTrack(statisticsObjectBuilder);

            // loadRelatedPodcasts then also clears the error view and shows the spinner itself
            // before requesting.
            container.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadRelatedPodcasts();
        });
        container.addView(errorView);
        container.setVisibility(View.VISIBLE);
    }
}
