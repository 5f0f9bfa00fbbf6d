/*
 * Gson wrapper for FeedData under "data". A missing value becomes an empty, stored FeedData.
 */
package com.peldavel.mobileapp.models.responses;

import com.google.gson.annotations.SerializedName;

public class FeedResponse {

    @SerializedName("data")
    public FeedData mData;

    public FeedData getData() {
        if (mData == null) {
            mData = new FeedData();
        }
        return mData;
    }
}
