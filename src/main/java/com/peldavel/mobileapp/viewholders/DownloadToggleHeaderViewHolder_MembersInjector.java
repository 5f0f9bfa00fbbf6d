/*
 * Dagger members injector for DownloadToggleHeaderViewHolder. It keeps one provider for each of
 * the holder's four @Inject fields, and injectMembers assigns each field from its provider through
 * the static per-field setters, which can also be called on their own.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DownloadToggleHeaderViewHolder_MembersInjector implements MembersInjector<DownloadToggleHeaderViewHolder> {
  public final Provider<DebugHelper> debugHelperProvider;

  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Statistics> statisticsProvider;

  public DownloadToggleHeaderViewHolder_MembersInjector(Provider<DebugHelper> debugHelperProvider,
      Provider<DataHandler> dataHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider) {
    this.debugHelperProvider = debugHelperProvider;
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<DownloadToggleHeaderViewHolder> create(
      Provider<DebugHelper> debugHelperProvider, Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<Statistics> statisticsProvider) {
    // Only wraps the providers; nothing is fetched until injectMembers runs.
    return new DownloadToggleHeaderViewHolder_MembersInjector(debugHelperProvider, dataHandlerProvider, eventBusProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(DownloadToggleHeaderViewHolder instance) {
    // Each injection calls get() on every provider, so whether holders share one DataHandler,
    // EventBus or other instance depends on how each provider is bound.
    injectMDebugHelper(instance, debugHelperProvider.get());
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  public static void injectMDebugHelper(DownloadToggleHeaderViewHolder instance,
      DebugHelper mDebugHelper) {
    // Writes straight to the public field, so the holder's injected fields cannot be private.
    instance.debugHelper = mDebugHelper;
  }

  public static void injectMDataHandler(DownloadToggleHeaderViewHolder instance,
      DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMEventBus(DownloadToggleHeaderViewHolder instance, EventBus mEventBus) {
    instance.eventBus = mEventBus;
  }

  public static void injectMStatistics(DownloadToggleHeaderViewHolder instance,
      Statistics mStatistics) {
    instance.statistics = mStatistics;
  }
}
