/*
 * Row model holding a podcast id and a harvested flag instead of episode data, typed
 * TYPE_LAZY_WIDGET_PODCAST_EPISODES. Both values are fixed at construction and read through the
 * getters.
 */
package com.peldavel.mobileapp.viewmodels;

public class LazyWidgetPodcastEpisodesModel extends BaseModel {

    public final String podcastId;
    public final boolean harvested;

    public LazyWidgetPodcastEpisodesModel(String podcastId, boolean harvested, int backgroundColor) {
        super(backgroundColor);

        this.podcastId = podcastId;
        this.harvested = harvested;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public boolean isHarvested() {
        return harvested;
    }

    @Override
    public int getType() {
        return TYPE_LAZY_WIDGET_PODCAST_EPISODES;
    }

}
