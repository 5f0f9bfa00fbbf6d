/*
 * Dagger injector that sets SplashSettingsFragment's language handler from its provider, asking it
 * for one value on each injectMembers call. The static setter assigns the field without needing an
 * injector instance.
 */
package com.peldavel.mobileapp.fragments.splash;

import com.peldavel.mobileapp.handlers.LanguageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashSettingsFragment_MembersInjector
    implements MembersInjector<SplashSettingsFragment> {
  public final Provider<LanguageHandler> languageHandlerProvider;

  public SplashSettingsFragment_MembersInjector(Provider<LanguageHandler> languageHandlerProvider) {
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<SplashSettingsFragment> create(
      Provider<LanguageHandler> languageHandlerProvider) {
    return new SplashSettingsFragment_MembersInjector(languageHandlerProvider);
  }

  @Override
  public void injectMembers(SplashSettingsFragment instance) {
    // Each call asks the provider again, so whether the handler is shared depends on the
    // provider's scope.
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  public static void injectMLanguageHandler(
      SplashSettingsFragment instance, LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }
}
