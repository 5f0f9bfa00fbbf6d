/*
 * Pairs a scheduled ad's id and timestamp with the ad itself, and reads the ad's fields through
 * delegating getters so callers never touch the nested AdItem. When the JSON carried no ad, an
 * empty one is created and kept on first access, so getAdId, getDuration, getTitle and the others
 * read an empty ad rather than a null one.
 */
package com.peldavel.mobileapp.models;

import androidx.annotation.NonNull;
import androidx.room.Ignore;

import com.peldavel.mobileapp.utils.ImageUrlUtils;
import com.google.gson.annotations.SerializedName;

public class AdRoll {

    @SerializedName("id")
    public String mScheduledAdId;

    @SerializedName("ad")
    public AdItem mAd;

    @SerializedName("timestamp")
    public long mTimeStamp;

    @NonNull
    private AdItem getAd() {
        if (mAd == null) {
            mAd = new AdItem();
        }
        return mAd;
    }

    @Ignore
    public String getAdId() {
        return getAd().getId();
    }

    @Ignore
    public long getDuration() {
        return getAd().getDuration();
    }

    public String getImage() {
        return getAd().getImage();
    }

    /**
     * Passes the ad's image, with the fixed kind "ad" and false as the third flag, to the shared
     * URL builder; listItem is forwarded unchanged.
     */
    @Ignore
    public String getImageUrl(boolean listItem) {
        return ImageUrlUtils.getImageUrl("ad", listItem, false, getImage());
    }

    @Ignore
    public String getMediaFile() {
        return getAd().getMediaFile();
    }

    public String getScheduledAdId() {
        return mScheduledAdId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Ignore
    public String getTitle() {
        return getAd().getTitle();
    }

    @Ignore
    public String getType() {
        return getAd().getType();
    }
}
