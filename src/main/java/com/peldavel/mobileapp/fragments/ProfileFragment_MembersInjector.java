/*
 * Fills a ProfileFragment's base cache and statistics fields through BaseFragment_MembersInjector,
 * asking each provider once per injectMembers call; ProfileFragment adds no injected fields of its
 * own.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public ProfileFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    return new ProfileFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    // Statistics is set after cache; the two assignments do not depend on each other.
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
  }
}
