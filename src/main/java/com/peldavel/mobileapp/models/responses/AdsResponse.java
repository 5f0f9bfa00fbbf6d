/*
 * Gson model for an ad list read from the "data" key. The first time either the midroll or the
 * preroll list is requested, the ads are split into those two lists, and the result is cached in
 * fields.
 */
package com.peldavel.mobileapp.models.responses;

import androidx.room.Ignore;

import com.peldavel.mobileapp.models.AdRoll;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdsResponse {

    @SerializedName("data")
    public List<AdRoll> mData;
    @Ignore
    public List<AdRoll> mMidrolls;
    @Ignore
    public List<AdRoll> mPrerolls;


    /**
     * This fills both lists in one pass, so calling either getter also builds the other. Ads whose
     * type is neither "midroll" nor "preroll" are left out. A null type throws
     * NullPointerException in the string switch. The lists are not rebuilt if mData changes
     * afterward.
     */
    private void getRolls() {
        mMidrolls = new ArrayList<>();
        mPrerolls = new ArrayList<>();

        for (AdRoll adRoll : getAds()) {
            switch (adRoll.getType()) {
                case "midroll":
                    mMidrolls.add(adRoll);
                    break;

                case "preroll":
                    mPrerolls.add(adRoll);
                    break;
            }
        }
    }


    /**
     * A missing or null "data" value becomes an empty list. The list is stored, so getRolls always
     * has something to loop over.
     */
    public List<AdRoll> getAds() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    public List<AdRoll> getMidrolls() {
        if (mMidrolls == null) {
            getRolls();
        }
        return mMidrolls;
    }

    public List<AdRoll> getPrerolls() {
        if (mPrerolls == null) {
            getRolls();
        }
        return mPrerolls;
    }
}
