/*
 * Dagger members injector for FavoritesFragment: it keeps providers for Cache and Statistics.
 * injectMembers fills the base fragment's cache and statistics fields first, then the fragment's
 * own cache field.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public FavoritesFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<FavoritesFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    return new FavoritesFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override public void injectMembers(FavoritesFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    // The provider is asked again here, so this field holds the same Cache as the base field only
    // if the provider hands out one shared instance.
    injectMCache(instance, cacheProvider.get());
  }

  /**
   * Assigns the public field directly, which is why the fragment's injected field cannot be
   * private.
   */
  public static void injectMCache(FavoritesFragment instance, Cache mCache) {
    instance.cache = mCache;
  }
}
