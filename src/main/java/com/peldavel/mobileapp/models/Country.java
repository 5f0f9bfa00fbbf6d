/*
 * Represents a place with an id, a type and names in several languages, optionally nested in a
 * parent region that is itself a Country. Equality and hashing use only locationId, so two
 * instances with the same id match even if their names or regions differ. Neither name getter
 * returns null: a missing name list becomes an empty one, and getRegionName returns an empty list
 * when there is no region.
 */
package com.peldavel.mobileapp.models;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Country implements Serializable {
    @SerializedName("locationId")
    @ColumnInfo(name = "locationId")
    public int locationId;

    @SerializedName("locationName")
    @ColumnInfo(name = "locationName")
    public List<TextItem> locationName;

    @SerializedName("locationType")
    @ColumnInfo(name = "locationType")
    public String locationType;

    @SerializedName("region")
    @Embedded
    @ColumnInfo(name = "region")
    public Country region;

    @Override
    @Ignore
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Country.class != o.getClass()) return false;

        Country country = (Country) o;

        return locationId == country.locationId;
    }

    /**
     * The empty list created here is stored in the field, so anything a caller adds to the
     * returned list stays in this instance.
     */
    public List<TextItem> getCountryName() {
        if (locationName == null) {
            locationName = new ArrayList<>();
        }

        return locationName;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationType() {
        return locationType;
    }

    public Country getRegion() {
        return region;
    }

    /**
     * Returns a new empty list when there is no region and, unlike getCountryName, leaves region
     * null.
     */
    public List<TextItem> getRegionName() {
        if (region != null) {
            return region.getCountryName();
        }
        return new ArrayList<>();
    }

    @Override
    @Ignore
    public int hashCode() {
        return (int) locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(List<TextItem> locationName) {
        this.locationName = locationName;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setRegion(Country region) {
        this.region = region;
    }
}
