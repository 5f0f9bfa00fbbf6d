/*
 * Wraps two Android SharedPreferences stores behind typed get and set calls, keyed by the string
 * constants declared here. Plain app state such as ids, sync times, onboarding checks and the last
 * played episode goes into the private appPrefs file. The Settings getters and setters use the
 * default preferences and cover only booleans and strings. The two stores are separate files, so a
 * value written with setBoolean is not seen by getSettingsBoolean for the same key. Every setter
 * uses apply(), which updates the in-memory values at once and writes to disk in the background.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SharedPrefsHandler {

    /**
     * General prefs
     */
    public final static String AD_ID = "adId";

    public final static String MESSAGE_DIALOG_COUNTER = "dialogCounter_";
    public final static String PREF_DEVICE_ID = "prefDeviceId";
    public final static String PREF_LANGUAGES = "prefLanguages";
    public final static String PREF_LOCATIONS = "prefLocations";
    public final static String PREF_SUBSCRIBED_TO_DEFAULTS = "prefSubscribedToGeneral";
    public final static String PREF_SUBSCRIBED_TO_TOPICS = "prefSyncedAllTopics";
    public final static String TIME_TO_UPDATE_LANGUAGES = "updateLanguages";
    public final static String TIME_TO_UPDATE_SAVED_EPISODES = "updateSavedEpisodes";
    public final static String TIME_TO_UPDATE_SAVED_PODCASTS = "updateSavedPodcasts";

    /**
     * Checks
     */
    public final static String SHOW_SPLASH_LOGIN_ONBOARDING = "prefsSplashLoginOnboarding";
    public final static String SHOW_SPLASH_ONBOARDING = "prefsSplashOnboarding";

    /**
     *  Settings prefs
     */
    public final static String SETTINGS_DOWNLOAD_DELETE_PLAYED_EPISODES = "pref_download_delete_played";
    public final static String SETTINGS_DOWNLOAD_FAVORITES_AUTOMATICALLY = "pref_download_favorite_automatically";
    public final static String SETTINGS_DOWNLOAD_FEED_AUTOMATICALLY = "pref_download_feed_automatically";
    public final static String SETTINGS_DOWNLOAD_MOBILE = "pref_download_mobile";
    public final static String SETTINGS_DOWNLOAD_REMOVE_OLD_EPISODES = "pref_download_remove_old";
    public final static String SETTINGS_DOWNLOAD_ROAMING = "pref_download_roaming";
    public final static String SETTINGS_EPISODES_NEWS = "pref_episodes_news";

    public final static String SETTINGS_FOLLOWING_EPISODES = "pref_following_episodes";
    public final static String SETTINGS_PODCASTS_NEWS = "pref_podcasts_news";
    public final static String SETTINGS_STREAM_MOBILE = "pref_stream_mobile";
    public final static String SETTINGS_STREAM_ROAMING = "pref_stream_roaming";

    /**
     * Sync prefs
     */
    public final static String PREF_APP_CONFIG = "prefAppConfig";
    public final static String PREF_AB_TEST_NUMBER = "prefAbTestNumber";
    public final static String SYNC_TIME_ALL_CATEGORIES = "syncAllCategories";
    public final static String SYNC_TIME_FEATURED_PODCASTS = "syncFeaturedPodcasts";
    public final static String SYNC_TIME_TOP_EPISODES = "syncTopEpisodes";
    public final static String SYNC_TIME_TRENDING_PODCASTS = "syncTrendingPodcasts";

    /**
     * Audio Player prefs
     */
    public final static String PREF_LAST_PLAYED_EPISODE_ID = "prefLastPlayedEpisodeId";
    public final static String SPEAK_LANGUAGE_ID = "prefSpeakLanguageId";

    /**
     * This is the backing store for every getter and setter without Settings in its name.
     */
    public final SharedPreferences appPrefs;
    /**
     * Only the setSettings and getSettings methods read or write this store.
     */
    public final SharedPreferences settingsPrefs;

    /**
     * The "sharedPeldavel" file name is part of the stored data; changing it starts every app pref
     * from its default.
     */
    public SharedPrefsHandler(Context context) {
        appPrefs = context.getSharedPreferences("sharedPeldavel", Context.MODE_PRIVATE);
        // getDefaultSharedPreferences returns the app-wide default store, the one Android
        // preference screens use. It is kept apart from the sharedPeldavel file.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setString(String key, String value) {
        // apply() returns before the disk write finishes, but a later getString in the same
        // process already sees the new value.
        appPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultPreference) {
        // Returns defaultPreference when the key is absent. Reading a key that was stored with a
        // different type throws ClassCastException, so each key must keep a single type across all
        // these methods.
        return appPrefs.getString(key, defaultPreference);
    }

    public void setInt(String key, int value) {
        appPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return appPrefs.getInt(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        appPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return appPrefs.getBoolean(key, defaultValue);
    }

    public void setSettingsBoolean(String key, boolean value) {
        settingsPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getSettingsBoolean(String key, boolean defaultValue) {
        return settingsPrefs.getBoolean(key, defaultValue);
    }

    public void setSettingsString(String key, String value) {
        settingsPrefs.edit().putString(key, value).apply();
    }

    public String getSettingsString(String key, String defaultValue) {
        return settingsPrefs.getString(key, defaultValue);
    }

    public void setStringSet(String key, Set<String> stringSet) {
        // SharedPreferences may keep the given instance, so the set should not be changed after
        // this call. To store a new value, pass a new set.
        appPrefs.edit().putStringSet(key, stringSet).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // Returns defaultValue when the key is absent. The set returned for a stored key must not
        // be modified, because it is the instance SharedPreferences holds.
        return appPrefs.getStringSet(key, defaultValue);
    }

    public void setLong(String key, long value) {
        appPrefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return appPrefs.getLong(key, defaultValue);
    }
}
