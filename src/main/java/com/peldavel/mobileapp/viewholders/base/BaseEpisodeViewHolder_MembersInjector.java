/*
 * Sets the three injected fields of a BaseEpisodeViewHolder from Dagger providers. create builds
 * an injector holding one provider per field. Each time injectMembers runs, it calls get on each
 * provider and assigns the results through the static helpers. Each helper writes one public field
 * and can also be called on its own. A holder must pass through injectMembers before its init,
 * click handlers or registerEventbus use these fields.
 */
package com.peldavel.mobileapp.viewholders.base;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.viewmodels.BaseModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * T only matches the holder's generic type; the injector never touches a model.
 */
public final class BaseEpisodeViewHolder_MembersInjector<T extends BaseModel> implements MembersInjector<BaseEpisodeViewHolder<T>> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<EventBus> eventBusProvider;

  public BaseEpisodeViewHolder_MembersInjector(Provider<DataHandler> dataHandlerProvider,
      Provider<Cache> cacheProvider, Provider<EventBus> eventBusProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.cacheProvider = cacheProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static <T extends BaseModel> MembersInjector<BaseEpisodeViewHolder<T>> create(
      Provider<DataHandler> dataHandlerProvider, Provider<Cache> cacheProvider,
      Provider<EventBus> eventBusProvider) {
    return new BaseEpisodeViewHolder_MembersInjector<T>(dataHandlerProvider, cacheProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseEpisodeViewHolder<T> instance) {
    // Each call writes a different field, so their order has no effect.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMCache(instance, cacheProvider.get());
    injectMEventBus(instance, eventBusProvider.get());
  }

  public static <T extends BaseModel> void injectMDataHandler(BaseEpisodeViewHolder<T> instance,
      DataHandler mDataHandler) {
    instance.mDataHandler = mDataHandler;
  }

  public static <T extends BaseModel> void injectMCache(BaseEpisodeViewHolder<T> instance,
      Cache cache) {
    instance.cache = cache;
  }

  public static <T extends BaseModel> void injectMEventBus(BaseEpisodeViewHolder<T> instance,
      EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
