/*
 * Fills the data handler, event bus and language handler fields of a TrendingPodcastItemViewHolder
 * from three providers. create and the constructor only store the providers. injectMembers pulls
 * one instance from each and assigns it through a static helper. The helpers also allow assignment
 * with instances already in hand. The holder calls eventBus.register right after its injection
 * call, so the bus field must be filled by then.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TrendingPodcastItemViewHolder_MembersInjector implements MembersInjector<TrendingPodcastItemViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public TrendingPodcastItemViewHolder_MembersInjector(
      Provider<DataHandler> dataHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<LanguageHandler> languageHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<TrendingPodcastItemViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<LanguageHandler> languageHandlerProvider) {
    return new TrendingPodcastItemViewHolder_MembersInjector(dataHandlerProvider, eventBusProvider, languageHandlerProvider);
  }

  @Override
  public void injectMembers(TrendingPodcastItemViewHolder instance) {
    // Each provider is queried once per holder in a fixed order: data handler, event bus, language
    // handler; whether holders share instances depends on the providers.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  public static void injectMDataHandler(TrendingPodcastItemViewHolder instance,
      DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMEventBus(TrendingPodcastItemViewHolder instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMLanguageHandler(TrendingPodcastItemViewHolder instance,
      LanguageHandler languageHandler) {
    instance.languageHandler = languageHandler;
  }
}
