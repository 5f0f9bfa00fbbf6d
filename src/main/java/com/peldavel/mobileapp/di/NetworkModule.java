package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Network and tracking bindings. Statistics depends on PeldavelApi, and PeldavelDownloadApi
 * depends on Statistics. The graph therefore builds them in that order and must stay free of
 * cycles between them.
 */
@Module
public class NetworkModule {

    /**
     * One Statistics for the app. Its Cache, RoomDatabaseHandler and SharedPrefsHandler are
     * expected from StorageModule, and Context from PeldavelDaggerModule.
     */
    @Singleton
    @Provides
    public Statistics provideStatistics(
            Context context,
            PeldavelApi peldavelApi,
            RoomDatabaseHandler roomDatabaseHandler,
            SharedPrefsHandler sharedPrefsHandler,
            Cache cache,
            Gson gson
    ) {
        return new Statistics(context, peldavelApi, roomDatabaseHandler, sharedPrefsHandler, cache, gson);
    }

    /**
     * One shared Gson, with default settings, for every consumer of this binding.
     */
    @Singleton
    @Provides
    public Gson provideGson() {
        return new Gson();
    }

    /**
     * No constructor dependencies, so PeldavelApi's own injected fields come only via
     * InjectionContainer.inject(PeldavelApi).
     */
    @Singleton
    @Provides
    public PeldavelApi providePeldavelApi() {
        return new PeldavelApi();
    }

    /**
     * Receives the single Statistics instance, so download tracking reports through the same
     * object as everything else.
     */
    @Singleton
    @Provides
    public PeldavelDownloadApi providePeldavelDownloadApi(
            Context context,
            EventBus eventBus,
            Statistics statistics,
            Cache cache,
            RoomDatabaseHandler roomDatabaseHandler,
            SharedPrefsHandler sharedPrefsHandler
    ) {
        return new PeldavelDownloadApi(context, eventBus, statistics, cache, roomDatabaseHandler, sharedPrefsHandler);
    }
}
