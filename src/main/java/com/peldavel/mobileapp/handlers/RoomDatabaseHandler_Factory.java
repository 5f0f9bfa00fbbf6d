/*
 * A Dagger factory that builds a RoomDatabaseHandler from a RoomAppDatabase provider. get() and
 * provideInstance construct a new handler on each call, while newRoomDatabaseHandler takes a
 * database that is already resolved.
 */
package com.peldavel.mobileapp.handlers;

import com.peldavel.mobileapp.models.database.RoomAppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomDatabaseHandler_Factory implements Factory<RoomDatabaseHandler> {
  public final Provider<RoomAppDatabase> databaseProvider;

  public RoomDatabaseHandler_Factory(Provider<RoomAppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomDatabaseHandler get() {
    return provideInstance(databaseProvider);
  }

  public static RoomDatabaseHandler_Factory create(Provider<RoomAppDatabase> databaseProvider) {
    return new RoomDatabaseHandler_Factory(databaseProvider);
  }

  public static RoomDatabaseHandler newRoomDatabaseHandler(RoomAppDatabase database) {
    return new RoomDatabaseHandler(database);
  }

  public static RoomDatabaseHandler provideInstance(Provider<RoomAppDatabase> databaseProvider) {
    // The provider is asked for the database each time this runs, not when the factory is created.
    return new RoomDatabaseHandler(databaseProvider.get());
  }
}
