/*
 * Turns coordinates into a postal address through the platform Geocoder.
 */
package com.peldavel.mobileapp.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LocationUtils {


    public static Address getAddressFromLocation(Context context, double latitude, double longitude){
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result, in the device's default locale.
            List<Address> addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1 // Get 1 result only
            );
            if (addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            // Any failure is logged and treated like no result, so callers get null in both cases
            // and must check for it.
            Timber.e(e, "getAddressFromLocation error");
        }
        return null;
    }
}
