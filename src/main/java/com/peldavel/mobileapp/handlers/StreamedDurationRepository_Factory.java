/*
 * A Dagger factory producing StreamedDurationRepository objects from a StreamedDurationDAO
 * provider and a Statistics provider. get() delegates to provideInstance, which resolves both
 * providers on every call and constructs a new repository with the DAO first and statistics
 * second. The factory adds no caching of its own. The static create method builds the factory from
 * the providers, and newStreamedDurationRepository constructs directly from resolved instances.
 */
package com.peldavel.mobileapp.handlers;

import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamedDurationRepository_Factory implements Factory<StreamedDurationRepository> {
  public final Provider<StreamedDurationDAO> durationDaoProvider;

  public final Provider<Statistics> statisticsProvider;

  public StreamedDurationRepository_Factory(Provider<StreamedDurationDAO> durationDaoProvider,
      Provider<Statistics> statisticsProvider) {
    this.durationDaoProvider = durationDaoProvider;
    this.statisticsProvider = statisticsProvider;
  }

  @Override
  public StreamedDurationRepository get() {
    return provideInstance(durationDaoProvider, statisticsProvider);
  }

  public static StreamedDurationRepository_Factory create(
      Provider<StreamedDurationDAO> durationDaoProvider, Provider<Statistics> statisticsProvider) {
    return new StreamedDurationRepository_Factory(durationDaoProvider, statisticsProvider);
  }

  public static StreamedDurationRepository newStreamedDurationRepository(
      StreamedDurationDAO durationDao, Statistics statistics) {
    return new StreamedDurationRepository(durationDao, statistics);
  }

  public static StreamedDurationRepository provideInstance(
      Provider<StreamedDurationDAO> durationDaoProvider, Provider<Statistics> statisticsProvider) {
    return new StreamedDurationRepository(durationDaoProvider.get(), statisticsProvider.get());
  }
}
