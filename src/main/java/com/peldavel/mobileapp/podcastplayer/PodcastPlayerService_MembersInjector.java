/*
 * Implements Dagger's MembersInjector for PodcastPlayerService. It holds one Provider per
 * dependency, and injectMembers pulls a value from each provider and writes it into the matching
 * field of the service. create is a static factory around the same constructor, and each static
 * inject method assigns one field on its own. Providers are queried at injection time, not at
 * construction, so each injectMembers call asks every provider again; whether that returns a
 * shared or a new instance depends on the provider.
 */
package com.peldavel.mobileapp.podcastplayer;

import com.peldavel.mobileapp.handlers.AdIdHandler;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.handlers.StreamTrackingRepository;
import com.peldavel.mobileapp.handlers.StreamedDurationRepository;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PodcastPlayerService_MembersInjector implements MembersInjector<PodcastPlayerService> {
  /**
   * Only the providers are stored; their values are fetched in injectMembers.
   */
  public final Provider<EventBus> eventBusProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Statistics> statisticsProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public final Provider<ConfigHandler> configHandlerProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  public final Provider<StreamTrackingRepository> streamTrackingRepositoryProvider;

  public final Provider<StreamedDurationRepository> streamedDurationRepositoryProvider;

  public final Provider<AdIdHandler> adIdHandlerProvider;

  /**
   * Parameter order is the same as in create and matches the order in which injectMembers uses the
   * providers.
   */
  public PodcastPlayerService_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<DataHandler> dataHandlerProvider,
      Provider<Statistics> statisticsProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<DebugHelper> debugHelperProvider,
      Provider<StreamTrackingRepository> streamTrackingRepositoryProvider,
      Provider<StreamedDurationRepository> streamedDurationRepositoryProvider,
      Provider<AdIdHandler> adIdHandlerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.statisticsProvider = statisticsProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.debugHelperProvider = debugHelperProvider;
    this.streamTrackingRepositoryProvider = streamTrackingRepositoryProvider;
    this.streamedDurationRepositoryProvider = streamedDurationRepositoryProvider;
    this.adIdHandlerProvider = adIdHandlerProvider;
  }

  /**
   * Static factory that returns a new injector holding exactly the given providers.
   */
  public static MembersInjector<PodcastPlayerService> create(
      Provider<EventBus> eventBusProvider,
      Provider<DataHandler> dataHandlerProvider,
      Provider<Statistics> statisticsProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<DebugHelper> debugHelperProvider,
      Provider<StreamTrackingRepository> streamTrackingRepositoryProvider,
      Provider<StreamedDurationRepository> streamedDurationRepositoryProvider,
      Provider<AdIdHandler> adIdHandlerProvider) {
    return new PodcastPlayerService_MembersInjector(eventBusProvider, dataHandlerProvider, statisticsProvider, sharedPrefsHandlerProvider, configHandlerProvider, debugHelperProvider, streamTrackingRepositoryProvider, streamedDurationRepositoryProvider, adIdHandlerProvider);
  }

  /**
   * Fields are assigned in a fixed order, one provider call each. If a provider throws, the fields
   * after it keep their earlier values.
   */
  @Override
  public void injectMembers(PodcastPlayerService instance) {
    injectMEventBus(instance, eventBusProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
    injectMSharedPrefs(instance, sharedPrefsHandlerProvider.get());
    injectMConfigHandler(instance, configHandlerProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
    injectMStreamTrackingRepository(instance, streamTrackingRepositoryProvider.get());
    injectMStreamedDurationRepository(instance, streamedDurationRepositoryProvider.get());
    injectMAdIdHandler(instance, adIdHandlerProvider.get());
  }

  /**
   * Assigns the service's field directly, which works because the service and this class share a
   * package.
   */
  public static void injectMEventBus(PodcastPlayerService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMDataHandler(PodcastPlayerService instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  /**
   * The service receives its Statistics here, separately from any instance passed elsewhere.
   */
  public static void injectMStatistics(PodcastPlayerService instance, Statistics statistics) {
    instance.statistics = statistics;
  }

  /**
   * Writes the sharedPrefsHandler field of the service.
   */
  public static void injectMSharedPrefs(PodcastPlayerService instance, SharedPrefsHandler sharedPrefs) {
    instance.sharedPrefsHandler = sharedPrefs;
  }

  public static void injectMConfigHandler(PodcastPlayerService instance, ConfigHandler configHandler) {
    instance.configHandler = configHandler;
  }

  public static void injectMDebugHelper(PodcastPlayerService instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }

  /**
   * Writes only streamTrackingRepository; the streamed-duration repository has its own method.
   */
  public static void injectMStreamTrackingRepository(PodcastPlayerService instance,
      StreamTrackingRepository streamTrackingRepository) {
    instance.streamTrackingRepository = streamTrackingRepository;
  }

  public static void injectMStreamedDurationRepository(PodcastPlayerService instance,
      StreamedDurationRepository streamedDurationRepository) {
    instance.streamedDurationRepository = streamedDurationRepository;
  }

  /**
   * Last field assigned by injectMembers.
   */
  public static void injectMAdIdHandler(PodcastPlayerService instance, AdIdHandler adIdHandler) {
    instance.adIdHandler = adIdHandler;
  }
}
