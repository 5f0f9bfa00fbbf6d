/*
 * Supplies a DataHandler by resolving the application and handing it to
 * StorageModule.createDataHandler. The stored module and provider are used only when get or
 * provideInstance runs, and both go through proxyProvideDataHandler. That method turns a null
 * result into a NullPointerException with the message shown.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideDataHandlerFactory implements Factory<DataHandler> {
  public final StorageModule module;

  public final Provider<PeldavelApplication> applicationProvider;

  public StorageModule_ProvideDataHandlerFactory(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DataHandler get() {
    return provideInstance(module, applicationProvider);
  }

  public static StorageModule_ProvideDataHandlerFactory create(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return new StorageModule_ProvideDataHandlerFactory(module, applicationProvider);
  }

  /**
   * Looks up the application through the provider on each call, then asks the module for a new
   * DataHandler. No handler is retained here.
   */
  public static DataHandler provideInstance(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return proxyProvideDataHandler(module, applicationProvider.get());
  }

  public static DataHandler proxyProvideDataHandler(StorageModule instance,
      PeldavelApplication application) {
    return Preconditions.checkNotNull(instance.createDataHandler(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
