/*
 * Holds the width and height taken from ViewUtils.getScreenDimensions, serialized by Gson under
 * the keys width and height.
 */
package com.peldavel.mobileapp.models.tracking;

import android.content.Context;

import androidx.room.Ignore;

import com.peldavel.mobileapp.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

public class ScreenSize {

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @Ignore
    public ScreenSize(Context context){
        // Index 0 is taken as the width and index 1 as the height, so the returned array needs at
        // least two entries.
        int[] screenDimensions = ViewUtils.getScreenDimensions(context);
        this.width = screenDimensions[0];
        this.height = screenDimensions[1];
    }
}
