/*
 * Implements Dagger's MembersInjector for FilterHandler. It holds one Provider per injected field,
 * and injectMembers fetches a value from each and writes it into the matching public field of the
 * given instance. The static create factory and the four static setters let a component build the
 * injector or fill a single field without going through an instance. Fields are filled in the
 * order debugHelper, sharedPrefs, languageHandler, locationHandler. Each provider's get runs once
 * per injectMembers call, so whether instances are shared is decided by the providers.
 */
package com.peldavel.mobileapp.handlers;

import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterHandler_MembersInjector implements MembersInjector<FilterHandler> {
  public final Provider<DebugHelper> debugHelperProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public final Provider<LocationHandler> locationHandlerProvider;

  public FilterHandler_MembersInjector(Provider<DebugHelper> debugHelperProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<LocationHandler> locationHandlerProvider) {
    this.debugHelperProvider = debugHelperProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.languageHandlerProvider = languageHandlerProvider;
    this.locationHandlerProvider = locationHandlerProvider;
  }

  public static MembersInjector<FilterHandler> create(Provider<DebugHelper> debugHelperProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<LocationHandler> locationHandlerProvider) {
    return new FilterHandler_MembersInjector(debugHelperProvider, sharedPrefsProvider, languageHandlerProvider, locationHandlerProvider);
  }

  @Override
  public void injectMembers(FilterHandler instance) {
    injectMDebugHelper(instance, debugHelperProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
    injectMLocationHandler(instance, locationHandlerProvider.get());
  }

  /**
   * The target fields are public, so each setter assigns directly without reflection.
   */
  public static void injectMDebugHelper(FilterHandler instance, DebugHelper mDebugHelper) {
    instance.debugHelper = mDebugHelper;
  }

  public static void injectMSharedPrefs(FilterHandler instance, SharedPrefsHandler mSharedPrefs) {
    instance.sharedPrefs = mSharedPrefs;
  }

  public static void injectMLanguageHandler(FilterHandler instance,
      LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }

  public static void injectMLocationHandler(FilterHandler instance,
      LocationHandler mLocationHandler) {
    instance.locationHandler = mLocationHandler;
  }
}
