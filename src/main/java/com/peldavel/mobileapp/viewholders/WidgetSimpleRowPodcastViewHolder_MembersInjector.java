/*
 * A Dagger member injector for the podcast holder, holding one Provider each for the data handler,
 * the event bus and the language handler. injectMembers fetches each with get() and assigns
 * dataHandler, eventBus and languageHandler in that order. The static inject methods write the
 * public fields directly and can be called without an injector instance.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WidgetSimpleRowPodcastViewHolder_MembersInjector implements MembersInjector<WidgetSimpleRowPodcastViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public WidgetSimpleRowPodcastViewHolder_MembersInjector(Provider<DataHandler> dataHandlerProvider,
      Provider<EventBus> eventBusProvider, Provider<LanguageHandler> languageHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<WidgetSimpleRowPodcastViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<EventBus> eventBusProvider,
      Provider<LanguageHandler> languageHandlerProvider) {
    return new WidgetSimpleRowPodcastViewHolder_MembersInjector(dataHandlerProvider, eventBusProvider, languageHandlerProvider);
  }

  @Override
  public void injectMembers(WidgetSimpleRowPodcastViewHolder instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
    // The holder's constructor calls registerEventbus right after injection, so eventBus has to be
    // filled by then.
    injectMEventBus(instance, eventBusProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  public static void injectMDataHandler(WidgetSimpleRowPodcastViewHolder instance,
      DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMEventBus(WidgetSimpleRowPodcastViewHolder instance, EventBus mEventBus) {
    instance.eventBus = mEventBus;
  }

  public static void injectMLanguageHandler(WidgetSimpleRowPodcastViewHolder instance,
      LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }
}
