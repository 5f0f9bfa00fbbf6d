/*
 * Notification settings screen: onCreate injects through the DI component and then loads the
 * pref_push_notifications XML, leaving onCreatePreferences empty.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;

public class SettingsNotificationsFragment extends PreferenceFragmentCompat {

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Unused but needed for compile
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DaggerUtils.getComponent(getContext()).inject(this);

    // Runs after super.onCreate, which sets up the preference manager this call relies on.
    addPreferencesFromResource(R.xml.pref_push_notifications);
  }
}
