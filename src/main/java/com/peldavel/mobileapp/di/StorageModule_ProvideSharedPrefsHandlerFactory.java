/*
 * Supplies a SharedPrefsHandler by resolving a Context and passing it to
 * StorageModule.createSharedPrefsHandler. The constructor and create only store the module and
 * provider. get and provideInstance resolve the Context at call time and go through
 * proxyProvideSharedPrefsHandler, which throws NullPointerException on a null result.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.handlers.SharedPrefsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideSharedPrefsHandlerFactory implements Factory<SharedPrefsHandler> {
  public final StorageModule module;

  public final Provider<Context> contextProvider;

  public StorageModule_ProvideSharedPrefsHandlerFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsHandler get() {
    return provideInstance(module, contextProvider);
  }

  public static StorageModule_ProvideSharedPrefsHandlerFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideSharedPrefsHandlerFactory(module, contextProvider);
  }

  /**
   * contextProvider.get() runs on every call, followed by a fresh createSharedPrefsHandler call.
   * No handler is cached here.
   */
  public static SharedPrefsHandler provideInstance(StorageModule module,
      Provider<Context> contextProvider) {
    return proxyProvideSharedPrefsHandler(module, contextProvider.get());
  }

  public static SharedPrefsHandler proxyProvideSharedPrefsHandler(StorageModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.createSharedPrefsHandler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
