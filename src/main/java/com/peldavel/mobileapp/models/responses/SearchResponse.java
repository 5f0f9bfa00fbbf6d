/*
 * Gson wrapper for SearchData under "data". A missing value becomes a new default SearchData,
 * which is stored so repeated calls share it.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.SearchData;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    @SerializedName("data")
    public SearchData mData;


    public SearchData getData() {
        if (mData == null) {
            mData = new SearchData();
        }
        return mData;
    }
}
