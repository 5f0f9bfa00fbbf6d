/*
 * Fills the single @Inject DataHandler field of WidgetRowSquareCategoryViewHolder for Dagger. Each
 * injectMembers call asks the provider for an instance and assigns it to the public field. The
 * static injectMDataHandler lets a caller set that field directly.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetRowSquareCategoryViewHolder_MembersInjector
    implements MembersInjector<WidgetRowSquareCategoryViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public WidgetRowSquareCategoryViewHolder_MembersInjector(
      Provider<DataHandler> dataHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<WidgetRowSquareCategoryViewHolder> create(
      Provider<DataHandler> dataHandlerProvider) {
    return new WidgetRowSquareCategoryViewHolder_MembersInjector(dataHandlerProvider);
  }

  public static void injectMDataHandler(
      WidgetRowSquareCategoryViewHolder instance, DataHandler mDataHandler) {
    instance.mDataHandler = mDataHandler;
  }

  @Override
  public void injectMembers(WidgetRowSquareCategoryViewHolder instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
  }
}
