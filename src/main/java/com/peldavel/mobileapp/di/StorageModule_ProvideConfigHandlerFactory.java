/*
 * Supplies a ConfigHandler by resolving the application from its provider and passing it to
 * StorageModule.createConfigHandler. The constructor and create only store the module and the
 * provider. get and provideInstance resolve the application at call time and go through
 * proxyProvideConfigHandler, which throws NullPointerException if the module returns null.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.ConfigHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideConfigHandlerFactory implements Factory<ConfigHandler> {
  public final StorageModule module;

  public final Provider<PeldavelApplication> applicationProvider;

  public StorageModule_ProvideConfigHandlerFactory(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigHandler get() {
    return provideInstance(module, applicationProvider);
  }

  public static StorageModule_ProvideConfigHandlerFactory create(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return new StorageModule_ProvideConfigHandlerFactory(module, applicationProvider);
  }

  /**
   * applicationProvider.get() runs once per call, so every get() looks up the application and
   * invokes the module method anew. This class keeps no result between calls.
   */
  public static ConfigHandler provideInstance(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return proxyProvideConfigHandler(module, applicationProvider.get());
  }

  public static ConfigHandler proxyProvideConfigHandler(StorageModule instance,
      PeldavelApplication application) {
    return Preconditions.checkNotNull(instance.createConfigHandler(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
