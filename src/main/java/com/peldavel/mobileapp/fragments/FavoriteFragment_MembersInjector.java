/*
 * Sets the four injectable fields of a FavoriteFragment: cache and statistics on the base fragment
 * through BaseFragment_MembersInjector, then dataHandler and debugHelper through the static
 * setters below. The providers are stored at construction and queried only inside injectMembers,
 * once each per call. So whether instances are shared across fragments depends on each provider.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public FavoriteFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<DebugHelper> debugHelperProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<FavoriteFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<DebugHelper> debugHelperProvider) {
    return new FavoriteFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider, debugHelperProvider);
  }

  /**
   * Base fields are set first, then the subclass fields. No assignment reads another, so the order
   * does not change the result.
   */
  @Override
  public void injectMembers(FavoriteFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * Assigns just this field and can be used alone, for example to put a different DataHandler into
   * a fragment.
   */
  public static void injectMDataHandler(FavoriteFragment instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMDebugHelper(FavoriteFragment instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }
}
