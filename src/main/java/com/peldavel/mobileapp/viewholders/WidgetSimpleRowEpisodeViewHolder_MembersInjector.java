/*
 * A Dagger member injector for the episode holder, holding one Provider per dependency.
 * injectMembers first fills the base class's data handler, cache and event bus through
 * BaseEpisodeViewHolder_MembersInjector, then this class's dataHandler and languageHandler. The
 * static inject methods assign the public fields directly, so they can be used without an instance
 * of this injector.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.viewholders.base.BaseEpisodeViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WidgetSimpleRowEpisodeViewHolder_MembersInjector implements MembersInjector<WidgetSimpleRowEpisodeViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public WidgetSimpleRowEpisodeViewHolder_MembersInjector(
      Provider<DataHandler> dataHandlerProvider, Provider<Cache> cacheProvider,
      Provider<EventBus> eventBusProvider, Provider<LanguageHandler> languageHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.cacheProvider = cacheProvider;
    this.eventBusProvider = eventBusProvider;
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<WidgetSimpleRowEpisodeViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<Cache> cacheProvider,
      Provider<EventBus> eventBusProvider, Provider<LanguageHandler> languageHandlerProvider) {
    return new WidgetSimpleRowEpisodeViewHolder_MembersInjector(dataHandlerProvider, cacheProvider, eventBusProvider, languageHandlerProvider);
  }

  @Override
  public void injectMembers(WidgetSimpleRowEpisodeViewHolder instance) {
    // dataHandlerProvider.get() is called twice, once for the base field and once for this class's
    // own field. Whether both fields get the same object depends on how the provider is scoped.
    BaseEpisodeViewHolder_MembersInjector.injectMDataHandler(instance, dataHandlerProvider.get());
    BaseEpisodeViewHolder_MembersInjector.injectMCache(instance, cacheProvider.get());
    BaseEpisodeViewHolder_MembersInjector.injectMEventBus(instance, eventBusProvider.get());
    // This fills the subclass's own dataHandler, which init passes to CategoryUtils for the
    // indicator colour.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  public static void injectMDataHandler(WidgetSimpleRowEpisodeViewHolder instance,
      DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  public static void injectMLanguageHandler(WidgetSimpleRowEpisodeViewHolder instance,
      LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }
}
