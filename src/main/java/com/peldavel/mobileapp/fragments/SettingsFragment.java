/*
 * Settings screen built from the pref_download_data XML. onCreate injects debugHelper, loads the
 * preferences, then removes the automatic feed download preference unless its feature flag is
 * active. onCreatePreferences is empty, so all loading happens in onCreate.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.helpers.DebugHelper;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragmentCompat {
    @Inject
    public DebugHelper debugHelper;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Unused but needed for compile
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // debugHelper must be injected before removeAutoDownloadPref reads it.
        DaggerUtils.getComponent(getContext()).inject(this);

        addPreferencesFromResource(R.xml.pref_download_data);

        // Hide features under feature flag
        removeAutoDownloadPref();
    }

    /**
     * Each lookup is null-checked, so a missing screen, category or preference key makes this do
     * nothing instead of failing. It can only find the preferences after
     * addPreferencesFromResource has run.
     */
    public final void removeAutoDownloadPref() {
        PreferenceScreen prefGeneralScreen = (PreferenceScreen) findPreference("prefGeneralScreen");
        if (prefGeneralScreen != null && !debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.AUTO_DOWNLOAD_FEED)) {
            PreferenceCategory prefAutoDownloadHolder = (PreferenceCategory) findPreference("prefAutoDownloadHolder");
            if (prefAutoDownloadHolder != null) {
                Preference preference = findPreference("pref_download_feed_automatically");
                if (preference != null) {
                    prefAutoDownloadHolder.removePreference(preference);
                }
            }
        }
    }
}
