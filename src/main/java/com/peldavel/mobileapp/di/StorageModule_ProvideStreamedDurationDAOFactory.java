/*
 * Supplies a StreamedDurationDAO by resolving the RoomAppDatabase from databaseProvider and
 * passing it to StorageModule.createStreamedDurationDAO, which takes the DAO from that database.
 * The constructor and create defer all resolution. get and provideInstance perform it and go
 * through proxyProvideStreamedDurationDAO, which throws NullPointerException if the DAO is null.
 */
package com.peldavel.mobileapp.di;

import com.peldavel.mobileapp.models.database.RoomAppDatabase;
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideStreamedDurationDAOFactory implements Factory<StreamedDurationDAO> {
  public final StorageModule module;

  public final Provider<RoomAppDatabase> databaseProvider;

  public StorageModule_ProvideStreamedDurationDAOFactory(StorageModule module,
      Provider<RoomAppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StreamedDurationDAO get() {
    return provideInstance(module, databaseProvider);
  }

  public static StorageModule_ProvideStreamedDurationDAOFactory create(StorageModule module,
      Provider<RoomAppDatabase> databaseProvider) {
    return new StorageModule_ProvideStreamedDurationDAOFactory(module, databaseProvider);
  }

  /**
   * Resolves the database anew on each call, so the returned DAO is tied to the database instance
   * databaseProvider yields for that call.
   */
  public static StreamedDurationDAO provideInstance(StorageModule module,
      Provider<RoomAppDatabase> databaseProvider) {
    return proxyProvideStreamedDurationDAO(module, databaseProvider.get());
  }

  public static StreamedDurationDAO proxyProvideStreamedDurationDAO(StorageModule instance,
      RoomAppDatabase roomAppDatabase) {
    return Preconditions.checkNotNull(instance.createStreamedDurationDAO(roomAppDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
