/*
 * Dagger members injector for CategoryFragment: it stores providers for the cache, statistics and
 * DataHandler, and injectMembers fetches one value from each. The two base-class fields are set
 * through BaseFragment_MembersInjector, then dataHandler through the static injectMDataHandler.
 * Construction through create only stores the providers.
 */
package com.peldavel.mobileapp.fragments;

import com.peldavel.mobileapp.fragments.base.BaseFragment_MembersInjector;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements
        MembersInjector<CategoryFragment> {
    public final Provider<Cache> cacheProvider;
    public final Provider<Statistics> statisticsProvider;
    public final Provider<DataHandler> dataHandlerProvider;

    public CategoryFragment_MembersInjector(Provider<Cache> cacheProvider,
            Provider<Statistics> statisticsProvider,
            Provider<DataHandler> dataHandlerProvider) {
        this.cacheProvider = cacheProvider;
        this.statisticsProvider = statisticsProvider;
        this.dataHandlerProvider = dataHandlerProvider;
    }

    public static MembersInjector<CategoryFragment> create(Provider<Cache> cacheProvider,
            Provider<Statistics> statisticsProvider,
            Provider<DataHandler> dataHandlerProvider) {
        return new CategoryFragment_MembersInjector(cacheProvider, statisticsProvider, dataHandlerProvider);
    }

    @Override
    public void injectMembers(CategoryFragment instance) {
        // Base-class fields are filled before this class's own field, and each provider's get is
        // called once per injection.
        BaseFragment_MembersInjector.injectMCache(instance, cacheProvider.get());
        BaseFragment_MembersInjector.injectMStatistics(instance, statisticsProvider.get());
        injectMDataHandler(instance, dataHandlerProvider.get());
    }

    public static void injectMDataHandler(CategoryFragment instance, DataHandler mDataHandler) {
        instance.dataHandler = mDataHandler;
    }
}
