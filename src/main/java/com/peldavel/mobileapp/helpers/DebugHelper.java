/*
 * Stores debug toggles as booleans in shared preferences, each under the prefix "pref_debug_key_"
 * plus a key string. Each FeatureFlag entry supplies two things: its key, which is its description
 * text, and the value returned while no preference has been saved. isFeatureFlagActive passes both
 * to isDebugKeyActive. A separate static method opens the debug dialog.
 */
package com.peldavel.mobileapp.helpers;

import android.content.Context;

import com.peldavel.mobileapp.dialogs.debug.DebugDialog;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;

public class DebugHelper {
    public enum FeatureFlag {
        SPLASH_ON_BOARDING("Splash on boarding", false),
        FORCE_SPLASH_ON_BOARDING("Force splash on boarding", false),
        FORCE_LOGIN_ON_BOARDING("Force splash login on boarding", false),
        FORCE_ADS("Force debug ads", false),
        FEED_FILTER("Add filter for feed", true),
        SEARCH_FILTER("Add filter for search", true),
        AUTO_DOWNLOAD_FEED("Auto download FEED fragment", false),
        PROFILE_PAGE("Profile page", false),
        EPISODE_LOCATION("Filter, metadata about Episode location", false);

        public final String description;
        public final boolean defaultValue;

        /**
         * The key argument becomes the description, so changing a flag's text also changes its
         * preference key and loses any value saved under the old one.
         */
        FeatureFlag(String key, boolean defaultValue) {
            this.description = key;
            this.defaultValue = defaultValue;
        }

        public String getKey() {
            return description;
        }

        public boolean getDefaultValue() {
            return defaultValue;
        }
    }

    public SharedPrefsHandler sharedPrefsHandler;

    public DebugHelper(SharedPrefsHandler sharedPrefsHandler) {
        this.sharedPrefsHandler = sharedPrefsHandler;
    }

    public static void showDialog(Context context) {
        DebugDialog dialog = new DebugDialog(context);
        dialog.show();
    }

    public boolean isFeatureFlagActive(FeatureFlag featureFlagToEnable) {
        return isDebugKeyActive(featureFlagToEnable.getKey(), featureFlagToEnable.getDefaultValue());
    }

    /**
     * For example, key "Profile page" reads the preference "pref_debug_key_Profile page" and falls
     * back to defaultValue when it is unset.
     */
    public boolean isDebugKeyActive(String key, boolean defaultValue) {
        return sharedPrefsHandler.getBoolean("pref_debug_key_" + key, defaultValue);
    }

    public void setDebugKeyActive(String key, boolean enabled) {
        sharedPrefsHandler.setBoolean("pref_debug_key_" + key, enabled);
    }
}
