/*
 * Sets the four injected fields of a ConfigHandler from the providers it holds. injectMembers
 * resolves each provider in a fixed order and passes the value to a static setter. Callers can
 * also use a setter alone with a value they already have.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import com.peldavel.mobileapp.network.PeldavelApi;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigHandler_MembersInjector implements MembersInjector<ConfigHandler> {
  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<PeldavelApi> apiProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public ConfigHandler_MembersInjector(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PeldavelApi> apiProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.apiProvider = apiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<ConfigHandler> create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PeldavelApi> apiProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider) {
    return new ConfigHandler_MembersInjector(contextProvider, gsonProvider, apiProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(ConfigHandler instance) {
    // Every call resolves all four providers again, so without scoping each ConfigHandler gets its
    // own objects. The four fields must be set before ConfigHandler loads its config, because
    // loading reads context, gson and sharedPrefs.
    injectMContext(instance, contextProvider.get());
    injectMGson(instance, gsonProvider.get());
    injectMApi(instance, apiProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
  }

  /**
   * The setter names differ from the fields they write: injectMContext sets context, and the other
   * three follow the same pattern.
   */
  public static void injectMContext(ConfigHandler instance, Context mContext) {
    instance.context = mContext;
  }

  public static void injectMGson(ConfigHandler instance, Gson mGson) {
    instance.gson = mGson;
  }

  public static void injectMApi(ConfigHandler instance, PeldavelApi mApi) {
    instance.api = mApi;
  }

  public static void injectMSharedPrefs(ConfigHandler instance, SharedPrefsHandler mSharedPrefs) {
    instance.sharedPrefs = mSharedPrefs;
  }
}
