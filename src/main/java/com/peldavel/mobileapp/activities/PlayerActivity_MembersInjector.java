/*
 * Fills the three injected fields of PlayerActivity from providers. injectMembers fetches one
 * value from each provider and writes it straight into the activity's public fields through the
 * static inject methods. Each of those methods sets a single field and can also be called on its
 * own.
 */
package com.peldavel.mobileapp.activities;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public PlayerActivity_MembersInjector(
      Provider<DataHandler> dataHandlerProvider,
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<PlayerActivity> create(
      Provider<DataHandler> dataHandlerProvider,
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    return new PlayerActivity_MembersInjector(
        dataHandlerProvider, cacheProvider, statisticsProvider);
  }

  /**
   * Providers are queried in the order data handler, cache, statistics. Whether a call yields a
   * new or a shared instance depends on each provider.
   */
  @Override
  public void injectMembers(PlayerActivity instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMCache(instance, cacheProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  public static void injectMDataHandler(PlayerActivity instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMCache(PlayerActivity instance, Cache mCache) {
    instance.cache = mCache;
  }

  public static void injectMStatistics(PlayerActivity instance, Statistics mStatistics) {
    instance.statistics = mStatistics;
  }
}
