/*
 * Dagger injector for BaseContainerFragment, which declares no injected fields of its own.
 * injectMembers therefore only sets the cache and statistics fields of BaseFragment through
 * BaseFragment_MembersInjector, each obtained from its provider on every call.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseContainerFragment_MembersInjector implements MembersInjector<BaseContainerFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public BaseContainerFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<BaseContainerFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    // Static factory taking the same two providers as the constructor.
    return new BaseContainerFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(BaseContainerFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
  }
}
