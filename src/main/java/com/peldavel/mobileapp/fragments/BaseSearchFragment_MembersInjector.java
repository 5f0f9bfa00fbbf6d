/*
 * Dagger members injector for BaseSearchFragment: it holds one Provider per dependency, and in
 * injectMembers it asks each for a value and writes it into the fragment's public fields. The two
 * base-class fields are set first through BaseFragment_MembersInjector, then the fragment's own
 * six fields through the static inject methods. create and the constructor only store the
 * providers, and no value is fetched until injectMembers runs.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseSearchFragment_MembersInjector implements
        MembersInjector<BaseSearchFragment> {
    public final Provider<Cache> cacheProvider;
    public final Provider<Statistics> statisticsProvider;
    public final Provider<PeldavelApi> apiProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<DataHandler> dataHandlerProvider;
    public final Provider<DebugHelper> debugHelperProvider;
    public final Provider<FilterHandler> filterHandlerProvider;

    public BaseSearchFragment_MembersInjector(Provider<Cache> cacheProvider,
            Provider<Statistics> statisticsProvider, Provider<PeldavelApi> apiProvider,
            Provider<EventBus> eventBusProvider, Provider<DataHandler> dataHandlerProvider,
            Provider<DebugHelper> debugHelperProvider,
            Provider<FilterHandler> filterHandlerProvider) {
        this.cacheProvider = cacheProvider;
        this.statisticsProvider = statisticsProvider;
        this.apiProvider = apiProvider;
        this.eventBusProvider = eventBusProvider;
        this.dataHandlerProvider = dataHandlerProvider;
        this.debugHelperProvider = debugHelperProvider;
        this.filterHandlerProvider = filterHandlerProvider;
    }

    public static MembersInjector<BaseSearchFragment> create(Provider<Cache> cacheProvider,
            Provider<Statistics> statisticsProvider, Provider<PeldavelApi> apiProvider,
            Provider<EventBus> eventBusProvider, Provider<DataHandler> dataHandlerProvider,
            Provider<DebugHelper> debugHelperProvider,
            Provider<FilterHandler> filterHandlerProvider) {
        return new BaseSearchFragment_MembersInjector(cacheProvider, statisticsProvider, apiProvider,
                eventBusProvider, dataHandlerProvider, debugHelperProvider, filterHandlerProvider);
    }

    @Override
    public void injectMembers(BaseSearchFragment instance) {
        // cacheProvider is queried twice, once for the base-class field and once for this class's
        // cache field. Whether both get the same instance depends on the provider's scope.
        BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
        BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
        injectMCache(instance, cacheProvider.get());
        injectMApi(instance, apiProvider.get());
        injectMEventBus(instance, eventBusProvider.get());
        injectMDataHandler(instance, dataHandlerProvider.get());
        injectMDebugHelper(instance, debugHelperProvider.get());
        injectMFilterHandler(instance, filterHandlerProvider.get());
    }

    /**
     * Each static setter assigns one field directly, overwriting any earlier value, and can be
     * called without an injector instance.
     */
    public static void injectMCache(BaseSearchFragment instance, Cache mCache) {
        instance.cache = mCache;
    }

    public static void injectMApi(BaseSearchFragment instance, PeldavelApi mApi) {
        instance.api = mApi;
    }

    public static void injectMEventBus(BaseSearchFragment instance, EventBus mEventBus) {
        instance.eventBus = mEventBus;
    }

    public static void injectMDataHandler(BaseSearchFragment instance, DataHandler mDataHandler) {
        instance.dataHandler = mDataHandler;
    }

    public static void injectMDebugHelper(BaseSearchFragment instance, DebugHelper mDebugHelper) {
        instance.debugHelper = mDebugHelper;
    }

    public static void injectMFilterHandler(BaseSearchFragment instance,
            FilterHandler mFilterHandler) {
        instance.filterHandler = mFilterHandler;
    }
}
