/*
 * Declares how the storage-side objects are built: a Cache, four handlers that receive the
 * application's component, a preferences handler bound to a Context, the Room database, and two
 * DAOs taken from that database. Every provider here is marked @Singleton, so within a component
 * of that scope each object is built once and shared. Both DAO providers take the RoomAppDatabase
 * as a parameter, so both DAOs come from the same database instance.
 */
package com.peldavel.mobileapp.di;

import android.content.Context;

import androidx.room.Room;

import com.peldavel.mobileapp.PeldavelApplication;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.LanguageHandler;
import com.peldavel.mobileapp.handlers.LocationHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.models.database.RoomAppDatabase;
import com.peldavel.mobileapp.models.database.RoomDatabaseMigrations;
import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO;
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO;
import com.peldavel.mobileapp.storage.Cache;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class StorageModule {

    @Provides
    @Singleton
    public Cache createCache() {
        return new Cache();
    }

    /**
     * Passes application.getAppComponent() rather than the application itself, so DataHandler
     * receives the component. The language, location and config handlers below follow the same
     * pattern.
     */
    @Singleton
    @Provides
    public DataHandler createDataHandler(PeldavelApplication application) {
        return new DataHandler(application.getAppComponent());
    }

    @Singleton
    @Provides
    public LanguageHandler createLanguageHandler(PeldavelApplication application) {
        return new LanguageHandler(application.getAppComponent());
    }

    @Singleton
    @Provides
    public LocationHandler createLocationHandler(PeldavelApplication application) {
        return new LocationHandler(application.getAppComponent());
    }

    @Singleton
    @Provides
    public ConfigHandler createConfigHandler(PeldavelApplication application) {
        return new ConfigHandler(application.getAppComponent());
    }

    @Singleton
    @Provides
    public SharedPrefsHandler createSharedPrefsHandler(Context context) {
        return new SharedPrefsHandler(context);
    }

    /**
     * The migrations form consecutive version steps from 1 to 13, and Room chains them. For
     * example, a device on version 4 runs 4→5, 5→6 and so on through 12→13, in that order. Without
     * a matching step for an installed version, Room finds no path and fails when the database is
     * opened. A new schema version needs its step appended to this list.
     */
    @Singleton
    @Provides
    public RoomAppDatabase createRoomAppDatabase(Context context) {
        // The database file name "peldavelDatabase" must stay fixed. Renaming it opens a new empty
        // database and leaves existing user data behind.
        return Room.databaseBuilder(context,
                RoomAppDatabase.class, "peldavelDatabase")
                .addMigrations(
                        RoomDatabaseMigrations.MIGRATION_1_2
                        ,RoomDatabaseMigrations.MIGRATION_2_3
                        ,RoomDatabaseMigrations.MIGRATION_3_4
                        ,RoomDatabaseMigrations.MIGRATION_4_5
                        ,RoomDatabaseMigrations.MIGRATION_5_6
                        ,RoomDatabaseMigrations.MIGRATION_6_7
                        ,RoomDatabaseMigrations.MIGRATION_7_8
                        ,RoomDatabaseMigrations.MIGRATION_8_9
                        ,RoomDatabaseMigrations.MIGRATION_9_10
                        ,RoomDatabaseMigrations.MIGRATION_10_11
                        ,RoomDatabaseMigrations.MIGRATION_11_12
                        ,RoomDatabaseMigrations.MIGRATION_12_13)
                .build();
    }

    /**
     * Takes the DAO from the shared database instance, so its queries act on the same database as
     * the other DAO.
     */
    @Singleton
    @Provides
    public StreamedDurationDAO createStreamedDurationDAO(RoomAppDatabase roomAppDatabase) {
        return roomAppDatabase.getStreamedDurationDAO();
    }

    @Singleton
    @Provides
    public StreamTrackingBasisDAO createStreamTrackingBasisDAO(RoomAppDatabase roomAppDatabase) {
        return roomAppDatabase.getStreamTrackingBasisDAO();
    }

}
