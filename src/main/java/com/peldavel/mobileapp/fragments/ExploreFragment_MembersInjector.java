/*
 * Sets the injectable fields of an ExploreFragment: cache and statistics on the base fragment
 * through BaseFragment_MembersInjector, then ExploreFragment's own cache and debugHelper through
 * the static setters below.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public ExploreFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DebugHelper> debugHelperProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<ExploreFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DebugHelper> debugHelperProvider) {
    return new ExploreFragment_MembersInjector(cacheProvider, statisticsProvider, debugHelperProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    // This is a second get() on cacheProvider, for the subclass's cache field, which is distinct
    // from the base field set above. Both hold one object only if the provider hands back the same
    // instance.
    injectMCache(instance, cacheProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * Assigns the ExploreFragment field only, not the base fragment's cache.
   */
  public static void injectMCache(ExploreFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectMDebugHelper(ExploreFragment instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }
}
