/*
 * Dagger injector for FullscreenBaseFragment that sets the same two fields as the base injector,
 * asking each provider for one value per injectMembers call. It has no fields of its own to
 * inject.
 */
package com.peldavel.mobileapp.fragments.base;

import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenBaseFragment_MembersInjector
    implements MembersInjector<FullscreenBaseFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public FullscreenBaseFragment_MembersInjector(
      Provider<Cache> cacheProvider, Provider<Statistics> statisticsProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<FullscreenBaseFragment> create(
      Provider<Cache> cacheProvider, Provider<Statistics> statisticsProvider) {
    return new FullscreenBaseFragment_MembersInjector(cacheProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(FullscreenBaseFragment instance) {
    // The fields are declared on BaseFragment, so the base injector's static setters do the
    // assignment.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
  }
}
