/*
 * Supplies a Cache by calling StorageModule.createCache through proxyProvideCache, which throws
 * NullPointerException on a null result. The methods get, create and provideInstance all reach
 * that single call.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.storage.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideCacheFactory implements Factory<Cache> {
  public final StorageModule module;

  public StorageModule_ProvideCacheFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideInstance(module);
  }

  public static StorageModule_ProvideCacheFactory create(StorageModule module) {
    return new StorageModule_ProvideCacheFactory(module);
  }

  public static Cache provideInstance(StorageModule module) {
    return proxyProvideCache(module);
  }

  /**
   * Needs no dependencies, so the module instance is its only input. Each call runs createCache
   * again.
   */
  public static Cache proxyProvideCache(StorageModule instance) {
    return Preconditions.checkNotNull(instance.createCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
