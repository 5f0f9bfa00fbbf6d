/*
 * Holds the two image references of a podcast, stored as columns image_main and image_cover when
 * embedded, and turns each into a loadable URL. A value that already passes the URL check is
 * returned unchanged; anything else is passed to ImageUrlUtils.
 */
package com.peldavel.mobileapp.models;

import android.webkit.URLUtil;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.peldavel.mobileapp.utils.ImageUrlUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PodcastImages implements Serializable {
    @SerializedName("main")
    @ColumnInfo(name = "image_main")
    public String mMain;

    @SerializedName("cover")
    @ColumnInfo(name = "image_cover")
    public String mCover;

    @Ignore
    public PodcastImages() {

    }

    public String getCover() {
        return mCover;
    }

    /**
     * The true flag passed to ImageUrlUtils distinguishes the cover from the main image, which
     * passes false; a null cover fails the URL check and is also handed to ImageUrlUtils.
     */
    @Ignore
    public String getCoverUrl(boolean isSport) {
        if (URLUtil.isValidUrl(getCover()))
            return mCover;
        else
            return ImageUrlUtils.getImageUrl("podcast", isSport, true, getCover());
    }

    public String getMain() {
        return mMain;
    }

    @Ignore
    public String getMainUrl(boolean isSport) {
        if (URLUtil.isValidUrl(getMain()))
            return mMain;
        else
            return ImageUrlUtils.getImageUrl("podcast", isSport, false, getMain());
    }

    public void setCover(String imageCover) {
        this.mCover = imageCover;
    }

    public void setMain(String imageMain) {
        this.mMain = imageMain;
    }

    public PodcastImages(String main, String cover) {
        this.mMain = main;
        this.mCover = cover;
    }
}
