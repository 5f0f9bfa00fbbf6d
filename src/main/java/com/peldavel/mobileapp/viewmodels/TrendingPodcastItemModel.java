/*
 * Row model for one trending podcast that holds the podcast with a list name and a position,
 * always with NO_BACKGROUND_COLOR.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

public class TrendingPodcastItemModel extends BaseModel {

    public final Podcast podcast;
    /**
     * position and listName are not final, but nothing in this class changes them after
     * construction.
     */
    public int position;
    public String listName;

    public TrendingPodcastItemModel(Podcast podcast, String listName, int position) {
        super(NO_BACKGROUND_COLOR);

        this.podcast = podcast;
        this.position = position;
        this.listName = listName;
    }


    public String getListName() {
        return listName;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public int getPosition() {
        return position;
    }


    @Override
    public int getType() {
        return TYPE_TRENDING_PODCAST_ITEM;
    }
}
