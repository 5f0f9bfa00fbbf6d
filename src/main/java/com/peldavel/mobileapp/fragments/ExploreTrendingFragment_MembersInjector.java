/*
 * Sets an ExploreTrendingFragment's three injectable fields from providers held since
 * construction. Cache and statistics on the base fragment go through BaseFragment_MembersInjector,
 * then dataHandler is set directly. Each injectMembers call takes one value from every provider.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreTrendingFragment_MembersInjector implements MembersInjector<ExploreTrendingFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public ExploreTrendingFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<ExploreTrendingFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    return new ExploreTrendingFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
  }

  /**
   * Values are fetched at injection time, not when the injector is built.
   */
  @Override
  public void injectMembers(ExploreTrendingFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  /**
   * Lets dataHandler be set on its own without the base fields.
   */
  public static void injectMDataHandler(ExploreTrendingFragment instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }
}
