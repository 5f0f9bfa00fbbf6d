/*
 * Fills SplashOnboardingActivity's Google sign-in client, shared preferences handler and debug
 * helper. It keeps the three providers given to create or the constructor, and on each
 * injectMembers call it fetches one value from each and writes it through a static setter into the
 * activity's public field.
 */
package com.peldavel.mobileapp.activities;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the injected fields of SplashOnboardingActivity. Each provider is queried once per
 * injectMembers call, and nothing checks for a null value.
 */
public final class SplashOnboardingActivity_MembersInjector implements MembersInjector<SplashOnboardingActivity> {
  public final Provider<GoogleSignInClient> googleSignInClientProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsProvider;

  public final Provider<DebugHelper> debugHelperProvider;

  /**
   * Stores the providers without fetching anything; their values are read only in injectMembers.
   */
  public SplashOnboardingActivity_MembersInjector(
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider) {
    this.googleSignInClientProvider = googleSignInClientProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.debugHelperProvider = debugHelperProvider;
  }

  public static MembersInjector<SplashOnboardingActivity> create(
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<SharedPrefsHandler> sharedPrefsProvider,
      Provider<DebugHelper> debugHelperProvider) {
    return new SplashOnboardingActivity_MembersInjector(
        googleSignInClientProvider, sharedPrefsProvider, debugHelperProvider);
  }

  /**
   * The sign-in client is fetched first, so if its provider throws, all three fields stay unset.
   */
  @Override
  public void injectMembers(SplashOnboardingActivity instance) {
    injectMGoogleSignInClient(instance, googleSignInClientProvider.get());
    injectMSharedPrefs(instance, sharedPrefsProvider.get());
    injectMDebugHelper(instance, debugHelperProvider.get());
  }

  /**
   * A plain field write with no check; it can be called alone to set just the sign-in client.
   */
  public static void injectMGoogleSignInClient(SplashOnboardingActivity instance, GoogleSignInClient mGoogleSignInClient) {
    instance.googleSignInClient = mGoogleSignInClient;
  }

  public static void injectMSharedPrefs(SplashOnboardingActivity instance, SharedPrefsHandler mSharedPrefs) {
    instance.sharedPrefs = mSharedPrefs;
  }

  public static void injectMDebugHelper(SplashOnboardingActivity instance, DebugHelper mDebugHelper) {
    instance.debugHelper = mDebugHelper;
  }
}
