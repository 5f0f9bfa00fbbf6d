/*
 * Dagger members injector that sets BaseDebugDialog's debugHelper field from a provider, calling
 * get on the provider once per injectMembers call.
 */
package com.peldavel.mobileapp.dialogs.debug;

import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDebugDialog_MembersInjector implements MembersInjector<BaseDebugDialog> {
  public final Provider<DebugHelper> debugHelperProvider;

  public BaseDebugDialog_MembersInjector(Provider<DebugHelper> debugHelperProvider) {
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<BaseDebugDialog> create(Provider<DebugHelper> debugHelperProvider) {
    return new BaseDebugDialog_MembersInjector(debugHelperProvider);
  }

  @Override
  public void injectMembers(BaseDebugDialog instance) {
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * This setter is static so the DebugDialog and FeatureFlagsDebugDialog injectors can reuse it,
   * since the field is declared on the base class.
   */
  public static void injectMDebugHelper(BaseDebugDialog instance, DebugHelper mDebugHelper) {
    instance.debugHelper = mDebugHelper;
  }
}
