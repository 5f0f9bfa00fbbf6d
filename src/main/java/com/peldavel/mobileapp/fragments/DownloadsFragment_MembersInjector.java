/*
 * Sets the injectable fields of a DownloadsFragment from three providers. The cache and statistics
 * fields on the base fragment go through BaseFragment_MembersInjector, and dataHandler is assigned
 * directly. injectMembers calls get() on every provider once per call, so whether two fragments
 * share an instance depends on how each provider is scoped.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsFragment_MembersInjector implements MembersInjector<DownloadsFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public DownloadsFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<DownloadsFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    return new DownloadsFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
  }

  @Override
  public void injectMembers(DownloadsFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  /**
   * Can be called on its own to set only dataHandler, without touching the base fields.
   */
  public static void injectMDataHandler(DownloadsFragment instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }
}
