package com.peldavel.mobileapp.models.appconfig;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * Inclusive version window; Gson leaves a missing bound at 0, so a missing upper bound makes the
 * window reject everything.
 */
public class AppVersion {

    @SerializedName("fromAppVersion")
    public int mFromAppVersion;

    @SerializedName("toAppVersion")
    public int mToAppVersion;

    @SerializedName("fromApiVersion")
    public int mFromApiVersion;

    @SerializedName("toApiVersion")
    public int mToApiVersion;

    /**
     * @return The minimum required API version to run on.
     */
    public int getFromApiVersion() {
        return mFromApiVersion;
    }

    /**
     * @return The minimum required app version to run on.
     */
    public int getFromAppVersion() {
        return mFromAppVersion;
    }

    /**
     * @return The maximum required API version to run on.
     */
    public int getToApiVersion() {
        return mToApiVersion;
    }

    /**
     * @return The maximum required app version to run on.
     */
    public int getToAppVersion() {
        return mToAppVersion;
    }

    /**
     * @return {@code true} if the current app and api version is within the specified version
     * limits, {@code false} otherwise.
     */
    public boolean isWithinVersion() {
        // 10050 is the app's version code
        return Build.VERSION.SDK_INT >= mFromApiVersion && Build.VERSION.SDK_INT <= mToApiVersion
                && 10050 >= mFromAppVersion && 10050 <= mToAppVersion;
    }
}
