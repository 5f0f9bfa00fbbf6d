/*
 * Sets the data handler and statistics fields of LazyWidgetRowTrendingPodcastsViewHolder from
 * providers. injectMembers fetches one value from each provider per call and assigns it through
 * the static setters; create only wraps the constructor.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyWidgetRowTrendingPodcastsViewHolder_MembersInjector implements MembersInjector<LazyWidgetRowTrendingPodcastsViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Statistics> statisticsProvider;

  public LazyWidgetRowTrendingPodcastsViewHolder_MembersInjector(
      Provider<DataHandler> dataHandlerProvider, Provider<Statistics> statisticsProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<LazyWidgetRowTrendingPodcastsViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<Statistics> statisticsProvider) {
    return new LazyWidgetRowTrendingPodcastsViewHolder_MembersInjector(dataHandlerProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(LazyWidgetRowTrendingPodcastsViewHolder instance) {
    // Fields are set in this order; if a provider throws, the later field stays unset.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  public static void injectMDataHandler(LazyWidgetRowTrendingPodcastsViewHolder instance,
      DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMStatistics(LazyWidgetRowTrendingPodcastsViewHolder instance,
      Statistics statistics) {
    instance.statistics = statistics;
  }
}
