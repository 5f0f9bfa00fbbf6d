/*
 * Holds a podcast id with its follow flag and follow time. It is a Room row keyed by the id, and
 * Gson maps it from JSON through SerializedName keys that match the column names. Serializable
 * allows instances to be written with Java serialization.
 */
package com.peldavel.mobileapp.models.database.orm;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = PodcastIdHolder.TABLE_NAME)
public class PodcastIdHolder implements Serializable {

    public static final String TABLE_NAME = "podcast_id_holders";

    /**
     * Because the id string itself is the primary key, the table holds at most one row per podcast
     * id.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    @NonNull
    public String mPodcastId;
    @SerializedName("is_following")
    @ColumnInfo(name = "is_following")
    public boolean mIsFollowing;
    @SerializedName("time_followed")
    @ColumnInfo(name = "time_followed")
    public long mTimeFollowed;


    /**
     * Room ignores this constructor, so it builds rows through the String constructor. This one
     * leaves the non-null id unset, so setPodcastId must be called before the holder is stored.
     */
    @Ignore
    public PodcastIdHolder() {
    }

    public boolean getIsFollowing() {
        return mIsFollowing;
    }

    @NonNull
    public String getPodcastId() {
        return mPodcastId;
    }

    public long getTimeFollowed() {
        return mTimeFollowed;
    }

    public void setIsFollowing(boolean isFollowing) {
        mIsFollowing = isFollowing;
    }

    public void setPodcastId(@NonNull String podcastId) {
        mPodcastId = podcastId;
    }

    public void setTimeFollowed(long timeFollowed) {
        mTimeFollowed = timeFollowed;
    }

    public PodcastIdHolder(@NonNull String podcastId) {
        mPodcastId = podcastId;
    }
}
