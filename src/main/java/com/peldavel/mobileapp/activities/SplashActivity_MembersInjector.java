/*
 * Fills SplashActivity's four injected fields: the data handler, config handler, shared
 * preferences handler and debug helper. It keeps the providers given to create or the constructor,
 * and each injectMembers call fetches one value from each provider and writes it through the
 * matching static setter into the activity's public field.
 */
package com.peldavel.mobileapp.activities;

import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the injected fields of SplashActivity. Each provider is queried once per
 * injectMembers call, and nothing checks for a null value.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<ConfigHandler> configHandlerProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  /**
   * Stores the providers only; a null one fails with an exception on the first injectMembers call.
   */
  public SplashActivity_MembersInjector(
      Provider<DataHandler> dataHandlerProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<DataHandler> dataHandlerProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider) {
    return new SplashActivity_MembersInjector(
        dataHandlerProvider, configHandlerProvider, sharedPrefsProvider, debugHelperProvider);
  }

  /**
   * If a provider throws, the fields written before it stay set and the later ones stay unset;
   * dataHandler is written first and debugHelper last.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMConfigHandler(instance, configHandlerProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * No null check, so a null value passes straight into the field.
   */
  public static void injectMDataHandler(SplashActivity instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMConfigHandler(SplashActivity instance, ConfigHandler mConfigHandler) {
    instance.configHandler = mConfigHandler;
  }

  public static void injectMSharedPrefs(SplashActivity instance, SharedPrefsHandler mSharedPrefs) {
    instance.sharedPrefs = mSharedPrefs;
  }

  public static void injectMDebugHelper(SplashActivity instance, DebugHelper mDebugHelper) {
    instance.debugHelper = mDebugHelper;
  }
}
