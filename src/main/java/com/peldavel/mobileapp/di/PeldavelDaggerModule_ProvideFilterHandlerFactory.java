/*
 * Resolves the application on each get() and passes it to provideFilterHandler, which constructs a
 * FilterHandler; a null from the module is rejected with NullPointerException.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.FilterHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FilterHandler through the module, handing it the PeldavelApplication from the application
 * binding.
 */
public final class PeldavelDaggerModule_ProvideFilterHandlerFactory implements Factory<FilterHandler> {
  public final PeldavelDaggerModule module;

  /**
   * Points at the PeldavelApplication binding, which is the module's stored application, so the
   * handler receives the same object the Context binding serves.
   */
  public final Provider<PeldavelApplication> applicationProvider;

  public PeldavelDaggerModule_ProvideFilterHandlerFactory(PeldavelDaggerModule module,
      Provider<PeldavelApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FilterHandler get() {
    return provideInstance(module, applicationProvider);
  }

  public static FilterHandler provideInstance(PeldavelDaggerModule module,
      Provider<PeldavelApplication> applicationProvider) {
    // The provider is called before the module method, so any failure resolving the application
    // surfaces here and no handler is created.
    return proxyProvideFilterHandler(module, applicationProvider.get());
  }

  public static PeldavelDaggerModule_ProvideFilterHandlerFactory create(PeldavelDaggerModule module,
      Provider<PeldavelApplication> applicationProvider) {
    return new PeldavelDaggerModule_ProvideFilterHandlerFactory(module, applicationProvider);
  }

  public static FilterHandler proxyProvideFilterHandler(PeldavelDaggerModule instance,
      PeldavelApplication peldavelApplication) {
    return Preconditions.checkNotNull(instance.provideFilterHandler(peldavelApplication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
