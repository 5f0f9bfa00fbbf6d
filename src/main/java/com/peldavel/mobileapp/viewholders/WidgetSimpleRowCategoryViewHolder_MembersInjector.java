/*
 * A Dagger member injector that sets the holder's dataHandler field from a Provider. injectMembers
 * fetches a value with get() on every call, and the static injectMDataHandler does the assignment
 * without needing an injector instance.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetSimpleRowCategoryViewHolder_MembersInjector implements MembersInjector<WidgetSimpleRowCategoryViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public WidgetSimpleRowCategoryViewHolder_MembersInjector(
      Provider<DataHandler> dataHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<WidgetSimpleRowCategoryViewHolder> create(
      Provider<DataHandler> dataHandlerProvider) {
    return new WidgetSimpleRowCategoryViewHolder_MembersInjector(dataHandlerProvider);
  }

  @Override
  public void injectMembers(WidgetSimpleRowCategoryViewHolder instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  /**
   * Writes straight to the field, so dataHandler must stay non-private for this to compile.
   */
  public static void injectMDataHandler(WidgetSimpleRowCategoryViewHolder instance,
      DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }
}
