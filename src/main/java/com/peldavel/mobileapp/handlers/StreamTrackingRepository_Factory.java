/*
 * A Dagger factory for StreamTrackingRepository, which needs a StreamTrackingBasisDAO and a
 * Statistics instance. get() builds through provideInstance, which asks each provider for its
 * value at call time and passes the DAO first and the statistics second to the constructor. Every
 * get() therefore returns a new repository. create wraps the two providers in a factory, and
 * newStreamTrackingRepository skips the providers when both dependencies are already at hand.
 */
package com.peldavel.mobileapp.handlers;

import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamTrackingRepository_Factory implements Factory<StreamTrackingRepository> {
  public final Provider<StreamTrackingBasisDAO> trackingBasisDaoProvider;

  public final Provider<Statistics> statisticsProvider;

  public StreamTrackingRepository_Factory(
      Provider<StreamTrackingBasisDAO> trackingBasisDaoProvider,
      Provider<Statistics> statisticsProvider) {
    this.trackingBasisDaoProvider = trackingBasisDaoProvider;
    this.statisticsProvider = statisticsProvider;
  }

  @Override
  public StreamTrackingRepository get() {
    return provideInstance(trackingBasisDaoProvider, statisticsProvider);
  }

  public static StreamTrackingRepository_Factory create(
      Provider<StreamTrackingBasisDAO> trackingBasisDaoProvider,
      Provider<Statistics> statisticsProvider) {
    return new StreamTrackingRepository_Factory(trackingBasisDaoProvider, statisticsProvider);
  }

  public static StreamTrackingRepository newStreamTrackingRepository(
      StreamTrackingBasisDAO trackingBasisDao, Statistics statistics) {
    return new StreamTrackingRepository(trackingBasisDao, statistics);
  }

  public static StreamTrackingRepository provideInstance(
      Provider<StreamTrackingBasisDAO> trackingBasisDaoProvider,
      Provider<Statistics> statisticsProvider) {
    return new StreamTrackingRepository(trackingBasisDaoProvider.get(), statisticsProvider.get());
  }
}
