/*
 * Immutable event reporting a podcast id together with whether it is now followed. Both values are
 * final and set once by the constructor.
 */
package com.peldavel.mobileapp.models.eventbus;

public class FollowedPodcastUpdate {

    public final String mPodcastId;
    public final boolean mIsFollowing;


    public FollowedPodcastUpdate(String podcastId, boolean isFollowing) {
        mPodcastId = podcastId;
        mIsFollowing = isFollowing;
    }


    public String getPodcastId() {
        return mPodcastId;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }
}
