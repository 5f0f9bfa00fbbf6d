/*
 * Serves the sign-in options binding: get() goes through provideInstance to the proxy, which calls
 * provideGoogleSignInOptions and rejects null.
 */
package com.peldavel.mobileapp.di;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PeldavelDaggerModule_ProvideGoogleSignInOptionsFactory implements Factory<GoogleSignInOptions> {
  public final PeldavelDaggerModule module;

  public PeldavelDaggerModule_ProvideGoogleSignInOptionsFactory(PeldavelDaggerModule module) {
    this.module = module;
  }

  @Override
  public GoogleSignInOptions get() {
    return provideInstance(module);
  }

  public static GoogleSignInOptions provideInstance(PeldavelDaggerModule module) {
    return proxyProvideGoogleSignInOptions(module);
  }

  public static PeldavelDaggerModule_ProvideGoogleSignInOptionsFactory create(
      PeldavelDaggerModule module) {
    return new PeldavelDaggerModule_ProvideGoogleSignInOptionsFactory(module);
  }

  public static GoogleSignInOptions proxyProvideGoogleSignInOptions(PeldavelDaggerModule instance) {
    // Each module call runs the builder anew, starting from default sign-in and adding the email
    // request, so unscoped calls give distinct but identically configured objects.
    return Preconditions.checkNotNull(instance.provideGoogleSignInOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
