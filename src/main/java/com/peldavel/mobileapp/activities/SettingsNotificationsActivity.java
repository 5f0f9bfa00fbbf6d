/*
 * Shows SettingsNotificationsFragment as the content view and, while in the foreground, turns
 * three notification preferences into subscription calls on the data handler. The
 * following-episodes key passes its boolean to subscribeToEpisodesNotifications. The two news keys
 * call subscribeToTopic with the topic names episodeNews and podcastNews. Other keys are ignored,
 * and nothing is logged to statistics here.
 */
package com.peldavel.mobileapp.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.SettingsNotificationsFragment;
import com.peldavel.mobileapp.handlers.DataHandler;

import javax.inject.Inject;

public class SettingsNotificationsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    public DataHandler dataHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(this).inject(this);
        showSettingsFragment();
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

        // The up arrow acts like back.
        switch (id){
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener exists only between onResume and onPause, so changes made while this screen
        // is paused produce no subscription calls.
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
            case "pref_following_episodes":
                // The stored value is passed on as is, and a missing value reads as false.
                boolean followingOff = sharedPreferences.getBoolean(key, false);
                dataHandler.subscribeToEpisodesNotifications(followingOff);
                break;
            case "pref_episodes_news":
                boolean episodesNews = sharedPreferences.getBoolean(key, false);
                dataHandler.subscribeToTopic("episodeNews", episodesNews);
                break;
            case "pref_podcasts_news":
                boolean podcastsNews = sharedPreferences.getBoolean(key, false);
                dataHandler.subscribeToTopic("podcastNews", podcastsNews);
                break;
        }
    }

    public final void showSettingsFragment() {
        // The fragment fills android.R.id.content, so no separate layout is set; the up arrow is
        // enabled afterwards.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new SettingsNotificationsFragment())
                .commit();
        setupActionBar();
    }

}
