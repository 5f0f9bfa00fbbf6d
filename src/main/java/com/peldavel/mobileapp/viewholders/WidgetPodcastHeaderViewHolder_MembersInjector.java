/*
 * Fills the two @Inject fields of WidgetPodcastHeaderViewHolder for Dagger. The holder's
 * constructor triggers this through its component's inject call. Each injectMembers call pulls a
 * fresh get() from both providers, data handler first and then event bus, and assigns them
 * straight to the public fields. The static inject methods allow one field to be set without the
 * providers.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WidgetPodcastHeaderViewHolder_MembersInjector
    implements MembersInjector<WidgetPodcastHeaderViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public WidgetPodcastHeaderViewHolder_MembersInjector(Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<WidgetPodcastHeaderViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<EventBus> eventBusProvider) {
    return new WidgetPodcastHeaderViewHolder_MembersInjector(dataHandlerProvider, eventBusProvider);
  }

  public static void injectMDataHandler(
      WidgetPodcastHeaderViewHolder instance, DataHandler mDataHandler) {
    instance.mDataHandler = mDataHandler;
  }

  public static void injectMEventBus(
      WidgetPodcastHeaderViewHolder instance, EventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  @Override
  public void injectMembers(WidgetPodcastHeaderViewHolder instance) {
    // Both fields are set before the constructor goes on to register with the event bus.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
  }
}
