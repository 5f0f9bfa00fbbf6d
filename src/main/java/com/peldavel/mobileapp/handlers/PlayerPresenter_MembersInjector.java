/*
 * Fills the six dependency fields of a PlayerPresenter from Providers. The constructor, or the
 * static create factory, keeps one Provider per dependency. injectMembers calls get() on each
 * Provider in order and passes the result to a static setter that assigns the matching public
 * field on the presenter. Each call asks every Provider again, so sharing of objects such as the
 * event bus is decided by the Providers.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PlayerPresenter_MembersInjector
    implements MembersInjector<PlayerPresenter> {
  /**
   * Providers are stored rather than values, so nothing is resolved until injectMembers.
   */
  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Context> contextProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<Statistics> statisticsProvider;

  public PlayerPresenter_MembersInjector(
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<DataHandler> dataHandlerProvider,
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.cacheProvider = cacheProvider;
    this.statisticsProvider = statisticsProvider;
  }

  @Override
  public void injectMembers(PlayerPresenter instance) {
    // The order is shared prefs, event bus, context, data handler, cache, statistics. A Provider
    // that throws leaves the later fields unset. PlayerPresenter registers on eventBus right after
    // injection, so that field must be filled by then.
    injectMSharedPrefsHandler(instance, sharedPrefsProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMContext(instance, contextProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMCache(instance, cacheProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  /**
   * Same as the constructor, but the injector is returned as the MembersInjector interface type.
   */
  public static MembersInjector<PlayerPresenter> create(
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<DataHandler> dataHandlerProvider,
      Provider<Cache> cacheProvider,
      Provider<Statistics> statisticsProvider) {
    return new PlayerPresenter_MembersInjector(
        sharedPrefsProvider,
        eventBusProvider,
        contextProvider,
        dataHandlerProvider,
        cacheProvider,
        statisticsProvider);
  }

  /**
   * The method and parameter say sharedPrefsHandler, but the field written is sharedPrefs.
   */
  public static void injectMSharedPrefsHandler(
      PlayerPresenter instance, SharedPrefsHandler sharedPrefsHandler) {
    instance.sharedPrefs = sharedPrefsHandler;
  }

  /**
   * Each static setter writes one field directly and can be used on its own.
   */
  public static void injectMEventBus(PlayerPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMContext(PlayerPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectMDataHandler(PlayerPresenter instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMCache(PlayerPresenter instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectMStatistics(PlayerPresenter instance, Statistics statistics) {
    instance.statistics = statistics;
  }
}
