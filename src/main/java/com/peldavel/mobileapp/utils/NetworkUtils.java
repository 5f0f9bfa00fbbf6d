/*
 * Answers connectivity questions from the active network's NetworkInfo. Each question comes in two
 * overloads: one takes a Context and fetches the info itself, the other takes info the caller
 * already holds, so several checks can share one lookup.
 */
package com.peldavel.mobileapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Returns null when the connectivity service is unavailable or no network is active, and every
     * check below then answers false.
     */
    public static NetworkInfo getNetoworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    public static boolean hasInternetConnection(Context context) {
        NetworkInfo networkInfo = getNetoworkInfo(context);
        // Connecting counts as connected, so a network that is still coming up already yields
        // true.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }



    /**
     * Only a wifi connection counts as suitable for updating local data.
     */
    public static boolean hasNetworkToUpdateLocalData(Context context){
        return hasWifiConnection(context);
    }

    public static boolean hasRoamingConnection(Context context) {
        NetworkInfo networkInfo = getNetoworkInfo(context);

        // Roaming alone is not enough; the network must also be connected or connecting.
        return networkInfo != null && networkInfo.isRoaming() && networkInfo.isConnectedOrConnecting() ;
    }

    public static boolean hasWifiConnection(Context context) {
        NetworkInfo networkInfo = getNetoworkInfo(context);
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting() ;
    }

    public static boolean hasInternetConnection(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    public static boolean hasRoamingConnection(NetworkInfo networkInfo) {

        return networkInfo != null && networkInfo.isRoaming() && networkInfo.isConnectedOrConnecting() ;
    }

    public static boolean hasWifiConnection(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting() ;
    }



}
