/*
 * Fills a SearchFragment's injected fields from four providers. Cache and statistics belong to the
 * base fragment and are set through BaseFragment_MembersInjector, while the event bus and filter
 * handler are written straight into the fragment's public fields. The constructor and create only
 * store the providers; no value is fetched until injectMembers runs.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<EventBus> mEventBusProvider;

  public final Provider<FilterHandler> mFilterHandlerProvider;

  public SearchFragment_MembersInjector(
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<FilterHandler> mFilterHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mFilterHandlerProvider = mFilterHandlerProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<FilterHandler> mFilterHandlerProvider) {
    return new SearchFragment_MembersInjector(
        cacheProvider, statisticsProvider, mEventBusProvider, mFilterHandlerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Each call asks every provider for a value once; whether that value is new or shared depends
    // on the provider's binding.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
    injectMFilterHandler(instance, mFilterHandlerProvider.get());
  }

  /**
   * Writes the field directly, so eventBus and filterHandler in SearchFragment must not be
   * private.
   */
  public static void injectMEventBus(SearchFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMFilterHandler(SearchFragment instance, FilterHandler filterHandler) {
    instance.filterHandler = filterHandler;
  }
}
