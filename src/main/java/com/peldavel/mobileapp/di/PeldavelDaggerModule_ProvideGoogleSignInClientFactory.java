/*
 * Builds the GoogleSignInClient binding: get() resolves the sign-in options, then calls the
 * module's provideGoogleSignInClient, which creates the client from the stored application and
 * those options.
 */
package com.peldavel.mobileapp.di;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PeldavelDaggerModule_ProvideGoogleSignInClientFactory implements Factory<GoogleSignInClient> {
  public final PeldavelDaggerModule module;

  /**
   * Supplies the options binding, which adds an email request to default sign-in; whatever it
   * returns decides what the client asks for.
   */
  public final Provider<GoogleSignInOptions> optionsProvider;

  public PeldavelDaggerModule_ProvideGoogleSignInClientFactory(PeldavelDaggerModule module,
      Provider<GoogleSignInOptions> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public GoogleSignInClient get() {
    return provideInstance(module, optionsProvider);
  }

  public static GoogleSignInClient provideInstance(PeldavelDaggerModule module,
      Provider<GoogleSignInOptions> optionsProvider) {
    return proxyProvideGoogleSignInClient(module, optionsProvider.get());
  }

  public static PeldavelDaggerModule_ProvideGoogleSignInClientFactory create(
      PeldavelDaggerModule module, Provider<GoogleSignInOptions> optionsProvider) {
    return new PeldavelDaggerModule_ProvideGoogleSignInClientFactory(module, optionsProvider);
  }

  public static GoogleSignInClient proxyProvideGoogleSignInClient(PeldavelDaggerModule instance,
      GoogleSignInOptions gso) {
    // The client returned by GoogleSignIn.getClient is checked here; a null would throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGoogleSignInClient(gso), "Cannot return null from a non-@Nullable @Provides method");
  }
}
