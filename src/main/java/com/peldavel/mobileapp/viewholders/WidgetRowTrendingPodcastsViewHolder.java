/*
 * Shows a row of trending podcasts as a horizontal RecyclerView. The constructor fixes a
 * horizontal LinearLayoutManager once. init turns the model's podcast list into
 * TrendingPodcastItemModel entries tagged with the row's list name and position, and installs a
 * new BaseRecyclerViewAdapter over them.
 */
package com.peldavel.mobileapp.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.TrendingPodcastItemModel;
import com.peldavel.mobileapp.viewmodels.WidgetRowTrendingPodcastsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for the trending podcasts item
 */

public class WidgetRowTrendingPodcastsViewHolder extends BaseViewHolder<WidgetRowTrendingPodcastsModel> {
    public static int LAYOUT = R.layout.widget_row_trending_podcasts;
    public final RecyclerView recyclerView;
    public WidgetRowTrendingPodcastsModel model;

    public WidgetRowTrendingPodcastsViewHolder(LayoutInflater inflater, ViewGroup parent,
                                               WidgetListener listener, int[] screenDimensions) {
        super(LAYOUT, inflater, parent, listener, screenDimensions);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.scroll_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void init(int rowStartIndex, WidgetRowTrendingPodcastsModel model) {
        // This is an identity check, so rebinding the same model object keeps the current adapter
        // and its scroll position. A different model with equal content still rebuilds everything.
        if (model == this.model) {
            return;
        }
        itemView.setBackgroundColor(model.getBackgroundColor());
        this.model = model;
        List<Podcast> latestPodcastPreviews = model.getTrendingPodcasts();
        List<BaseModel> podcastModels = new ArrayList<>();
        int index = 0;
        // Positions count from 0 within this row, so three podcasts get indexes 0, 1 and 2;
        // rowStartIndex is not used.
        for (Podcast podcastPreview : latestPodcastPreviews) {
            podcastModels.add(new TrendingPodcastItemModel(podcastPreview,
                    model.getListName(), index));
            index++;
        }
        // A new adapter is made for each distinct model and shares the holder's listener and
        // screen dimensions.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(podcastModels,
                mListener, mScreenDimensions);
        recyclerView.setAdapter(adapter);
    }
}
