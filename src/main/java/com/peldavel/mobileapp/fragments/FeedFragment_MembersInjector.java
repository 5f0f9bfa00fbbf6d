/*
 * Dagger members injector for FeedFragment. The constructor and create store five providers, one
 * each for Cache, Statistics, DataHandler, EventBus and FilterHandler. injectMembers asks each
 * provider for a value and writes it into a field: first the two base-fragment fields through
 * BaseFragment_MembersInjector, then the fragment's cache, data handler, event bus and filter
 * handler. FeedFragment requests injection in onCreate, and its onCreateView relies on dataHandler
 * and eventBus already being set by then.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<FilterHandler> filterHandlerProvider;

  public FeedFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<FilterHandler> filterHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.filterHandlerProvider = filterHandlerProvider;
  }

  public static MembersInjector<FeedFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<FilterHandler> filterHandlerProvider) {
    return new FeedFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider,
        eventBusProvider, filterHandlerProvider);
  }

  @Override public void injectMembers(FeedFragment instance) {
    // Base-fragment fields are filled first, then the FeedFragment fields. Each get() call is
    // separate, so the two cache fields hold the same object only if cacheProvider hands out one
    // shared instance.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMCache(instance, cacheProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMFilterHandler(instance, filterHandlerProvider.get());
  }

  /**
   * Each of these static setters assigns one public field and can be called without an injector
   * instance; field injection of this kind needs the fields to be non-private.
   */
  public static void injectMCache(FeedFragment instance, Cache mCache) {
    instance.cache = mCache;
  }

  public static void injectMDataHandler(FeedFragment instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMEventBus(FeedFragment instance, EventBus mEventBus) {
    instance.eventBus = mEventBus;
  }

  public static void injectMFilterHandler(FeedFragment instance, FilterHandler mFilterHandler) {
    instance.filterHandler = mFilterHandler;
  }
}
