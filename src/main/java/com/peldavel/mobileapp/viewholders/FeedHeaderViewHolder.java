/*
 * Renders the feed's header row: a count of followed podcasts, a filter label and switch, and a
 * download switch. The constructor injects dependencies first, then binds the views and sets their
 * initial state, and only after that attaches listeners, so the injected handlers exist before
 * updateVisibility reads them. Each click or toggle builds a tracking record, adds page name and
 * filter state through fillWithDefaultTrackingData, and sends it to statistics. It then hands off
 * to the widget listener or, for the switch, saves the filter setting and posts a
 * FilterUpdatedEvent on the event bus. init only refreshes the header text from the bound model.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FilterUpdatedEvent;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.FeedHeaderModel;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FeedHeaderViewHolder extends BaseViewHolder<FeedHeaderModel> {

    /**
     * Kept from the last bound model; only its size is shown.
     */
    public List<Podcast> followedPodcasts;
    public TextView headerText;
    public View filterText;
    public SwitchCompat filterSwitch;
    public View downloadSwitch;

    @Inject public DebugHelper debugHelper;
    @Inject public FilterHandler filterHandler;
    @Inject public EventBus eventBus;
    @Inject public Statistics statistics;

    public FeedHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, WidgetListener listener, int[] screenDimensions) {
        super(R.layout.feed_header, inflater, parent, listener, screenDimensions);

        // Must run before updateVisibility, which reads debugHelper and filterHandler; those
        // fields stay null until injection.
        DaggerUtils.getComponent(itemView.getContext()).inject(this);

        bindViews();
        // Runs before setupListeners, so setting the switch to the stored filter state here does
        // not fire the change listener, track a click or post an event.
        updateVisibility();
        setupListeners();
    }

    /**
     * Fixed to true, so updateVisibility always takes the branch that syncs the switch with the
     * stored setting.
     */
    public final boolean shouldShowFilter() {
        return true;
    }

    // Returns whether the auto download feed feature flag is active
    public final boolean isAutoDownloadFeedEnabled() {
        return debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.AUTO_DOWNLOAD_FEED);
    }

    public final void setupListeners() {
        headerText.setOnClickListener(v -> {
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .statisticsType("click")
                    .dataType("follow")
                    .buttonName("followedPodcasts");

            fillWithDefaultTrackingData(builder);
            statistics.onTrack(builder);
            mListener.onFeedHeaderClick();
        });

        filterText.setOnClickListener(v -> {
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .statisticsType("click")
                    .dataType("filter")
                    .buttonName("filter");

            fillWithDefaultTrackingData(builder);
            statistics.onTrack(builder);
            mListener.onFilterButtonClick();
        });

        // Fires on every checked change, including ones made in code after this listener is
        // attached. The setting is saved before the event is posted, so a subscriber that reads
        // filterHandler on the event sees the new value.
        filterSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                    .statisticsType("click")
                    .dataType("filter")
                    .buttonName("filterToggle")
                    .buttonState(isChecked ? "true" : "false");

            fillWithDefaultTrackingData(builder);
            statistics.onTrack(builder);
            filterHandler.updateFeedFilterEnabled(isChecked);
            eventBus.post(new FilterUpdatedEvent());
        });
    }

    public final void updateVisibility() {
        if (!shouldShowFilter()) {
            filterSwitch.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
        } else {
            filterSwitch.setChecked(filterHandler.isFeedFilterEnabled());
        }

        // The download switch is only ever hidden here, never made visible, so while the flag is
        // on its visibility is whatever the layout gives it.
        if(!isAutoDownloadFeedEnabled()) {
            downloadSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the fields shared by every header click: page name and whether a filter is in use, both
     * read from the listener at click time.
     */
    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName(mListener.getPageName())
                .isUsingFilter(mListener.isUsingFilter());
    }

    @Override
    public void init(int position, FeedHeaderModel model) {
        followedPodcasts = model.getFollowedPodcasts();
        // The list size is the format argument; for example, three followed podcasts fills the
        // string with 3.
        headerText.setText(headerText.getResources().getString(R.string.feed_header_text, followedPodcasts.size()));
    }

    public final void bindViews() {
        headerText = itemView.findViewById(R.id.feed_header_text);
        filterText = itemView.findViewById(R.id.feed_header_filter_text);
        filterSwitch = itemView.findViewById(R.id.feed_header_filter_switch);
        downloadSwitch = itemView.findViewById(R.id.feed_header_download_switch);
    }
}
