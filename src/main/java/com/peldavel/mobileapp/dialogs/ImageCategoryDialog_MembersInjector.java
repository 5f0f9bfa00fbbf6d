/*
 * Dagger members injector that sets ImageCategoryDialog's dataHandler field. injectMembers takes a
 * value from the provider on each call and passes it to the static setter, which can also be
 * called without an injector instance.
 */
package com.peldavel.mobileapp.dialogs;

import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageCategoryDialog_MembersInjector implements MembersInjector<ImageCategoryDialog> {
  public final Provider<DataHandler> dataHandlerProvider;

  public ImageCategoryDialog_MembersInjector(Provider<DataHandler> dataHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<ImageCategoryDialog> create(
      Provider<DataHandler> dataHandlerProvider) {
    return new ImageCategoryDialog_MembersInjector(dataHandlerProvider);
  }

  @Override
  public void injectMembers(ImageCategoryDialog instance) {
    // Whether get returns a shared DataHandler or a new one depends on how the provider's binding
    // is scoped.
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  public static void injectMDataHandler(ImageCategoryDialog instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }
}
