/*
 * Fills the single injected field of a WidgetPodcastDescriptionViewHolder, its language handler,
 * from a provider. injectMembers calls get() once per holder and assigns the result through the
 * static helper, which also accepts an instance already in hand. The holder's show methods use
 * this handler on every bind, so it must be set before init.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.LanguageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetPodcastDescriptionViewHolder_MembersInjector implements MembersInjector<WidgetPodcastDescriptionViewHolder> {
  public final Provider<LanguageHandler> languageHandlerProvider;

  public WidgetPodcastDescriptionViewHolder_MembersInjector(
      Provider<LanguageHandler> languageHandlerProvider) {
    this.languageHandlerProvider = languageHandlerProvider;
  }

  public static MembersInjector<WidgetPodcastDescriptionViewHolder> create(
      Provider<LanguageHandler> languageHandlerProvider) {
    return new WidgetPodcastDescriptionViewHolder_MembersInjector(languageHandlerProvider);
  }

  @Override
  public void injectMembers(WidgetPodcastDescriptionViewHolder instance) {
    injectMLanguageHandler(instance, languageHandlerProvider.get());
  }

  public static void injectMLanguageHandler(WidgetPodcastDescriptionViewHolder instance,
      LanguageHandler languageHandler) {
    instance.languageHandler = languageHandler;
  }
}
