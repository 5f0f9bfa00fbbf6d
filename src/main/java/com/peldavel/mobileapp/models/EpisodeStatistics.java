/*
 * Holds an episode's favourite, play and download counts, parsed by Gson from JSON and embedded by
 * Room into the episodes row under the field names mFavoriteCount, mPlayCount and mDownloadCount.
 */
package com.peldavel.mobileapp.models;

import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeStatistics implements Serializable {

    @SerializedName("favorite_count")
    public int mFavoriteCount;

    @SerializedName("play_count")
    public int mPlayCount;

    @SerializedName("download_count")
    public int mDownloadCount;

    /**
     * Room ignores this constructor and uses the three-argument one; Episode.getEpisodeStatistics
     * uses it to build an all-zero placeholder.
     */
    @Ignore
    public EpisodeStatistics() {
    }

    public int getDownloadCount() {
        return mDownloadCount;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public int getPlayCount() {
        return mPlayCount;
    }

    public void setmDownloadCount(int downloadCount) {
        mDownloadCount = downloadCount;
    }

    public void setmFavoriteCount(int favoriteCount) {
        mFavoriteCount = favoriteCount;
    }

    public void setmPlayCount(int playCount) {
        mPlayCount = playCount;
    }

    public EpisodeStatistics(int favoriteCount, int playCount, int downloadCount) {
        mFavoriteCount = favoriteCount;
        mPlayCount = playCount;
        mDownloadCount = downloadCount;
    }
}
