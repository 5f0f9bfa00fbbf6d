/*
 * Fills the five dependency fields of a LanguageHandler from Providers. The constructor, or the
 * static create factory, stores one Provider per dependency. injectMembers then calls get() on
 * each Provider in turn and passes the value to the matching static setter, which writes the field
 * on the instance directly. Every injectMembers call asks each Provider again, so whether two
 * handlers share an object depends on the Provider.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageHandler_MembersInjector
    implements MembersInjector<LanguageHandler> {
  /**
   * Providers are held rather than values, so nothing is fetched until injectMembers runs.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<PeldavelApi> apiProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public LanguageHandler_MembersInjector(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PeldavelApi> apiProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.apiProvider = apiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  @Override
  public void injectMembers(LanguageHandler instance) {
    // Fields are filled in a fixed order: context, Gson, API, shared prefs, debug helper. If a
    // Provider throws, the fields after it are left unset.
    injectMContext(instance, contextProvider.get());
    injectMGson(instance, gsonProvider.get());
    injectMApi(instance, apiProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * Same as calling the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<LanguageHandler> create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<PeldavelApi> apiProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider) {
    return new LanguageHandler_MembersInjector(
        contextProvider, gsonProvider, apiProvider, sharedPrefsProvider, debugHelperProvider);
  }

  public static void injectMContext(LanguageHandler instance, Context context) {
    instance.context = context;
  }

  public static void injectMGson(LanguageHandler instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The parameter is called api, but the field it writes is peldavelApi.
   */
  public static void injectMApi(LanguageHandler instance, PeldavelApi api) {
    instance.peldavelApi = api;
  }

  public static void injectMSharedPrefs(
      LanguageHandler instance, SharedPrefsHandler sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectMDebugHelper(LanguageHandler instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }
}
