/*
 * Sets SettingsFragment's debugHelper from a single provider. The constructor and create only
 * store the provider, and injectMembers fetches one value per call and writes it into the
 * fragment.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    public final Provider<DebugHelper> mDebugHelperProvider;

    public SettingsFragment_MembersInjector(Provider<DebugHelper> mDebugHelperProvider) {
        this.mDebugHelperProvider = mDebugHelperProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<DebugHelper> mDebugHelperProvider) {
        return new SettingsFragment_MembersInjector(mDebugHelperProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        injectMDebugHelper(instance, mDebugHelperProvider.get());
    }

    public static void injectMDebugHelper(
            SettingsFragment instance, DebugHelper debugHelper) {
        // Writes the field directly, so debugHelper must not be private.
        instance.debugHelper = debugHelper;
    }
}
