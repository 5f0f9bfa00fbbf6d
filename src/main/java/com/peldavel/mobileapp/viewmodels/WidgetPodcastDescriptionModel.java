/*
 * Row model wrapping one podcast for the description row, typed TYPE_WIDGET_PODCAST_DESCRIPTION;
 * it stores the podcast reference as passed.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

public class WidgetPodcastDescriptionModel extends BaseModel {

    public final Podcast podcast;

    public WidgetPodcastDescriptionModel(Podcast podcast, int backgroundColor) {
        super(backgroundColor);

        this.podcast = podcast;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_PODCAST_DESCRIPTION;
    }
}
