/*
 * Fills the two injected fields of a BaseFragment from Dagger providers. Each injectMembers call
 * asks each provider for one value and assigns it straight to the field, so whether fragments
 * share an instance depends on the provider. The static setters are public because the fields live
 * on BaseFragment and subclass injectors reuse them.
 */
package com.peldavel.mobileapp.fragments.base;

import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public BaseFragment_MembersInjector(
      Provider<Cache> cacheProvider, Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<Cache> cacheProvider, Provider<Statistics> statisticsProvider) {
    return new BaseFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The two assignments are independent, so their order has no effect.
    injectMCache(instance, cacheProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  /**
   * Static so it can set the field without an instance of this injector.
   */
  public static void injectMCache(BaseFragment instance, Cache mCache) {
    instance.mCache = mCache;
  }

  public static void injectMStatistics(BaseFragment instance, Statistics mStatistics) {
    instance.mStatistics = mStatistics;
  }
}
