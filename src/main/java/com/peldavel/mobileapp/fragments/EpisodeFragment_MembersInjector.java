/*
 * Sets five fields of an EpisodeFragment from five providers. Cache and statistics on the base
 * fragment go through BaseFragment_MembersInjector. EpisodeFragment's own cache, dataHandler,
 * event bus and language handler go through the static setters below, which can also be called one
 * at a time.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EpisodeFragment_MembersInjector implements MembersInjector<EpisodeFragment> {
  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public EpisodeFragment_MembersInjector(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<LanguageHandler> languageHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<EpisodeFragment> create(Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<LanguageHandler> languageHandlerProvider) {
    return new EpisodeFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider, eventBusProvider, languageHandlerProvider);
  }

  /**
   * Base fields are set before the subclass fields, each from its own get() call on the matching
   * provider.
   */
  @Override
  public void injectMembers(EpisodeFragment instance) {
    BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
    // cacheProvider is asked a second time, here for the fragment's own cache field, which is
    // separate from the base one set just above. The two fields hold the same object only if the
    // provider returns the same instance on each get().
    injectMCache(instance, cacheProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  /**
   * Assigns only EpisodeFragment's cache field, not the base fragment's.
   */
  public static void injectMCache(EpisodeFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectMDataHandler(EpisodeFragment instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMEventBus(EpisodeFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMLanguageHandler(EpisodeFragment instance,
      LanguageHandler languageHandler) {
    instance.languageHandler = languageHandler;
  }
}
