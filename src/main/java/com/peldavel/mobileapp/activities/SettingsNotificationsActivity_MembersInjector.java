/*
 * Fills SettingsNotificationsActivity's single injected field. injectMembers takes one DataHandler
 * from the provider and writes it into the public dataHandler field through the static
 * injectMDataHandler, which can also be called on its own.
 */
package com.peldavel.mobileapp.activities;

import com.peldavel.mobileapp.handlers.DataHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsNotificationsActivity_MembersInjector
    implements MembersInjector<SettingsNotificationsActivity> {
  public final Provider<DataHandler> dataHandlerProvider;

  public SettingsNotificationsActivity_MembersInjector(
      Provider<DataHandler> dataHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
  }

  public static MembersInjector<SettingsNotificationsActivity> create(
      Provider<DataHandler> dataHandlerProvider) {
    return new SettingsNotificationsActivity_MembersInjector(dataHandlerProvider);
  }

  @Override
  public void injectMembers(SettingsNotificationsActivity instance) {
    injectMDataHandler(instance, dataHandlerProvider.get());
  }

  public static void injectMDataHandler(
      SettingsNotificationsActivity instance, DataHandler mDataHandler) {
    instance.dataHandler = mDataHandler;
  }
}
