/*
 * Supplies a StreamTrackingBasisDAO by resolving the RoomAppDatabase from databaseProvider and
 * asking StorageModule.createStreamTrackingBasisDAO for the DAO, which it takes from that
 * database. The database is resolved only inside provideInstance, so constructing the factory does
 * not build it. A null DAO makes proxyProvideStreamTrackingBasisDAO throw NullPointerException.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.models.database.RoomAppDatabase;
import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideStreamTrackingBasisDAOFactory implements Factory<StreamTrackingBasisDAO> {
  public final StorageModule module;

  public final Provider<RoomAppDatabase> databaseProvider;

  public StorageModule_ProvideStreamTrackingBasisDAOFactory(StorageModule module,
      Provider<RoomAppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StreamTrackingBasisDAO get() {
    return provideInstance(module, databaseProvider);
  }

  public static StorageModule_ProvideStreamTrackingBasisDAOFactory create(StorageModule module,
      Provider<RoomAppDatabase> databaseProvider) {
    return new StorageModule_ProvideStreamTrackingBasisDAOFactory(module, databaseProvider);
  }

  /**
   * Each call resolves the database through databaseProvider before the DAO is requested. The DAO
   * therefore comes from whatever database that provider returns at that moment.
   */
  public static StreamTrackingBasisDAO provideInstance(StorageModule module,
      Provider<RoomAppDatabase> databaseProvider) {
    return proxyProvideStreamTrackingBasisDAO(module, databaseProvider.get());
  }

  public static StreamTrackingBasisDAO proxyProvideStreamTrackingBasisDAO(StorageModule instance,
      RoomAppDatabase roomAppDatabase) {
    return Preconditions.checkNotNull(instance.createStreamTrackingBasisDAO(roomAppDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
