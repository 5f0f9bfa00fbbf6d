/*
 * Builds a Statistics object through NetworkModule.provideStatistics, feeding it six dependencies
 * taken from providers. The constructor and create only store the module and the providers. Each
 * get() call resolves every provider at that moment and passes the concrete values through
 * provideInstance to proxyProvideStatistics. Nothing is cached here, so repeated get() calls
 * repeat both the provider lookups and the module call.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideStatisticsFactory implements Factory<Statistics> {
  public final NetworkModule module;

  /**
   * Providers are held instead of values so that nothing is resolved until get(). Constructing
   * this factory does not create the context, API, database handler, preferences handler, cache or
   * Gson.
   */
  public final Provider<Context> contextProvider;

  public final Provider<PeldavelApi> apiProvider;

  public final Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideStatisticsFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<PeldavelApi> apiProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<Cache> cacheProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.roomDatabaseHandlerProvider = roomDatabaseHandlerProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Statistics get() {
    return provideInstance(module, contextProvider, apiProvider, roomDatabaseHandlerProvider, sharedPrefsHandlerProvider, cacheProvider, gsonProvider);
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order.
   */
  public static NetworkModule_ProvideStatisticsFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<PeldavelApi> apiProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<Cache> cacheProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideStatisticsFactory(module, contextProvider, apiProvider, roomDatabaseHandlerProvider, sharedPrefsHandlerProvider, cacheProvider, gsonProvider);
  }

  /**
   * Calls get on each provider exactly once per invocation. Java evaluates arguments left to
   * right, so the lookups run in parameter order: context, API, Room handler, preferences handler,
   * cache, then Gson. Any side effects of those providers follow that order.
   */
  public static Statistics provideInstance(NetworkModule module, Provider<Context> contextProvider,
      Provider<PeldavelApi> apiProvider, Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider, Provider<Cache> cacheProvider,
      Provider<Gson> gsonProvider) {
    return proxyProvideStatistics(module, contextProvider.get(), apiProvider.get(), roomDatabaseHandlerProvider.get(), sharedPrefsHandlerProvider.get(), cacheProvider.get(), gsonProvider.get());
  }

  /**
   * Can be used without a factory instance when the caller already holds the concrete
   * dependencies. A null from provideStatistics makes checkNotNull throw NullPointerException
   * carrying the given message.
   */
  public static Statistics proxyProvideStatistics(NetworkModule instance, Context context,
      PeldavelApi api, RoomDatabaseHandler roomDatabaseHandler,
      SharedPrefsHandler sharedPrefsHandler, Cache cache, Gson gson) {
    return Preconditions.checkNotNull(instance.provideStatistics(context, api, roomDatabaseHandler, sharedPrefsHandler, cache, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
