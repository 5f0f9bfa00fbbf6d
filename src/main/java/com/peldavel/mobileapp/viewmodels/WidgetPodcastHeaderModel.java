/*
 * Row model wrapping one podcast for the podcast header row. It has the same shape as the
 * description model but is typed TYPE_WIDGET_PODCAST_HEADER.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

public class WidgetPodcastHeaderModel extends BaseModel {

    public final Podcast podcast;

    public WidgetPodcastHeaderModel(Podcast podcast, int backgroundColor) {
        super(backgroundColor);

        this.podcast = podcast;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_PODCAST_HEADER;
    }
}
