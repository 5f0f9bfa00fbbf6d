/*
 * Gson wrapper for a podcast list under "data". The getter turns a missing list into a stored
 * empty list, so callers never receive null.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.Podcast;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PodcastsResponse {

    @SerializedName("data")
    public List<Podcast> mPodcasts;


    public List<Podcast> getPodcasts() {
        if (mPodcasts == null) {
            mPodcasts = new ArrayList<>();
        }
        return mPodcasts;
    }

}
