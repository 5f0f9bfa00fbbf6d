/*
 * Fills a ManageFollowFragment's injected fields from three Dagger providers. The base fragment's
 * cache and statistics fields are set through BaseFragment_MembersInjector, and this class's
 * dataHandler field is set directly. Each injectMembers call asks every provider for one value.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageFollowFragment_MembersInjector implements MembersInjector<ManageFollowFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public ManageFollowFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<ManageFollowFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    return new ManageFollowFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
  }

  @Override
  public void injectMembers(ManageFollowFragment instance) {
    // Base fields are set before dataHandler; nothing in these assignments depends on that order.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  /**
   * Static, so it can set the field without an injector instance; it only assigns the given
   * handler.
   */
  public static void injectMDataHandler(ManageFollowFragment instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }
}
