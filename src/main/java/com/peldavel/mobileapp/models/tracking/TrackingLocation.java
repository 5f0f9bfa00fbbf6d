package com.peldavel.mobileapp.models.tracking;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

/**
 * GPS position of a tracking event, embedded flat into the trackingObject table as lat and lng.
 */
public class TrackingLocation {

    /**
     * Primitive doubles: a position missing from JSON reads as 0.0, the same as a real 0,0
     * location.
     */
    @SerializedName("lat")
    @ColumnInfo(name = "lat")
    public double lat;

    @SerializedName("lng")
    @ColumnInfo(name = "lng")
    public double lng;

    public TrackingLocation() {

    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
