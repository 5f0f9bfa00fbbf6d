/*
 * Fills the two fields a FullscreenBaseRecyclerViewFragment inherits, the cache and the statistics
 * tracker, by delegating to BaseFragment's injector with values taken from the stored providers
 * when injectMembers runs.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenBaseRecyclerViewFragment_MembersInjector implements MembersInjector<FullscreenBaseRecyclerViewFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public FullscreenBaseRecyclerViewFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<FullscreenBaseRecyclerViewFragment> create(
      Provider<Cache> cacheProvider, Provider<Statistics> statisticsProvider) {
    return new FullscreenBaseRecyclerViewFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(FullscreenBaseRecyclerViewFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
  }
}
