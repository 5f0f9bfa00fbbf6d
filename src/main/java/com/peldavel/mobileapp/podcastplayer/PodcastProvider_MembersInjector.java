/*
 * Implements Dagger's MembersInjector for PodcastProvider by fetching a DataHandler and a Context
 * from their providers and assigning them to the provider's public fields.
 */
package com.peldavel.mobileapp.podcastplayer;

import android.content.Context;

import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PodcastProvider_MembersInjector implements MembersInjector<PodcastProvider> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Context> contextProvider;

  public PodcastProvider_MembersInjector(
      Provider<DataHandler> dataHandlerProvider, Provider<Context> contextProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<PodcastProvider> create(
      Provider<DataHandler> dataHandlerProvider, Provider<Context> contextProvider) {
    return new PodcastProvider_MembersInjector(dataHandlerProvider, contextProvider);
  }

  /**
   * DataHandler is assigned before Context, and both are fetched from their providers on every
   * call.
   */
  @Override
  public void injectMembers(PodcastProvider instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMContext(instance, contextProvider.get());
  }

  public static void injectMDataHandler(PodcastProvider instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMContext(PodcastProvider instance, Context context) {
    instance.context = context;
  }
}
