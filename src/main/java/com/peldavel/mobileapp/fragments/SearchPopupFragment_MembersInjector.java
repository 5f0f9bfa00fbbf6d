/*
 * Fills a SearchPopupFragment's injected fields from six providers. Cache and statistics belong to
 * the base fragment and are set through BaseFragment_MembersInjector. The data, language and
 * filter handlers and the event bus are written straight into the fragment's public fields by this
 * class's static setters. The constructor and create only keep the providers, so no dependency is
 * resolved until injectMembers is called.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SearchPopupFragment_MembersInjector
    implements MembersInjector<SearchPopupFragment> {
  /**
   * The providers are kept for the injector's lifetime and read again on each injectMembers call.
   */
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> mDataHandlerProvider;

  public final Provider<LanguageHandler> mLanguageHandlerProvider;

  public final Provider<FilterHandler> mFilterHandlerProvider;

  public final Provider<EventBus> mEventBusProvider;

  public SearchPopupFragment_MembersInjector(
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider,
      Provider<DataHandler> mDataHandlerProvider,
      Provider<LanguageHandler> mLanguageHandlerProvider,
      Provider<FilterHandler> mFilterHandlerProvider,
      Provider<EventBus> mEventBusProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.mDataHandlerProvider = mDataHandlerProvider;
    this.mLanguageHandlerProvider = mLanguageHandlerProvider;
    this.mFilterHandlerProvider = mFilterHandlerProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor.
   */
  public static MembersInjector<SearchPopupFragment> create(
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider,
      Provider<DataHandler> mDataHandlerProvider,
      Provider<LanguageHandler> mLanguageHandlerProvider,
      Provider<FilterHandler> mFilterHandlerProvider,
      Provider<EventBus> mEventBusProvider) {
    return new SearchPopupFragment_MembersInjector(
        cacheProvider,
        statisticsProvider,
        mDataHandlerProvider,
        mLanguageHandlerProvider,
        mFilterHandlerProvider,
        mEventBusProvider);
  }

  @Override
  public void injectMembers(SearchPopupFragment instance) {
    // Base-class fields are set first, then this fragment's own, with one provider get per field.
    // SearchPopupFragment reads these handlers in loadItems during onCreateView, so injection must
    // finish before its view is created.
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    injectMDataHandler(instance, mDataHandlerProvider.get());
    injectMLanguageHandler(instance, mLanguageHandlerProvider.get());
    injectMFilterHandler(instance, mFilterHandlerProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  /**
   * Each static setter writes the field directly, so the target fields must not be private.
   */
  public static void injectMDataHandler(SearchPopupFragment instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMLanguageHandler(
      SearchPopupFragment instance, LanguageHandler languageHandler) {
    instance.languageHandler = languageHandler;
  }

  public static void injectMFilterHandler(SearchPopupFragment instance, FilterHandler filterHandler) {
    instance.filterHandler = filterHandler;
  }

  public static void injectMEventBus(SearchPopupFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
