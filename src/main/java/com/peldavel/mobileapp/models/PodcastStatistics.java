/*
 * Pairs a podcast's view and follow counts, read from JSON and stored as the view_count and
 * follow_count columns of the podcast row when embedded.
 */
package com.peldavel.mobileapp.models;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PodcastStatistics implements Serializable {
    @SerializedName("view_count")
    @ColumnInfo(name = "view_count")
    public int mViewCount;

    @SerializedName("follow_count")
    @ColumnInfo(name = "follow_count")
    public int mFollowCount;

    /**
     * Ignored by Room, which uses the two-argument constructor; instances created here, such as
     * the fallback from Podcast, report zero for both counts.
     */
    @Ignore
    public PodcastStatistics() {

    }

    public PodcastStatistics(int viewCount, int followCount) {
        this.mViewCount = viewCount;
        this.mFollowCount = followCount;
    }

    public int getFollowCount() {
        return mFollowCount;
    }

    public int getViewCount() {
        return mViewCount;
    }

    public void setFollowCount(int followCount) {
        this.mFollowCount = followCount;
    }

    public void setViewCount(int viewCount) {
        this.mViewCount = viewCount;
    }
}
