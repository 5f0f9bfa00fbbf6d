/*
 * Gson wrapper for one Episode under "data". A missing value becomes a new default Episode, which
 * is stored so later calls return the same object.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.Episode;
import com.google.gson.annotations.SerializedName;

public class EpisodeResponse {

    @SerializedName("data")
    public Episode mEpisode;

    public Episode getEpisode() {
        if (mEpisode == null) {
            mEpisode = new Episode();
        }
        return mEpisode;
    }

}
