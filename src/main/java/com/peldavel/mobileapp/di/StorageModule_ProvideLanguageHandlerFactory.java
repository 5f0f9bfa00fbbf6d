/*
 * Supplies a LanguageHandler by resolving the application and passing it to
 * StorageModule.createLanguageHandler. Construction only records the module and provider. Each get
 * call resolves the application and routes through provideInstance to proxyProvideLanguageHandler,
 * which throws NullPointerException when the module yields null.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.LanguageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideLanguageHandlerFactory implements Factory<LanguageHandler> {
  public final StorageModule module;

  public final Provider<PeldavelApplication> applicationProvider;

  public StorageModule_ProvideLanguageHandlerFactory(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LanguageHandler get() {
    return provideInstance(module, applicationProvider);
  }

  public static StorageModule_ProvideLanguageHandlerFactory create(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return new StorageModule_ProvideLanguageHandlerFactory(module, applicationProvider);
  }

  /**
   * Resolves the application once per call and invokes createLanguageHandler again each time. This
   * factory holds no previously built handler.
   */
  public static LanguageHandler provideInstance(StorageModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return proxyProvideLanguageHandler(module, applicationProvider.get());
  }

  public static LanguageHandler proxyProvideLanguageHandler(StorageModule instance,
      PeldavelApplication application) {
    return Preconditions.checkNotNull(instance.createLanguageHandler(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
