/*
 * Holds one ad as Gson parses it from JSON, each field filled from the key named in its
 * annotation, and AdRoll wraps it and forwards its getters.
 */
package com.peldavel.mobileapp.models;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    @SerializedName("id")
    public String mAdId;

    @SerializedName("duration")
    public int mDuration;

    @SerializedName("image")
    public String mImage;

    @SerializedName("media_file")
    public String mMediaFile;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("type")
    public String mType;

    public long getDuration() {
        return mDuration;
    }

    public String getId() {
        return mAdId;
    }

    public String getImage() {
        return mImage;
    }

    public String getMediaFile() {
        return mMediaFile;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * A missing type is replaced by an empty string and stored, so callers can compare the result
     * without a null check.
     */
    public String getType() {
        if (mType == null) {
            mType = "";
        }
        return mType;
    }
}
