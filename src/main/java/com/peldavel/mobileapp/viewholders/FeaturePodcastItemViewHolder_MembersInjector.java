/*
 * Dagger members injector for FeaturePodcastItemViewHolder that keeps a provider each for
 * dataHandler, eventBus and languageHandler and assigns them to the holder's public fields in
 * injectMembers.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FeaturePodcastItemViewHolder_MembersInjector implements MembersInjector<FeaturePodcastItemViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public FeaturePodcastItemViewHolder_MembersInjector(Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<LanguageHandler> languageHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<FeaturePodcastItemViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<LanguageHandler> languageHandlerProvider) {
    // Only stores the providers; no instance is fetched until injectMembers runs.
    return new FeaturePodcastItemViewHolder_MembersInjector(dataHandlerProvider, eventBusProvider, languageHandlerProvider);
  }

  @Override
  public void injectMembers(FeaturePodcastItemViewHolder instance) {
    // Each injection calls get() on all three providers, so whether instances are shared depends
    // on each provider's binding; the order of these three assignments does not change the result.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  public static void injectMDataHandler(FeaturePodcastItemViewHolder instance,
      DataHandler mDataHandler) {
    // Assigns the public field directly, so the field must stay non-private.
    instance.dataHandler = mDataHandler;
  }

  public static void injectMEventBus(FeaturePodcastItemViewHolder instance, EventBus mEventBus) {
    instance.eventBus = mEventBus;
  }

  public static void injectMLanguageHandler(FeaturePodcastItemViewHolder instance,
      LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }
}
