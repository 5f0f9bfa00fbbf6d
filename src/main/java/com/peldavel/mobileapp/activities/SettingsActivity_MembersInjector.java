/*
 * Fills the four injected fields of SettingsActivity from providers. injectMembers fetches one
 * value from each provider in the order download API, data handler, event bus, statistics. Each
 * static inject method writes one public field directly and can also be used on its own.
 */
package com.peldavel.mobileapp.activities;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public final Provider<PeldavelDownloadApi> downloadApiProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Statistics> statisticsProvider;

  /**
   * Providers are only stored here and not resolved until injectMembers runs, so constructing this
   * object touches none of the dependencies.
   */
  public SettingsActivity_MembersInjector(
      Provider<PeldavelDownloadApi> downloadApiProvider,
      Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider) {
    this.downloadApiProvider = downloadApiProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<PeldavelDownloadApi> downloadApiProvider,
      Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider) {
    return new SettingsActivity_MembersInjector(
        downloadApiProvider, dataHandlerProvider, eventBusProvider, statisticsProvider);
  }

  /**
   * Each call pulls values from the providers again. Whether they are the same instances as before
   * depends on each provider.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    injectMPeldavelDownloadApi(instance, downloadApiProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  public static void injectMPeldavelDownloadApi(
      SettingsActivity instance, PeldavelDownloadApi mPeldavelDownloadApi) {
    instance.downloadApi = mPeldavelDownloadApi;
  }

  public static void injectMDataHandler(SettingsActivity instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMEventBus(SettingsActivity instance, EventBus mEventBus) {
    instance.eventBus = mEventBus;
  }

  public static void injectMStatistics(SettingsActivity instance, Statistics mStatistics) {
    instance.statistics = mStatistics;
  }
}
