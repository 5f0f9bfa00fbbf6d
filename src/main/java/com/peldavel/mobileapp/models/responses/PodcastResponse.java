/*
 * Gson wrapper for one Podcast under "data". A missing value becomes a new default Podcast, which
 * is stored so repeated calls share it.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.Podcast;
import com.google.gson.annotations.SerializedName;

public class PodcastResponse {

    @SerializedName("data")
    public Podcast mPodcast;

    public Podcast getPodcast() {
        if (mPodcast == null) {
            mPodcast = new Podcast();
        }
        return mPodcast;
    }

}
