/*
 * Adapts NetworkModule.providePeldavelApi to Dagger's Factory interface: get() goes through
 * provideInstance to the proxy method, which calls the module and rejects a null result.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.network.PeldavelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Serves the PeldavelApi binding. Each unscoped get() constructs a new PeldavelApi.
 */
public final class NetworkModule_ProvidePeldavelApiFactory implements Factory<PeldavelApi> {
  public final NetworkModule module;

  public NetworkModule_ProvidePeldavelApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PeldavelApi get() {
    return provideInstance(module);
  }

  public static PeldavelApi provideInstance(NetworkModule module) {
    return proxyProvidePeldavelApi(module);
  }

  public static NetworkModule_ProvidePeldavelApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvidePeldavelApiFactory(module);
  }

  public static PeldavelApi proxyProvidePeldavelApi(NetworkModule instance) {
    // A null from the module would raise NullPointerException with this message; with a plain
    // constructor call that cannot happen.
    return Preconditions.checkNotNull(instance.providePeldavelApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
