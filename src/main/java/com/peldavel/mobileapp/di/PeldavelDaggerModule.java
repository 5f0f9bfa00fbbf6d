/*
 * Supplies app-wide bindings rooted in the PeldavelApplication passed to the constructor: context
 * and application, the event bus, Google sign-in options and client, and a debug helper and filter
 * handler made from other bindings. All seven providers are @Singleton, so the component builds
 * each at most once.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class PeldavelDaggerModule {
    /**
     * The one application instance. It backs both the Context and PeldavelApplication bindings, so
     * they are the same object.
     */
    public final PeldavelApplication application;

    /**
     * Because of the constructor argument, Dagger cannot create this module on its own; an
     * instance already holding the application must be supplied when the component is built.
     */
    public PeldavelDaggerModule(PeldavelApplication app) {
        this.application = app;
    }


    @Singleton
    @Provides
    public Context provideContext() {
        return application;
    }

    @Singleton
    @Provides
    public PeldavelApplication provideApplication() {
        return application;
    }

    @Singleton
    @Provides
    public EventBus provideEventBus() {
        // The default bus is shared process-wide, so code calling EventBus.getDefault() directly
        // and code receiving this binding post to and hear from the same bus.
        return EventBus.getDefault();
    }

    @Singleton
    @Provides
    public GoogleSignInOptions provideGoogleSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
    }

    @Singleton
    @Provides
    public GoogleSignInClient provideGoogleSignInClient(GoogleSignInOptions gso) {
        return GoogleSignIn.getClient(application, gso);
    }

    @Singleton
    @Provides
    public DebugHelper provideDebugHelper(SharedPrefsHandler sharedPrefsHandler) {
        return new DebugHelper(sharedPrefsHandler);
    }

    @Singleton
    @Provides
    public FilterHandler provideFilterHandler(PeldavelApplication peldavelApplication) {
        return new FilterHandler(peldavelApplication);
    }
}
