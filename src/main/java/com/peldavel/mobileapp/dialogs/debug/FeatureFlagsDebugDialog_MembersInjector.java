/*
 * Dagger members injector for FeatureFlagsDebugDialog, whose one member, debugHelper, is inherited
 * from BaseDebugDialog.
 */
package com.peldavel.mobileapp.dialogs.debug;

import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureFlagsDebugDialog_MembersInjector implements MembersInjector<FeatureFlagsDebugDialog> {
  public final Provider<DebugHelper> debugHelperProvider;

  public FeatureFlagsDebugDialog_MembersInjector(Provider<DebugHelper> debugHelperProvider) {
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<FeatureFlagsDebugDialog> create(
      Provider<DebugHelper> debugHelperProvider) {
    return new FeatureFlagsDebugDialog_MembersInjector(debugHelperProvider);
  }

  @Override
  public void injectMembers(FeatureFlagsDebugDialog instance) {
    // Reuses the static setter in BaseDebugDialog_MembersInjector because the field lives on the
    // base class, calling get on the provider once per injection.
    BaseDebugDialog_MembersInjector.injectMDebugHelper(instance, debugHelperProvider.get());
  }
}
