/*
 * Fills the five dependency fields of a LocationHandler from Providers. The constructor, or the
 * static create factory, stores one Provider per dependency. injectMembers calls get() on each
 * Provider in order and hands the value to a static setter that assigns the matching public field.
 * Because each call asks the Providers again, whether instances are shared is decided by the
 * Providers, not here.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import com.peldavel.mobileapp.helpers.DebugHelper;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationHandler_MembersInjector
    implements MembersInjector<LocationHandler> {
  /**
   * Providers are kept rather than values, so fetching is deferred until injectMembers.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public LocationHandler_MembersInjector(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<DebugHelper> debugHelperProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.languageHandlerProvider = languageHandlerProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  @Override
  public void injectMembers(LocationHandler instance) {
    // Order is context, Gson, shared prefs, language handler, debug helper. A throwing Provider
    // leaves the later fields unset.
    injectMContext(instance, contextProvider.get());
    injectMGson(instance, gsonProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
    // LocationHandler's name comparator reads this field, so it has to be set before any countries
    // are sorted.
    injectMLanguageHandler(instance, languageHandlerProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * Same as the constructor, but returned as the MembersInjector interface type.
   */
  public static MembersInjector<LocationHandler> create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<DebugHelper> debugHelperProvider) {
    return new LocationHandler_MembersInjector(
        contextProvider, gsonProvider, sharedPrefsProvider, languageHandlerProvider, debugHelperProvider);
  }

  public static void injectMContext(LocationHandler instance, Context context) {
    instance.context = context;
  }

  public static void injectMGson(LocationHandler instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectMSharedPrefs(
      LocationHandler instance, SharedPrefsHandler sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  /**
   * Each static setter writes one field directly and can also be called on its own.
   */
  public static void injectMLanguageHandler(
      LocationHandler instance, LanguageHandler languageHandler) {
    instance.languageHandler = languageHandler;
  }

  public static void injectMDebugHelper(
      LocationHandler instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }
}
