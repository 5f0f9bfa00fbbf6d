/*
 * Sets the data handler and statistics fields of LazyWidgetPodcastEpisodesViewHolder.
 * injectMembers takes one value from each stored provider per call and assigns it through the
 * static setters, data handler first; create only wraps the constructor.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyWidgetPodcastEpisodesViewHolder_MembersInjector implements MembersInjector<LazyWidgetPodcastEpisodesViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Statistics> statisticsProvider;

  public LazyWidgetPodcastEpisodesViewHolder_MembersInjector(
      Provider<DataHandler> dataHandlerProvider, Provider<Statistics> statisticsProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.statisticsProvider = statisticsProvider;
  }

  public static MembersInjector<LazyWidgetPodcastEpisodesViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<Statistics> statisticsProvider) {
    return new LazyWidgetPodcastEpisodesViewHolder_MembersInjector(dataHandlerProvider, statisticsProvider);
  }

  @Override
  public void injectMembers(LazyWidgetPodcastEpisodesViewHolder instance) {
    // Values are fetched from the providers at injection time, not when the constructor stores
    // them.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMStatistics(instance, statisticsProvider.get());
  }

  public static void injectMDataHandler(LazyWidgetPodcastEpisodesViewHolder instance,
      DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMStatistics(LazyWidgetPodcastEpisodesViewHolder instance,
      Statistics statistics) {
    instance.statistics = statistics;
  }
}
