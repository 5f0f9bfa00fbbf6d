/*
 * Builds AdIdHandler instances for Dagger from a Context provider and a SharedPrefsHandler
 * provider. create only wraps the two providers, while newAdIdHandler builds from values that have
 * already been resolved.
 */
package com.peldavel.mobileapp.handlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdIdHandler_Factory implements Factory<AdIdHandler> {
  public final Provider<Context> contextProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public AdIdHandler_Factory(Provider<Context> contextProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
  }

  @Override
  public AdIdHandler get() {
    // Each call resolves both providers again and returns a new AdIdHandler; the factory keeps
    // nothing between calls, so any sharing of the Context or prefs handler comes from the
    // providers.
    return provideInstance(contextProvider, sharedPrefsHandlerProvider);
  }

  public static AdIdHandler_Factory create(Provider<Context> contextProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    return new AdIdHandler_Factory(contextProvider, sharedPrefsHandlerProvider);
  }

  public static AdIdHandler newAdIdHandler(Context context, SharedPrefsHandler sharedPrefsHandler) {
    return new AdIdHandler(context, sharedPrefsHandler);
  }

  public static AdIdHandler provideInstance(Provider<Context> contextProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    return new AdIdHandler(contextProvider.get(), sharedPrefsHandlerProvider.get());
  }
}
