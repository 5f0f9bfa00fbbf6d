/*
 * Row model holding a podcast id and a list name for the lazy trending row, typed
 * TYPE_LAZY_WIDGET_ROW_TRENDING_PODCASTS.
 */
package com.peldavel.mobileapp.viewmodels;

public class LazyWidgetRowTrendingPodcastsModel extends BaseModel {

    public final String podcastId;
    public final String listName;

    /**
     * Mind the argument order: the background colour comes between the id and the list name.
     */
    public LazyWidgetRowTrendingPodcastsModel(String podcastId, int backgroundColor, String listName) {
        super(backgroundColor);

        this.podcastId = podcastId;
        this.listName = listName;
    }

    public String getListName() {
        return listName;
    }

    public String getPodcastId() {
        return podcastId;
    }

    @Override
    public int getType() {
        return TYPE_LAZY_WIDGET_ROW_TRENDING_PODCASTS;
    }

}
