/*
 * Dagger members injector for DebugDialog, whose only member, debugHelper, is declared in
 * BaseDebugDialog.
 */
package com.peldavel.mobileapp.dialogs.debug;

import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugDialog_MembersInjector implements MembersInjector<DebugDialog> {
  public final Provider<DebugHelper> debugHelperProvider;

  public DebugDialog_MembersInjector(Provider<DebugHelper> debugHelperProvider) {
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<DebugDialog> create(Provider<DebugHelper> debugHelperProvider) {
    return new DebugDialog_MembersInjector(debugHelperProvider);
  }

  @Override
  public void injectMembers(DebugDialog instance) {
    // Delegates to the base class setter, so the provider's value lands in the inherited field,
    // with one get call per injection.
    BaseDebugDialog_MembersInjector.injectMDebugHelper(instance, debugHelperProvider.get());
  }
}
