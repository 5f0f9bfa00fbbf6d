/*
 * Serves the Context binding by calling the module's provideContext, which returns the stored
 * application; get() passes through provideInstance to the proxy that rejects null.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PeldavelDaggerModule_ProvideApplicationContextFactory implements Factory<Context> {
  public final PeldavelDaggerModule module;

  public PeldavelDaggerModule_ProvideApplicationContextFactory(PeldavelDaggerModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(PeldavelDaggerModule module) {
    return proxyProvideApplicationContext(module);
  }

  public static PeldavelDaggerModule_ProvideApplicationContextFactory create(
      PeldavelDaggerModule module) {
    return new PeldavelDaggerModule_ProvideApplicationContextFactory(module);
  }

  public static Context proxyProvideApplicationContext(PeldavelDaggerModule instance) {
    // Since the module returns its field, this throws NullPointerException only if the module was
    // constructed with a null application.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
