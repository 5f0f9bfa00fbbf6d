/*
 * Pairs a user id with the device details sent inside each tracking object's user field.
 */
package com.peldavel.mobileapp.models.tracking;

import com.google.gson.annotations.SerializedName;

public class TrackingUser {

    @SerializedName("userId")
    public String userId;

    @SerializedName("device")
    public TrackingDevice device;

    public void setDevice(TrackingDevice device) {
        this.device = device;
    }
}
