/*
 * Fills a PodcastFragment's injected fields from three providers. The base cache and statistics
 * fields are set through BaseFragment_MembersInjector, then this class's own cache and dataHandler
 * fields are set. The cache provider is asked twice per injection, once for each cache field.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PodcastFragment_MembersInjector implements MembersInjector<PodcastFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public PodcastFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<PodcastFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    return new PodcastFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
  }

  @Override
  public void injectMembers(PodcastFragment instance) {
    // Each get() call is separate, so whether the base cache and the cache field hold the same
    // object depends on how the provider is bound.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMCache(instance, cacheProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  /**
   * Assigns the subclass's cache field, which PodcastFragment reads and writes for its theme.
   */
  public static void injectMCache(PodcastFragment instance, Cache mCache) {
    instance.cache = mCache;
  }

  /**
   * Sets the dataHandler that readArguments and loadData use.
   */
  public static void injectMDataHandler(PodcastFragment instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }
}
