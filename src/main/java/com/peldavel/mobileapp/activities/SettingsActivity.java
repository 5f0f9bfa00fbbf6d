/*
 * Shows SettingsFragment as the whole content view and reacts to changes in the default shared
 * preferences while the screen is in the foreground. onCreate injects dependencies, shows the
 * fragment with an up arrow and logs a page view. Each known key is logged as a click with its new
 * boolean value. The two download network keys also refresh pending download requests, and the
 * auto-favorite key also updates the data handler and posts an event on the bus. Unknown keys are
 * ignored.
 */
package com.peldavel.mobileapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.SettingsFragment;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.eventbus.AutoFavoriteDownloadStatusChanged;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * 30 days in milliseconds: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000. The 30L keeps the product
     * in long, since it exceeds the int range.
     */
    public final static long TIME_REMOVE_OLD_EPISODES_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /**
     * One day in milliseconds, 86,400,000.
     */
    public final static long TIME_REMOVE_PLAYED_EPISODES_MILLIS = 24L * 60 * 60 * 1000;

    @Inject
    public DataHandler dataHandler;

    @Inject
    public PeldavelDownloadApi downloadApi;

    @Inject
    public Statistics statistics;

    @Inject
    public EventBus eventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before statistics is used a few lines below.
        DaggerUtils.getComponent(this).inject(this);
        showSettingsFragment();

        statistics.onTrack(new StatisticsObject.StatisticsObjectBuilder()
                .statisticsType("pageView")
                .dataType("settings")
                .pageName("settings")
        );
    }

    public final void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow behaves exactly like back and returns to the previous screen.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered in onResume and removed in onPause, so preference changes are
        // handled only while this screen is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "pref_download_mobile":
                trackSettingChange(sharedPreferences, key, "downloadMobile");
                // The network rule for downloads changed, so queued downloads are re-evaluated.
                downloadApi.updateDownloadRequests();
                break;
            case "pref_download_roaming":
                trackSettingChange(sharedPreferences, key, "downloadRoaming");
                downloadApi.updateDownloadRequests();
                break;
            case "pref_stream_mobile":
                trackSettingChange(sharedPreferences, key, "streamMobile");
                break;
            case "pref_stream_roaming":
                trackSettingChange(sharedPreferences, key, "streamRoaming");
                break;
            case "pref_download_feed_automatically":
                trackSettingChange(sharedPreferences, key, "downloadFeedAuto");
                break;
            case "pref_download_remove_old":
                trackSettingChange(sharedPreferences, key, "downloadRemoveOld");
                break;
            case "pref_download_delete_played":
                trackSettingChange(sharedPreferences, key, "downloadRemovePlayed");
                break;
            case "pref_download_favorite_automatically":
                trackSettingChange(sharedPreferences, key, "downloadFavoritesAuto");
                // Read again with the same false default that trackSettingChange uses.
                boolean enabled = sharedPreferences.getBoolean(key, false);
                dataHandler.onAutoFavoriteDownloadStateChanged(enabled);
                // Posted only after the data handler has been updated.
                eventBus.post(new AutoFavoriteDownloadStatusChanged());
                break;
        }
    }

    public final void trackSettingChange(SharedPreferences sharedPreferences, String key, String buttonName) {
        // A missing value counts as false, and the state is logged as the string "true" or
        // "false".
        boolean download = sharedPreferences.getBoolean(key, false);
        statistics.onTrack(new StatisticsObject.StatisticsObjectBuilder()
                .statisticsType("click")
                .dataType("settingsUpdate")
                .buttonName(buttonName)
                .buttonState(download ? "true" : "false")
                .pageName("settings")
        );
    }

    public final void showSettingsFragment() {
        // Replaces android.R.id.content directly, so the activity needs no layout of its own. The
        // action bar is set up after the commit is queued.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
        setupActionBar();
    }

    /**
     * Preference screen built from the download data XML. Its up arrow starts a new
     * SettingsActivity instead of going back.
     */
    public static class DownloadDataPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_download_data);
            // Needed so this fragment receives onOptionsItemSelected for the up arrow.
            setHasOptionsMenu(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }

            return super.onOptionsItemSelected(item);
        }
    }
}
