/*
 * Row model holding a list of trending podcasts and its list name, typed
 * TYPE_WIDGET_ROW_TRENDING_PODCASTS.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

import java.util.List;

public class WidgetRowTrendingPodcastsModel extends BaseModel {

    public final List<Podcast> trendingPodcasts;
    public final String listName;

    /**
     * The background colour is the middle argument, as in LazyWidgetRowTrendingPodcastsModel, and
     * the list is kept by reference.
     */
    public WidgetRowTrendingPodcastsModel(List<Podcast> trendingPodcasts, int backgroundColor, String listName) {
        super(backgroundColor);

        this.trendingPodcasts = trendingPodcasts;
        this.listName = listName;
    }

    public String getListName() {
        return listName;
    }

    public List<Podcast> getTrendingPodcasts() {
        return trendingPodcasts;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_ROW_TRENDING_PODCASTS;
    }
}
