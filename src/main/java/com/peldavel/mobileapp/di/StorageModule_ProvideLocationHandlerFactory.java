/*
 * Supplies a LocationHandler by resolving the application from its provider and passing it to
 * StorageModule.createLocationHandler. The constructor and create store the inputs without
 * resolving them. get and provideInstance perform the lookup and go through
 * proxyProvideLocationHandler, which throws NullPointerException on a null result.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.LocationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideLocationHandlerFactory implements Factory<LocationHandler> {
  public final StorageModule module;

  public final Provider<PeldavelApplication> applicationProvider;

  public StorageModule_ProvideLocationHandlerFactory(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationHandler get() {
    return provideInstance(module, applicationProvider);
  }

  public static StorageModule_ProvideLocationHandlerFactory create(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return new StorageModule_ProvideLocationHandlerFactory(module, applicationProvider);
  }

  /**
   * Each call resolves the application and calls createLocationHandler anew. Nothing built by an
   * earlier call is kept.
   */
  public static LocationHandler provideInstance(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return proxyProvideLocationHandler(module, applicationProvider.get());
  }

  public static LocationHandler proxyProvideLocationHandler(StorageModule instance,
      PeldavelApplication application) {
    return Preconditions.checkNotNull(instance.createLocationHandler(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
