/*
 * Defines the Room Migration steps that upgrade the stored schema one version at a time from 1 to
 * 13; Room runs them on the open database when it finds an older stored version. Most steps add
 * nullable columns or create tables with raw SQL. The 7 to 8 step instead rebuilds each table
 * through a copy-and-rename helper, so that column constraints and primary keys match the declared
 * schema. Each step's SQL has to produce exactly the schema Room expects for its target version,
 * since Room validates the tables after migrating.
 */
package com.peldavel.mobileapp.models.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class RoomDatabaseMigrations {


    /**
     * ADD COLUMN without a default leaves existing episode rows with NULL in each new column.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE episodes ADD COLUMN category_id TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN category_title TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN category_color TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN category_image TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN podcast_color TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN image_main TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN image_cover TEXT");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The id may be null here; MIGRATION_7_8 later rebuilds this table with `id` NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `podcast_id_holders` (`id` TEXT PRIMARY KEY, `is_following` INTEGER NOT NULL, `time_followed` INTEGER NOT NULL)");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE episodes ADD COLUMN podcast_languages TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN episode_languages TEXT");
            database.execSQL("ALTER TABLE podcasts ADD COLUMN languages TEXT");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE podcasts ADD COLUMN podcast_location TEXT");
            database.execSQL("ALTER TABLE podcasts ADD COLUMN content_location TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN episode_location TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN podcast_location TEXT");
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE podcasts ADD COLUMN nationality TEXT");
            database.execSQL("ALTER TABLE episodes ADD COLUMN nationality TEXT");
        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // `id` is nullable when this table is first created; the 7 to 8 rebuild adds NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `trackingObject` (`id` TEXT, `schemeVersion` INTEGER NOT NULL, `creationDate` TEXT, " +
                    "`statisticsType` TEXT, `networkConnection` TEXT, `sessionId` TEXT, `dataType` TEXT, `adId` TEXT, `episodeId` TEXT, `categoryId` TEXT," +
                    " `podcastId` TEXT, `authorId` TEXT, `followingPodcast` INTEGER, `episodeDownloaded` INTEGER, `episodeFavoriteMarked` INTEGER, `buttonName` TEXT, `buttonState`" +
                    " TEXT, `listName` TEXT, `pageName` TEXT, `itemNumber` INTEGER, `isUsingFilter` INTEGER, `lat` REAL, `lng` REAL, PRIMARY KEY(`id`))");
        }
    };


    /**
     * Rebuilds tables because SQLite's ALTER TABLE cannot change a column's NOT NULL or PRIMARY
     * KEY constraints. Each table is copied into a replacement that carries the target schema.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {

        public static final String TEMP_POSTFIX = "Temp";
        // For example, "episodes" becomes "episodesTemp".
        private String toTemp(String name) {
            return name + TEMP_POSTFIX;
        }

        private String columnList(SupportSQLiteDatabase database, String tableName) {
            StringBuilder columns = new StringBuilder();
            Cursor cursor = database.query("PRAGMA table_info(`" + tableName + "`)");
            try {
                int nameIndex = cursor.getColumnIndex("name");
                // moveToNext returns false once it passes the last row, which ends the loop; a
                // table that does not exist yields no rows and an empty string.
                while (cursor.moveToNext()) {
                    if (columns.length() > 0) columns.append(", ");
                    columns.append('`').append(cursor.getString(nameIndex)).append('`');
                }
            } finally {
                cursor.close();
            }
            return columns.toString();
        }

        private void copyMigrate(SupportSQLiteDatabase database, String tableName, String schema) {
            // With IF NOT EXISTS, a leftover temp table of the same name is reused as it is rather
            // than recreated.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + toTemp(tableName) + " " + schema);
            // Rows are copied by column name, so each new schema may list the columns in any
            // order. A null id in an old row makes this insert fail on
            // NOT NULL.
            String columns = columnList(database, toTemp(tableName));
            // The column list comes from the new table, so every column in the target schema must
            // already exist in the old table, or the SELECT fails with a no such column error.
            database.execSQL("INSERT INTO " + toTemp(tableName) + " (" + columns + ") SELECT " + columns + " FROM " + tableName);
            // The old table is dropped before the rename because RENAME TO fails while a table
            // with the target name exists.
            database.execSQL("DROP TABLE " + tableName);
            database.execSQL("ALTER TABLE " + toTemp(tableName) + " RENAME TO " + tableName);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each call rebuilds one table in turn, and each string gives the complete column
            // definitions that table has after this step.
            copyMigrate(database, "episodes", "(`id` TEXT NOT NULL, `title` TEXT, `short_description` TEXT, `description` TEXT, `streamUrl` TEXT, `duration` INTEGER NOT NULL, `midroll_timestamp` INTEGER NOT NULL, `number` INTEGER NOT NULL, `image` TEXT, `podcast_id` TEXT, `podcast_title` TEXT, `podcast_color` TEXT, `created` TEXT, `updated` TEXT, `download_status` INTEGER NOT NULL, `favorite_marked` INTEGER NOT NULL, `time_downloaded` INTEGER NOT NULL, `time_listened_to` INTEGER NOT NULL, `time_favorite_marked` INTEGER NOT NULL, `time_updated` INTEGER NOT NULL, `time_saved_local` INTEGER NOT NULL, `podcast_languages` TEXT, `episode_languages` TEXT, `episode_location` TEXT, `podcast_location` TEXT, `author_id` TEXT, `author_name` TEXT, `author_image` TEXT, `nationality` TEXT, `image_main` TEXT, `image_cover` TEXT, `category_id` TEXT, `category_title` TEXT, `category_color` TEXT, `category_image` TEXT, `mFavoriteCount` INTEGER, `mPlayCount` INTEGER, `mDownloadCount` INTEGER, PRIMARY KEY(`id`))");
            copyMigrate(database, "podcasts", "(`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `short_description` TEXT, `color` TEXT, `episode_count` INTEGER NOT NULL, `created` TEXT, `updated` TEXT, `time_updated` INTEGER NOT NULL, `is_following` INTEGER NOT NULL, `time_followed` INTEGER NOT NULL, `time_saved_local` INTEGER NOT NULL, `languages` TEXT, `content_location` TEXT, `podcast_location` TEXT, `image_main` TEXT, `image_cover` TEXT, `category_id` TEXT, `category_title` TEXT, `category_color` TEXT, `category_image` TEXT, `view_count` INTEGER, `follow_count` INTEGER, `mFavoriteCount` INTEGER, `mPlayCount` INTEGER, `mDownloadCount` INTEGER, `author_id` TEXT, `author_name` TEXT, `author_image` TEXT, `nationality` TEXT, PRIMARY KEY(`id`))");
            // The AUTOINCREMENT ids keep their values because id is part of the copied column
            // list.
            copyMigrate(database, "addImpressions", "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `impressionTime` INTEGER NOT NULL, `scheduledAdId` TEXT, `episodeId` TEXT)");
            copyMigrate(database, "episodeImpressions", "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `impressionTime` INTEGER NOT NULL, `episodeId` TEXT)");
            copyMigrate(database, "episodeDownloadImpressions", "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `impressionTime` INTEGER NOT NULL, `episodeId` TEXT)");
            copyMigrate(database, "trackingObject", "(`id` TEXT NOT NULL, `schemeVersion` INTEGER NOT NULL, `creationDate` TEXT, `statisticsType` TEXT, `networkConnection` TEXT, `sessionId` TEXT, `dataType` TEXT, `adId` TEXT, `episodeId` TEXT, `categoryId` TEXT, `podcastId` TEXT, `authorId` TEXT, `followingPodcast` INTEGER, `episodeDownloaded` INTEGER, `episodeFavoriteMarked` INTEGER, `buttonName` TEXT, `buttonState` TEXT, `listName` TEXT, `pageName` TEXT, `itemNumber` INTEGER, `isUsingFilter` INTEGER, `lat` REAL, `lng` REAL, PRIMARY KEY(`id`))");
            copyMigrate(database, "podcast_id_holders", "(`id` TEXT NOT NULL, `is_following` INTEGER NOT NULL, `time_followed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite rejects adding a NOT NULL column without a non-null default; DEFAULT 0 also
            // gives every existing episode a listen position of 0.
            database.execSQL("ALTER TABLE episodes ADD COLUMN listen_position INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing tracking rows get NULL for notificationId.
            database.execSQL("ALTER TABLE trackingObject ADD COLUMN notificationId TEXT");
        }
    };

    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // `episode_id` is the primary key, so the table holds one row per episode, and its
            // `timestamp` is a NOT NULL TEXT value.
            database.execSQL("CREATE TABLE IF NOT EXISTS stream_tracking_basis (`episode_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`episode_id`))");
        }
    };

    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE trackingObject ADD COLUMN startTimeMinutes INTEGER");
            database.execSQL("ALTER TABLE trackingObject ADD COLUMN endTimeMinutes INTEGER");
            // Keyed on episode_id, so the table holds at most one start/end pair per episode. The
            // two new trackingObject columns are nullable and stay NULL on old rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS streamed_duration (`episode_id` TEXT NOT NULL, `start_time_minutes` INTEGER NOT NULL, `end_time_minutes` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");

        }
    };

    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // As with listen_position, NOT NULL needs DEFAULT 0, which sets harvested to 0 on
            // every existing podcast row; itunes_id stays NULL.
            database.execSQL("ALTER TABLE podcasts ADD COLUMN harvested INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE podcasts ADD COLUMN itunes_id TEXT");
        }
    };
}
