/*
 * Dagger injector for BaseRecyclerViewFragment, which adds no injected fields of its own.
 * injectMembers therefore only fills the cache and statistics fields declared by BaseFragment via
 * BaseFragment_MembersInjector. Each call obtains values from the two providers passed to the
 * constructor or to create.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRecyclerViewFragment_MembersInjector implements MembersInjector<BaseRecyclerViewFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public BaseRecyclerViewFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<BaseRecyclerViewFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    return new BaseRecyclerViewFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(BaseRecyclerViewFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
  }
}
