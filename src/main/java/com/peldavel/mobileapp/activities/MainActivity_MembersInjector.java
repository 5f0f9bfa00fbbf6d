/*
 * Fills MainActivity's injected fields from seven providers. create and the constructor only store
 * the providers, and nothing is fetched until injectMembers. That method calls get on each
 * provider in turn and passes the result to a static setter that writes the matching public field.
 * Because values are fetched on every call, two injectMembers calls may give the activity
 * different instances, depending on each provider's scope.
 */
package com.peldavel.mobileapp.activities;

import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.handlers.StreamedDurationRepository;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the injected fields of MainActivity. Each provider is queried once per
 * injectMembers call, and nothing checks for a null value.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<ConfigHandler> configHandlerProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<PeldavelDownloadApi> downloadApiProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public final Provider<StreamedDurationRepository> streamedDurationRepositoryProvider;

  /**
   * Stores the providers unchanged; a null provider only fails, with an exception, when
   * injectMembers calls get on it.
   */
  public MainActivity_MembersInjector(
      Provider<DataHandler> dataHandlerProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<Statistics> statisticsProvider,
      Provider<PeldavelDownloadApi> downloadApiProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider,
      Provider<StreamedDurationRepository> streamedDurationRepositoryProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.statisticsProvider = statisticsProvider;
    this.downloadApiProvider = downloadApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.debugHelperProvider = debugHelperProvider;
    this.streamedDurationRepositoryProvider = streamedDurationRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DataHandler> dataHandlerProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<Statistics> statisticsProvider,
      Provider<PeldavelDownloadApi> downloadApiProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider,
      Provider<StreamedDurationRepository> streamedDurationRepositoryProvider) {
    return new MainActivity_MembersInjector(
        dataHandlerProvider, configHandlerProvider, statisticsProvider, downloadApiProvider, sharedPrefsProvider, debugHelperProvider, streamedDurationRepositoryProvider);
  }

  /**
   * Fetches run in field order, data handler first and streamed duration repository last; if a
   * provider throws, the fields before it are already written and those after it stay unset.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMConfigHandler(instance, configHandlerProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
    injectMPeldavelDownloadApi(instance, downloadApiProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
    injectMStreamedDurationRepository(instance, streamedDurationRepositoryProvider.get());
  }

  /**
   * A plain assignment with no check, so a null argument simply clears the field; each setter can
   * also be called alone to set one field.
   */
  public static void injectMDataHandler(MainActivity instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMConfigHandler(MainActivity instance, ConfigHandler mConfigHandler) {
    instance.configHandler = mConfigHandler;
  }

  public static void injectMStatistics(MainActivity instance, Statistics mStatistics) {
    instance.statistics = mStatistics;
  }

  public static void injectMPeldavelDownloadApi(MainActivity instance, PeldavelDownloadApi mPeldavelDownloadApi) {
    instance.downloadApi = mPeldavelDownloadApi;
  }

  public static void injectMSharedPrefs(MainActivity instance, SharedPrefsHandler mSharedPrefs) {
    instance.sharedPrefs = mSharedPrefs;
  }

  public static void injectMDebugHelper(MainActivity instance, DebugHelper mDebugHelper) {
    instance.debugHelper = mDebugHelper;
  }

  public static void injectMStreamedDurationRepository(MainActivity instance, StreamedDurationRepository mStreamedDurationRepository) {
    instance.streamedDurationRepository = mStreamedDurationRepository;
  }
}
