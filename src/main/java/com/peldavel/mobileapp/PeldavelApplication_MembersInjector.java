/*
 * Dagger members injector for PeldavelApplication. It holds one Provider for each injected field.
 * On injectMembers it takes a value from each provider and writes it straight into the matching
 * field of the given instance.
 */
package com.peldavel.mobileapp;

import com.peldavel.mobileapp.handlers.AdIdHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three public fields of PeldavelApplication; those fields must stay non-private because
 * they are assigned directly here.
 */
public final class PeldavelApplication_MembersInjector implements MembersInjector<PeldavelApplication> {
  /**
   * Each provider is kept as passed in. Nothing here checks it for null, so a null provider fails
   * when injectMembers calls get on it.
   */
  public final Provider<PeldavelDownloadApi> downloadsApiProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public final Provider<AdIdHandler> adIdHandlerProvider;

  public PeldavelApplication_MembersInjector(Provider<PeldavelDownloadApi> downloadsApiProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<AdIdHandler> adIdHandlerProvider) {
    this.downloadsApiProvider = downloadsApiProvider;
    this.languageHandlerProvider = languageHandlerProvider;
    this.adIdHandlerProvider = adIdHandlerProvider;
  }

  public static MembersInjector<PeldavelApplication> create(
      Provider<PeldavelDownloadApi> downloadsApiProvider,
      Provider<LanguageHandler> languageHandlerProvider,
      Provider<AdIdHandler> adIdHandlerProvider) {
    return new PeldavelApplication_MembersInjector(
        downloadsApiProvider, languageHandlerProvider, adIdHandlerProvider);
  }

  /**
   * Each call asks each provider once for a new value, in this order: download API, language
   * handler, ad ID handler. Whether the same object comes back each time depends on the provider's
   * scope.
   */
  @Override
  public void injectMembers(PeldavelApplication instance) {
    injectMDownloadsApi(instance, downloadsApiProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
    injectMAdIdHandler(instance, adIdHandlerProvider.get());
  }

  /**
   * The static setters take a value that is already resolved. A caller can then assign one field
   * without building an injector or a provider.
   */
  public static void injectMDownloadsApi(
      PeldavelApplication instance, PeldavelDownloadApi mDownloadsApi) {
    instance.downloadsApi = mDownloadsApi;
  }

  public static void injectMLanguageHandler(
      PeldavelApplication instance, LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }

  public static void injectMAdIdHandler(PeldavelApplication instance, AdIdHandler mAdIdHandler) {
    instance.adIdHandler = mAdIdHandler;
  }
}
