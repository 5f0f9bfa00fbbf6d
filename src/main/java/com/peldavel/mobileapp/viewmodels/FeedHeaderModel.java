/*
 * Row model holding the followed podcasts for a feed header. It always uses NO_BACKGROUND_COLOR
 * and keeps the passed list reference without copying it.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Podcast;

import java.util.List;

public class FeedHeaderModel extends BaseModel {

    public final List<Podcast> followedPodcasts;

    public FeedHeaderModel(List<Podcast> podcasts) {
        super(NO_BACKGROUND_COLOR);

        this.followedPodcasts = podcasts;
    }

    public List<Podcast> getFollowedPodcasts() {
        return followedPodcasts;
    }

    @Override
    public int getType() {
        return TYPE_FEED_HEADER;
    }
}
