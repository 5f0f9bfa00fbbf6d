/*
 * Produces PeldavelDownloadApi instances by pulling six dependencies from their providers and
 * passing them to NetworkModule.providePeldavelDownloadApi. get(), provideInstance and the proxy
 * method form a chain: get hands over its stored providers, provideInstance resolves them, and the
 * proxy calls the module and rejects a null result. The factory keeps no state beyond these
 * references.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NetworkModule_ProvidePeldavelDownloadApiFactory implements Factory<PeldavelDownloadApi> {
  public final NetworkModule module;

  /**
   * Each Provider is stored unresolved; the constructor and create only keep references, so
   * nothing in the graph is built until get() runs.
   */
  public final Provider<Context> contextProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public NetworkModule_ProvidePeldavelDownloadApiFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider, Provider<Cache> cacheProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.statisticsProvider = statisticsProvider;
    this.cacheProvider = cacheProvider;
    this.roomDatabaseHandlerProvider = roomDatabaseHandlerProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
  }

  @Override
  public PeldavelDownloadApi get() {
    // Building a download API resolves Statistics, and that in turn resolves PeldavelApi and the
    // storage bindings. The first call can therefore build much of the network graph.
    return provideInstance(module, contextProvider, eventBusProvider, statisticsProvider, cacheProvider, roomDatabaseHandlerProvider, sharedPrefsHandlerProvider);
  }

  /**
   * Each call pulls one value from every provider in Java's left-to-right argument order: Context,
   * EventBus, Statistics, Cache, RoomDatabaseHandler, then SharedPrefsHandler. Whether a provider
   * hands back a shared or a fresh instance depends on how the component wrapped it, not on this
   * method.
   */
  public static PeldavelDownloadApi provideInstance(NetworkModule module,
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider, Provider<Cache> cacheProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    return proxyProvidePeldavelDownloadApi(module, contextProvider.get(), eventBusProvider.get(), statisticsProvider.get(), cacheProvider.get(), roomDatabaseHandlerProvider.get(), sharedPrefsHandlerProvider.get());
  }

  public static NetworkModule_ProvidePeldavelDownloadApiFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider, Provider<Cache> cacheProvider,
      Provider<RoomDatabaseHandler> roomDatabaseHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    // Equivalent to calling the constructor; neither of them calls a provider.
    return new NetworkModule_ProvidePeldavelDownloadApiFactory(module, contextProvider, eventBusProvider, statisticsProvider, cacheProvider, roomDatabaseHandlerProvider, sharedPrefsHandlerProvider);
  }

  public static PeldavelDownloadApi proxyProvidePeldavelDownloadApi(NetworkModule instance,
      Context context, EventBus eventBus, Statistics statistics, Cache cache,
      RoomDatabaseHandler roomDatabaseHandler, SharedPrefsHandler sharedPrefsHandler) {
    // The module returns a new PeldavelDownloadApi, which is never null; the check would throw
    // NullPointerException with this message only for a null result.
    return Preconditions.checkNotNull(instance.providePeldavelDownloadApi(context, eventBus, statistics, cache, roomDatabaseHandler, sharedPrefsHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
