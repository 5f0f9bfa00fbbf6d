/*
 * Models one tracking event both as a Room row in the trackingObject table and as the JSON body
 * sent for it. The Context constructor gives a new event a random UUID id, the current time as an
 * ISO-8601 string, scheme version 1 and the current network state; type, data, location and
 * sessionId are left for the caller to set. The user is attached with fillWithData and, being
 * ignored by Room, lives only in memory and JSON. timeToDelete uses creationDate to decide whether
 * a stored row is older than Statistics.TIME_IMPRESSIONS_OLD_DAYS.
 */
package com.peldavel.mobileapp.models.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.utils.DateUtils;
import com.peldavel.mobileapp.utils.NetworkUtils;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.threeten.bp.ZonedDateTime;

/**
 * Represents one Tracking
 */
@Entity(tableName = TrackingObject.TABLE_NAME)
public class TrackingObject {

    public static final String TABLE_NAME = "trackingObject";

    /**
     * The UUID primary key is also the only input to equals and hashCode.
     */
    @NonNull
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public String id;

    @SerializedName("statisticsType")
    @ColumnInfo(name = "statisticsType")
    public String type;

    /**
     * Ignored by Room, so a row read back from the database has a null user until fillWithData or
     * setUser is called again.
     */
    @SerializedName("user")
    @Ignore
    public TrackingUser user;

    /**
     * Embedded without a prefix, so the TrackingData columns live in this same table; when all of
     * those columns are null, Room may read data back as null.
     */
    @SerializedName("data")
    @Embedded
    public TrackingData data;

    @SerializedName("gpsLocation")
    @Embedded
    public TrackingLocation location;

    @SerializedName("schemeVersion")
    @ColumnInfo(name = "schemeVersion")

    public int schemeVersion;

    @SerializedName("creationDate")
    @ColumnInfo(name = "creationDate")

    public String creationDate;

    @SerializedName("networkConnection")
    @ColumnInfo(name = "networkConnection")

    public String networkConnection;

    @SerializedName("sessionId")
    @ColumnInfo(name = "sessionId")

    public String sessionId;


    /**
     * Constructor used by Room
     *
     */
    public TrackingObject() {

    }

    @Ignore
    public TrackingObject(Context context){
        // A fresh random UUID for each instance, so two events built this way do not compare equal
        // even with identical content.
        this.id = UUID.randomUUID().toString();
        // Kept as a string, but timeToDelete later parses it with ZonedDateTime.parse, so it must
        // stay in an ISO-8601 form that includes an offset or zone.
        this.creationDate = DateUtils.getISO8601ForTheCurrentTime();
        this.schemeVersion = 1;
        this.networkConnection = getNetworkConnection(context);
    }

    /**
     * Overloads the public getNetworkConnection(): this one works out a fresh value from the
     * device, while the getter returns the value stored at creation.
     */
    @Ignore
    private String getNetworkConnection(Context context){

        String result;
        // Checks run in order: with no internet the result is offline without further tests, and
        // Wi-Fi is checked before roaming, so a device on Wi-Fi that also reports roaming is
        // recorded as wifi.
        if (NetworkUtils.hasInternetConnection(NetworkUtils.getNetoworkInfo(context))){
            if (NetworkUtils.hasWifiConnection(context)){
                result = "wifi";
            }else if (NetworkUtils.hasRoamingConnection(context)){
                result = "roaming";
            }else {
                result = "mobile";
            }
        }else {
            result = "offline";
        }

        return result;
    }

    @Ignore
    public void fillWithData(TrackingUser user){
        this.user = user;
    }

    @Ignore
    public boolean timeToDelete(){

        // Example: with a limit of 7 days and now at noon, the cutoff is noon seven days earlier;
        // a row created at eleven that morning is before it and returns true, one created at one
        // in the afternoon returns false, and one exactly at the cutoff also returns false. A null
        // or unparseable creationDate makes parse throw.
        ZonedDateTime limitDate = ZonedDateTime.now().minusDays(Statistics.TIME_IMPRESSIONS_OLD_DAYS);
        ZonedDateTime objectDate = ZonedDateTime.parse(this.creationDate);

        return objectDate.compareTo(limitDate) < 0;
    }


    @Override
    @Ignore
    public int hashCode() {
        // Needs id to be non-null; an instance from the no-arg constructor throws here until setId
        // or Room has filled it.
        return this.id.hashCode();
    }

    @Override
    @Ignore
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact class rather than instanceof, so a subclass instance never equals a
        // TrackingObject.
        if (obj == null || TrackingObject.class != obj.getClass()) {
            return false;
        }

        TrackingObject bc = (TrackingObject) obj;

        return this.id.equals(bc.id);
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public TrackingUser getUser() {
        return user;
    }

    public TrackingData getData() {
        return data;
    }

    public TrackingLocation getLocation() {
        return location;
    }

    public int getSchemeVersion() {
        return schemeVersion;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getNetworkConnection() {
        return networkConnection;
    }

    public String getSessionId() {
        return sessionId;
    }


    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(TrackingUser user) {
        this.user = user;
    }

    public void setData(TrackingData data) {
        this.data = data;
    }

    public void setLocation(TrackingLocation location) {
        this.location = location;
    }

    public void setSchemeVersion(int schemeVersion) {
        this.schemeVersion = schemeVersion;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setNetworkConnection(String networkConnection) {
        this.networkConnection = networkConnection;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
