/*
 * Wraps the module in Dagger's Factory interface; get(), provideInstance and the proxy form a
 * chain with no state beyond the module reference.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.PeldavelApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Serves the PeldavelApplication binding by calling provideApplication. It returns the same
 * instance as the Context binding.
 */
public final class PeldavelDaggerModule_ProvideHomeApplicationFactory implements Factory<PeldavelApplication> {
  /**
   * The only state; every call reads the application from this module, so all factories sharing
   * the module agree on the instance.
   */
  public final PeldavelDaggerModule module;

  public PeldavelDaggerModule_ProvideHomeApplicationFactory(PeldavelDaggerModule module) {
    this.module = module;
  }

  @Override
  public PeldavelApplication get() {
    return provideInstance(module);
  }

  public static PeldavelApplication provideInstance(PeldavelDaggerModule module) {
    return proxyProvideHomeApplication(module);
  }

  public static PeldavelDaggerModule_ProvideHomeApplicationFactory create(
      PeldavelDaggerModule module) {
    return new PeldavelDaggerModule_ProvideHomeApplicationFactory(module);
  }

  public static PeldavelApplication proxyProvideHomeApplication(PeldavelDaggerModule instance) {
    // Throws NullPointerException only when the module holds a null application.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
