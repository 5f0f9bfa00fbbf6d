/*
 * Fills an AuthorFragment's injected fields with Dagger, using the three providers given at
 * construction or to create. injectMembers first sets the fields declared by BaseFragment through
 * BaseFragment_MembersInjector, then the fragment's own dataHandler and cache. The static inject
 * methods each assign one field and can be called on their own.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorFragment_MembersInjector implements MembersInjector<AuthorFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public AuthorFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<AuthorFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider) {
    return new AuthorFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
  }

  @Override
  public void injectMembers(AuthorFragment instance) {
    // Cache is taken from its provider twice, once for the base field and once for the fragment's
    // own cache field, so both come from the same provider.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMCache(instance, cacheProvider.get());
  }

  public static void injectMDataHandler(AuthorFragment instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMCache(AuthorFragment instance, Cache mCache) {
    instance.cache = mCache;
  }
}
