/*
 * Gson wrapper for an episode list under "data". The getter turns a missing list into a stored
 * empty list, so callers never receive null.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.Episode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EpisodesResponse {

    @SerializedName("data")
    public List<Episode> mEpisodes;


    public List<Episode> getEpisodes() {
        if (mEpisodes == null) {
            mEpisodes = new ArrayList<>();
        }
        return mEpisodes;
    }

}
