/*
 * Fills the fourteen injected fields of a DataHandler from the providers this injector holds.
 * create and the constructor only store the providers. injectMembers resolves each one and hands
 * the value to a matching static setter, in the same order as the constructor parameters.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DataHandler_MembersInjector implements MembersInjector<DataHandler> {
  public final Provider<Cache> cacheProvider;

  public final Provider<LocationHandler> locationHandlerProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<PeldavelApi> peldavelApiProvider;

  public final Provider<PeldavelDownloadApi> peldavelDownloadApiProvider;

  public final Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<ConfigHandler> configHandlerProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public final Provider<FilterHandler> filterHandlerProvider;

  /**
   * Each of the fourteen parameters has its own distinct type, so a call with the arguments out of
   * order fails to compile instead of putting a value in the wrong field.
   */
  public DataHandler_MembersInjector(Provider<Cache> cacheProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PeldavelApi> peldavelApiProvider,
      Provider<PeldavelDownloadApi> peldavelDownloadApiProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<Statistics> statisticsProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<DebugHelper> debugHelperProvider, Provider<FilterHandler> filterHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.locationHandlerProvider = locationHandlerProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.peldavelApiProvider = peldavelApiProvider;
    this.peldavelDownloadApiProvider = peldavelDownloadApiProvider;
    this.roomDatabaseHandlerProvider = roomDatabaseHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.statisticsProvider = statisticsProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.languageHandlerProvider = languageHandlerProvider;
    this.debugHelperProvider = debugHelperProvider;
    this.filterHandlerProvider = filterHandlerProvider;
  }

  /**
   * Returns the injector as a MembersInjector of DataHandler and resolves nothing; no provider is
   * used until injectMembers runs.
   */
  public static MembersInjector<DataHandler> create(Provider<Cache> cacheProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PeldavelApi> peldavelApiProvider,
      Provider<PeldavelDownloadApi> peldavelDownloadApiProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<Statistics> statisticsProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<DebugHelper> debugHelperProvider, Provider<FilterHandler> filterHandlerProvider) {
    return new DataHandler_MembersInjector(cacheProvider, locationHandlerProvider, sharedPrefsHandlerProvider, contextProvider, gsonProvider, peldavelApiProvider, peldavelDownloadApiProvider, roomDatabaseHandlerProvider, eventBusProvider, statisticsProvider, configHandlerProvider, languageHandlerProvider, debugHelperProvider, filterHandlerProvider);
  }

  @Override
  public void injectMembers(DataHandler instance) {
    // Every call resolves all fourteen providers again, one after another. If a provider throws,
    // the fields set earlier in this sequence stay set and the later ones stay as they were.
    injectMCache(instance, cacheProvider.get());
    injectMLocationHandler(instance, locationHandlerProvider.get());
    injectMSharedPrefsHandler(instance, sharedPrefsHandlerProvider.get());
    injectMContext(instance, contextProvider.get());
    injectMGson(instance, gsonProvider.get());
    injectMPeldavelApi(instance, peldavelApiProvider.get());
    injectMPeldavelDownloadApi(instance, peldavelDownloadApiProvider.get());
    injectMRoomDatabaseHandler(instance, roomDatabaseHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
    // The ConfigHandler arrives fully built, so DataHandler gets a config that has already been
    // loaded from preferences or the bundled asset by that handler's constructor.
    injectMConfigHandler(instance, configHandlerProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
    injectMFilterHandler(instance, filterHandlerProvider.get());
  }

  /**
   * Each static setter writes one field directly, so the component can inject a field without an
   * injector instance. Some setter names differ from the field they set, such as
   * injectMPeldavelApi, which sets api, and injectMRoomDatabaseHandler, which sets database.
   */
  public static void injectMCache(DataHandler instance, Cache mCache) {
    instance.cache = mCache;
  }

  public static void injectMLocationHandler(DataHandler instance, LocationHandler mLocationHandler) {
    instance.locationHandler = mLocationHandler;
  }

  public static void injectMSharedPrefsHandler(DataHandler instance,
      SharedPrefsHandler mSharedPrefsHandler) {
    instance.sharedPrefsHandler = mSharedPrefsHandler;
  }

  public static void injectMContext(DataHandler instance, Context mContext) {
    // Stores the Context reference that the provider resolved; which Context that is depends on
    // the provider's binding.
    instance.context = mContext;
  }

  public static void injectMGson(DataHandler instance, Gson mGson) {
    instance.gson = mGson;
  }

  public static void injectMPeldavelApi(DataHandler instance, PeldavelApi mPeldavelApi) {
    instance.api = mPeldavelApi;
  }

  public static void injectMPeldavelDownloadApi(DataHandler instance,
      PeldavelDownloadApi mPeldavelDownloadApi) {
    // Writes downloadApi, which is a separate field from the api set by injectMPeldavelApi.
    instance.downloadApi = mPeldavelDownloadApi;
  }

  public static void injectMRoomDatabaseHandler(DataHandler instance,
      RoomDatabaseHandler mRoomDatabaseHandler) {
    instance.database = mRoomDatabaseHandler;
  }

  public static void injectMEventBus(DataHandler instance, EventBus mEventBus) {
    // Stores the EventBus instance the provider gives; whether it is shared with other classes
    // depends on how the provider is bound.
    instance.eventBus = mEventBus;
  }

  public static void injectMStatistics(DataHandler instance, Statistics mStatistics) {
    instance.statistics = mStatistics;
  }

  public static void injectMConfigHandler(DataHandler instance, ConfigHandler mConfigHandler) {
    instance.configHandler = mConfigHandler;
  }

  public static void injectMLanguageHandler(DataHandler instance,
      LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }

  public static void injectMDebugHelper(DataHandler instance, DebugHelper mDebugHelper) {
    instance.debugHelper = mDebugHelper;
  }

  public static void injectMFilterHandler(DataHandler instance, FilterHandler mFilterHandler) {
    // Runs last in injectMembers, so filterHandler is the final field set on a normal injection.
    instance.filterHandler = mFilterHandler;
  }
}
