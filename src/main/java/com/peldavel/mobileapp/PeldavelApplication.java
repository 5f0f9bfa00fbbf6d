/*
 * Application class that sets up process-wide services at startup. attachBaseContext installs
 * MultiDex. onCreate then enables vector resources, starts Crashlytics and sends Timber logs to
 * it, and initializes ThreeTen time data. It next builds the Dagger component and injects three
 * fields, then uses them to update the language, refresh the ad ID and register the
 * download-complete receiver. The component stays in a field and is handed out by getAppComponent.
 */
package com.peldavel.mobileapp;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.peldavel.mobileapp.di.PeldavelDaggerModule;
import com.peldavel.mobileapp.di.AppComponent;
import com.peldavel.mobileapp.di.DaggerAppComponent;
import com.peldavel.mobileapp.di.InjectionContainer;
import com.peldavel.mobileapp.di.NetworkModule;
import com.peldavel.mobileapp.di.StorageModule;
import com.peldavel.mobileapp.handlers.AdIdHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.jakewharton.threetenabp.AndroidThreeTen;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import timber.log.Timber;

public class PeldavelApplication extends Application {

    @Inject
    public PeldavelDownloadApi downloadsApi;
    @Inject
    public LanguageHandler languageHandler;
    @Inject
    public AdIdHandler adIdHandler;

    public AppComponent appComponent;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load when startup code needs them.
        MultiDex.install(this);
    }

    /**
     * This returns null until onCreate has built the component.
     */
    public InjectionContainer getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Fabric.with(this, new Crashlytics());
        // The tree calls Crashlytics.getInstance(), so Fabric must be set up on the line above
        // before any Timber logging.
        Timber.plant(new CrashlyticsTree());
        AndroidThreeTen.init(this);
        appComponent = DaggerAppComponent.builder()
                .peldavelDaggerModule(new PeldavelDaggerModule(this))
                .storageModule(new StorageModule())
                .networkModule(new NetworkModule())
                .build();
        // The injection fills downloadsApi, languageHandler and adIdHandler. The three calls below
        // read those fields, so they must stay after it.
        appComponent.inject(this);
        languageHandler.tryUpdateLanguage(this);
        adIdHandler.refreshAdId();
        registerReceiver(downloadsApi.getReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Implement Crashlytics for logging errors
     *
     */
    public class CrashlyticsTree extends Timber.Tree {
        /**
         * Only messages at exactly ERROR priority are sent to Crashlytics, so ASSERT messages are
         * not. A throwable of any priority is logged as an exception, even when its message is
         * dropped.
         */
        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            CrashlyticsCore crashlytics = Crashlytics.getInstance().core;
            if (Log.ERROR == priority) {
                crashlytics.log(priority, tag, message);
            }
            if (t != null) {
                crashlytics.logException(t);
            }
        }
    }
}
