/*
 * Supplies a Gson instance by delegating to NetworkModule.provideGson. The instance method get and
 * the static create and provideInstance all lead to proxyProvideGson, which rejects a null result.
 */
package com.peldavel.mobileapp.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  public final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  public static Gson provideInstance(NetworkModule module) {
    return proxyProvideGson(module);
  }

  /**
   * Calls provideGson again on every request. If it returns null, checkNotNull throws
   * NullPointerException with the message below.
   */
  public static Gson proxyProvideGson(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
