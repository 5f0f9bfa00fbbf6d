/*
 * Row model for a row of featured podcasts, holding the podcast list and one mutable position.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

import java.util.List;

public class WidgetRowFeaturedPodcastsModel extends BaseModel {

    public final List<Podcast> podcasts;
    /**
     * Stays -1 until setCurrentPosition is called. Because it lives on the model, each later read
     * from the same instance returns the last value set.
     */
    public int currentPosition = -1;

    public WidgetRowFeaturedPodcastsModel(List<Podcast> podcasts, int backgroundColor) {
        super(backgroundColor);

        this.podcasts = podcasts;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<Podcast> getPodcasts() {
        return podcasts;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_ROW_FEATURED_PODCASTS;
    }
}
