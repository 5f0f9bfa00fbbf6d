/*
 * Wraps one podcast for a single row and always reports TYPE_WIDGET_SIMPLE_ROW_PODCAST, so the
 * list adapter shows it with WidgetSimpleRowPodcastViewHolder.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

/**
 * A single podcast row. position and listName are used to fill in the tracking data.
 */
public class WidgetSimpleRowPodcastModel extends BaseModel {

    public final Podcast podcast;
    public String listName;
    /**
     * Set by whoever builds the row, and not updated if the row later moves within the adapter.
     */
    public int position;

    public WidgetSimpleRowPodcastModel(Podcast podcast, int backgroundColor, String listName, int position) {
        super(backgroundColor);

        this.podcast = podcast;
        this.listName = listName;
        this.position = position;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public int getPosition() {
        return position;
    }

    public String getListName() {
        return listName;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_SIMPLE_ROW_PODCAST;
    }
}
