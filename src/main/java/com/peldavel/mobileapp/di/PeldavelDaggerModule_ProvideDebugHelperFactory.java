/*
 * Turns a SharedPrefsHandler provider into DebugHelper instances: get() resolves the handler,
 * passes it to the module's provideDebugHelper, and rejects a null result.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds DebugHelper from the module, so the SharedPrefsHandler binding must be resolvable. That
 * binding comes from a module other than PeldavelDaggerModule.
 */
public final class PeldavelDaggerModule_ProvideDebugHelperFactory implements Factory<DebugHelper> {
  public final PeldavelDaggerModule module;

  /**
   * Held unresolved; the handler is fetched once per get() call, right before the module method
   * runs.
   */
  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public PeldavelDaggerModule_ProvideDebugHelperFactory(PeldavelDaggerModule module,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    this.module = module;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
  }

  @Override
  public DebugHelper get() {
    return provideInstance(module, sharedPrefsHandlerProvider);
  }

  public static DebugHelper provideInstance(PeldavelDaggerModule module,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    // If resolving the handler throws, the module method is never reached and no DebugHelper is
    // created.
    return proxyProvideDebugHelper(module, sharedPrefsHandlerProvider.get());
  }

  public static PeldavelDaggerModule_ProvideDebugHelperFactory create(PeldavelDaggerModule module,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider) {
    return new PeldavelDaggerModule_ProvideDebugHelperFactory(module, sharedPrefsHandlerProvider);
  }

  public static DebugHelper proxyProvideDebugHelper(PeldavelDaggerModule instance,
      SharedPrefsHandler sharedPrefsHandler) {
    // The module returns a new DebugHelper, so the null check cannot trip; a failure at this point
    // can only come from the handler lookup or from the DebugHelper constructor.
    return Preconditions.checkNotNull(instance.provideDebugHelper(sharedPrefsHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
