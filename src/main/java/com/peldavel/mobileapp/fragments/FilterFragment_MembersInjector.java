/*
 * Fills a FilterFragment's injected fields from providers: first the cache and statistics fields
 * through BaseFragment's injector, then the fragment's own seven handler and helper fields. The
 * constructor and create only store the providers; injectMembers calls get() on each one at
 * injection time, so whether instances are shared depends on how each provider is scoped. The
 * static inject methods each assign one field and can be called without going through the
 * providers.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.LocationHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public final Provider<LocationHandler> locationHandlerProvider;

  public final Provider<FilterHandler> filterHandlerProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public FilterFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<LocationHandler> locationHandlerProvider, Provider<FilterHandler> filterHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<DebugHelper> debugHelperProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.languageHandlerProvider = languageHandlerProvider;
    this.locationHandlerProvider = locationHandlerProvider;
    this.filterHandlerProvider = filterHandlerProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<FilterFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<LocationHandler> locationHandlerProvider, Provider<FilterHandler> filterHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<DebugHelper> debugHelperProvider) {
    return new FilterFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider,
        languageHandlerProvider, locationHandlerProvider, filterHandlerProvider, sharedPrefsHandlerProvider, eventBusProvider, debugHelperProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    // The base fields are assigned first, then the fields declared in FilterFragment.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
    injectMLocationHandler(instance, locationHandlerProvider.get());
    injectMFilterHandler(instance, filterHandlerProvider.get());
    // The method name differs from the field it sets: it assigns sharedPrefsHandler.
    injectMSharedPrefs(instance, sharedPrefsHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * Each static setter writes directly into the fragment's public field, which is why those fields
   * cannot be private.
   */
  public static void injectMDataHandler(FilterFragment instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMLanguageHandler(FilterFragment instance,
      LanguageHandler languageHandler) {
    instance.languageHandler = languageHandler;
  }

  public static void injectMLocationHandler(FilterFragment instance,
      LocationHandler locationHandler) {
    instance.locationHandler = locationHandler;
  }

  public static void injectMFilterHandler(FilterFragment instance, FilterHandler filterHandler) {
    instance.filterHandler = filterHandler;
  }

  public static void injectMSharedPrefs(FilterFragment instance,
      SharedPrefsHandler sharedPrefsHandler) {
    instance.sharedPrefsHandler = sharedPrefsHandler;
  }

  public static void injectMEventBus(FilterFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMDebugHelper(FilterFragment instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }
}
