/*
 * Describes the device sent with each tracking user: the screen and viewport sizes, a fixed
 * platform string, the app build version, the default user agent, the device id and the A/B test
 * number. The constructor only delegates to fillWithData, which can be called again to refresh an
 * existing instance in place.
 */
package com.peldavel.mobileapp.models.tracking;

import android.content.Context;

import androidx.room.Ignore;

import com.peldavel.mobileapp.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

public class TrackingDevice {

    @SerializedName("abTestNumber")
    public int abTestNumber;

    @SerializedName("screenSize")
    public ScreenSize screenSize;

    @SerializedName("viewportSize")
    public ScreenSize viewportSize;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("userAgent")
    public String userAgent;

    @SerializedName("deviceId")
    public String deviceId;


    @Ignore
    public TrackingDevice(Context context, String deviceId, int abTestNumber){
        fillWithData(context, deviceId, abTestNumber);
    }


    @Ignore
    public void fillWithData(Context context, String deviceId, int abTestNumber){
        // One ScreenSize is built and assigned to both screenSize and viewportSize, so both report
        // the same dimensions and share a single object.
        ScreenSize screenSize = new ScreenSize(context);

        this.abTestNumber = abTestNumber;
        this.screenSize = screenSize;
        this.viewportSize = screenSize;
        this.deviceType = "android";
        this.appVersion = AppUtils.getAppBuildVersion(context);
        this.userAgent = AppUtils.getDefaultUserAgent();
        this.deviceId = deviceId;
    }
}
