/*
 * Pairs a primary color with a darker primary color, given either as resource IDs or as ready
 * color values. It also holds shared instances for app sections. The getters resolve a resource ID
 * once through ContextCompat and cache the result in the Integer field.
 */
package com.peldavel.mobileapp;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class Theme {
    public static final Theme EXPLORE = new Theme(R.color.exploreColorPrimary, R.color.exploreColorPrimaryDark);
    public static final Theme FEED = new Theme(R.color.feedColorPrimary, R.color.feedColorPrimaryDark);
    public static final Theme SEARCH = new Theme(R.color.searchColorPrimary, R.color.searchColorPrimaryDark);
    public static final Theme FAVORITES = new Theme(R.color.favoritesColorPrimary, R.color.favoritesColorPrimaryDark);
    public static final Theme SETTINGS = new Theme(R.color.settingsColorPrimary, R.color.settingsColorPrimaryDark);
    public static final Theme PROFILE = new Theme(R.color.exploreColorPrimary, R.color.exploreColorPrimaryDark);
    public static final Theme TRANSPARENT = new Theme(R.color.transparent, R.color.transparent);
    public static final Theme WHITE = new Theme(R.color.white, R.color.whiteColorPrimaryDark);

    public int primaryColorRes;
    public int primaryDarkColorRes;
    public Integer primaryColorInt;
    public Integer primaryDarkColorInt;

    public Theme(int primaryColorRes, int primaryDarkColorRes) {
        this.primaryColorRes = primaryColorRes;
        this.primaryDarkColorRes = primaryDarkColorRes;
    }


    /**
     * The context of the first call decides the cached value. Later calls return that value
     * whatever context they pass, and the shared static instances keep the cache for every caller.
     */
    public int getPrimaryColorInt(Context context) {
        if (primaryColorInt == null) {
            primaryColorInt = ContextCompat.getColor(context, primaryColorRes);
        }
        return primaryColorInt;
    }

    public int getPrimaryDarkColorInt(Context context) {
        if (primaryDarkColorInt == null) {
            primaryDarkColorInt = ContextCompat.getColor(context, primaryDarkColorRes);
        }
        return primaryDarkColorInt;
    }

    /**
     * If isImmediate is true, the ints are stored as final colors and the resource ID fields stay
     * 0, so the getters need no lookup. If false, the ints are taken as resource IDs, as in the
     * first constructor.
     */
    public Theme(boolean isImmediate, int primaryColorInt, int primaryDarkColorInt) {
        if (isImmediate) {
            this.primaryColorInt = primaryColorInt;
            this.primaryDarkColorInt = primaryDarkColorInt;
        } else {
            this.primaryColorRes = primaryColorInt;
            this.primaryDarkColorRes = primaryDarkColorInt;
        }
    }
}
