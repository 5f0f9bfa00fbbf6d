/*
 * Fills the two injected fields of a SearchPopupItemViewHolder from providers. The constructor and
 * create only store the providers. injectMembers asks each provider for one instance, data handler
 * first and filter handler second, and assigns them straight to the holder's public fields. The
 * static helpers perform the same assignment for callers that already have the instances.
 */
package com.peldavel.mobileapp.viewholders;

import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPopupItemViewHolder_MembersInjector implements MembersInjector<SearchPopupItemViewHolder> {
  public final Provider<DataHandler> dataHandlerProvider;

  public final Provider<FilterHandler> filterHandlerProvider;

  public SearchPopupItemViewHolder_MembersInjector(Provider<DataHandler> dataHandlerProvider,
      Provider<FilterHandler> filterHandlerProvider) {
    this.dataHandlerProvider = dataHandlerProvider;
    this.filterHandlerProvider = filterHandlerProvider;
  }

  public static MembersInjector<SearchPopupItemViewHolder> create(
      Provider<DataHandler> dataHandlerProvider, Provider<FilterHandler> filterHandlerProvider) {
    return new SearchPopupItemViewHolder_MembersInjector(dataHandlerProvider, filterHandlerProvider);
  }

  @Override
  public void injectMembers(SearchPopupItemViewHolder instance) {
    // get() is called anew for every holder injected, so whether holders share one handler depends
    // on the provider behind it.
    injectMDataHandler(instance, dataHandlerProvider.get());
    injectMFilterHandler(instance, filterHandlerProvider.get());
  }

  public static void injectMDataHandler(SearchPopupItemViewHolder instance, DataHandler dataHandler) {
    instance.dataHandler = dataHandler;
  }

  public static void injectMFilterHandler(SearchPopupItemViewHolder instance,
      FilterHandler filterHandler) {
    instance.filterHandler = filterHandler;
  }
}
