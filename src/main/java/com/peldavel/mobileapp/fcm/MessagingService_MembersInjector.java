/*
 * Dagger members injector that fills the four injected fields of MessagingService: DataHandler,
 * SharedPrefsHandler, LanguageHandler and Gson. injectMembers calls get on each provider once and
 * hands the results to per-field static setters, which can also be used on their own.
 */
package com.peldavel.mobileapp.fcm;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<SharedPrefsHandler> sharedPrefsHandlerProvider;

  public final Provider<LanguageHandler> languageHandlerProvider;

  public final Provider<Gson> gsonProvider;

  public MessagingService_MembersInjector(Provider<DataHandler> dataHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider,
      Provider<LanguageHandler> languageHandlerProvider, Provider<Gson> gsonProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.sharedPrefsHandlerProvider = sharedPrefsHandlerProvider;
    this.languageHandlerProvider = languageHandlerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Only forwards to the constructor, keeping the argument order dataHandler, sharedPrefsHandler,
   * languageHandler, gson.
   */
  public static MembersInjector<MessagingService> create(Provider<DataHandler> dataHandlerProvider,
      Provider<SharedPrefsHandler> sharedPrefsHandlerProvider,
      Provider<LanguageHandler> languageHandlerProvider, Provider<Gson> gsonProvider) {
    return new MessagingService_MembersInjector(dataHandlerProvider, sharedPrefsHandlerProvider, languageHandlerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // Each setter writes one public field directly; the four are independent, so their order has
    // no effect.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMSharedPrefs(instance, sharedPrefsHandlerProvider.get());
    injectMLanguageHandler(instance, languageHandlerProvider.get());
    injectMGson(instance, gsonProvider.get());
  }

  public static void injectMDataHandler(MessagingService instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }

  /**
   * Writes the sharedPrefsHandler field, which isFollowedPodcastEpisode reads for the
   * following-episodes setting.
   */
  public static void injectMSharedPrefs(MessagingService instance,
      SharedPrefsHandler mSharedPrefs) {
    instance.sharedPrefsHandler = mSharedPrefs;
  }

  public static void injectMLanguageHandler(MessagingService instance,
      LanguageHandler mLanguageHandler) {
    instance.languageHandler = mLanguageHandler;
  }

  /**
   * handleRemoteMessage uses this Gson instance to decode the title and text JSON.
   */
  public static void injectMGson(MessagingService instance, Gson mGson) {
    instance.gson = mGson;
  }
}
