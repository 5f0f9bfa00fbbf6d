/*
 * Supplies the RoomAppDatabase by resolving a Context and passing it to
 * StorageModule.createRoomAppDatabase. The call goes through provideInstance and
 * proxyProvideRoomAppDatabase, which throws NullPointerException if the module returns null.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import com.peldavel.mobileapp.models.database.RoomAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideRoomAppDatabaseFactory implements Factory<RoomAppDatabase> {
  public final StorageModule module;

  public final Provider<Context> contextProvider;

  public StorageModule_ProvideRoomAppDatabaseFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomAppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static StorageModule_ProvideRoomAppDatabaseFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideRoomAppDatabaseFactory(module, contextProvider);
  }

  /**
   * Each call reaches createRoomAppDatabase again, which runs Room's builder again. This class
   * keeps no reference to a database built earlier.
   */
  public static RoomAppDatabase provideInstance(StorageModule module,
      Provider<Context> contextProvider) {
    return proxyProvideRoomAppDatabase(module, contextProvider.get());
  }

  public static RoomAppDatabase proxyProvideRoomAppDatabase(StorageModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.createRoomAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
