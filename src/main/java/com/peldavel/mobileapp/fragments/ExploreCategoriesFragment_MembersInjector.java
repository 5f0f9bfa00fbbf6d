/*
 * Sets the three injectable fields of an ExploreCategoriesFragment: cache and statistics on the
 * base fragment through BaseFragment_MembersInjector, then dataHandler directly. The static create
 * method just wraps the constructor. The providers are kept so that each injectMembers call draws
 * its values with get() at call time.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreCategoriesFragment_MembersInjector implements MembersInjector<ExploreCategoriesFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public ExploreCategoriesFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<ExploreCategoriesFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    return new ExploreCategoriesFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
  }

  /**
   * The three assignments touch different fields, so none depends on another.
   */
  @Override
  public void injectMembers(ExploreCategoriesFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  /**
   * Sets only dataHandler, leaving the base fields as they are.
   */
  public static void injectMDataHandler(ExploreCategoriesFragment instance,
      DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }
}
