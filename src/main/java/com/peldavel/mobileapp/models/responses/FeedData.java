/*
 * Feed payload with an episode list and a separate total count, both read from JSON. The two
 * values are independent and need not match. A missing list becomes a stored empty list, and a
 * missing count reads as 0.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.Episode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedData {

    @SerializedName("episodes")
    public List<Episode> mEpisodes;
    @SerializedName("total_episodes")
    public int mTotalEpisodes;

    public List<Episode> getEpisodes() {
        if (mEpisodes == null) {
            mEpisodes = new ArrayList<>();
        }
        return mEpisodes;
    }

    public int getTotalEpisodes() {
        return mTotalEpisodes;
    }
}
