/*
 * Sets the four injected fields of FeedHeaderViewHolder from providers. create and the constructor
 * only store the providers. injectMembers pulls one value from each provider per call and assigns
 * it through the matching static setter, in the order debug helper, filter handler, event bus,
 * statistics. The static setters can also be used on their own to assign a single field.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FeedHeaderViewHolder_MembersInjector implements MembersInjector<FeedHeaderViewHolder> {
  /**
   * Queried again on each injectMembers call, so whether holders share one instance is decided by
   * the provider.
   */
  public final Provider<DebugHelper> debugHelperProvider;

  public final Provider<FilterHandler> filterHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Statistics> statisticsProvider;

  public FeedHeaderViewHolder_MembersInjector(Provider<DebugHelper> debugHelperProvider,
      Provider<FilterHandler> filterHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<Statistics> statisticsProvider) {
    this.debugHelperProvider = debugHelperProvider;
    this.filterHandlerProvider = filterHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<FeedHeaderViewHolder> create(
      Provider<DebugHelper> debugHelperProvider, Provider<FilterHandler> filterHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<Statistics> statisticsProvider) {
    return new FeedHeaderViewHolder_MembersInjector(debugHelperProvider, filterHandlerProvider, eventBusProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(FeedHeaderViewHolder instance) {
    // Each get() runs just before its setter, so if a provider throws, the fields after it stay
    // unset.
    injectMDebugHelper(instance, debugHelperProvider.get());
    injectMFilterHandler(instance, filterHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  public static void injectMDebugHelper(FeedHeaderViewHolder instance, DebugHelper debugHelper) {
    instance.debugHelper = debugHelper;
  }

  public static void injectMFilterHandler(FeedHeaderViewHolder instance,
      FilterHandler filterHandler) {
    instance.filterHandler = filterHandler;
  }

  public static void injectMEventBus(FeedHeaderViewHolder instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMStatistics(FeedHeaderViewHolder instance, Statistics statistics) {
    instance.statistics = statistics;
  }
}
