/*
 * Defines the SQLite schema behind RoomAppDatabase and builds the open helper that creates, checks
 * and opens it, then hands out DAO objects bound to this database. When the file is opened, the
 * RoomOpenHelper delegate picks the path: a new file runs createAllTables and then onCreate, an
 * upgraded one is checked by validateMigration after its migrations, and every open ends in
 * onOpen. The same nine table names appear in five places (create, drop, validate, invalidation
 * tracker, clear) and must be kept in step. If a table is added to one list and not the others, it
 * is created but not checked, observed or cleared, or the reverse. The seven DAO getters share
 * this instance as their lock, and each caches its DAO in its own volatile field.
 */
package com.peldavel.mobileapp.models.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.peldavel.mobileapp.models.database.dao.EpisodesRoomDAO;
import com.peldavel.mobileapp.models.database.dao.EpisodesRoomDAO_Impl;
import com.peldavel.mobileapp.models.database.dao.PodcastIdHolderRoomDAO;
import com.peldavel.mobileapp.models.database.dao.PodcastIdHolderRoomDAO_Impl;
import com.peldavel.mobileapp.models.database.dao.PodcastsRoomDAO;
import com.peldavel.mobileapp.models.database.dao.PodcastsRoomDAO_Impl;
import com.peldavel.mobileapp.models.database.dao.StatisticsRoomDAO;
import com.peldavel.mobileapp.models.database.dao.StatisticsRoomDAO_Impl;
import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO;
import com.peldavel.mobileapp.models.database.dao.StreamTrackingBasisDAO_Impl;
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO;
import com.peldavel.mobileapp.models.database.dao.StreamedDurationDAO_Impl;
import com.peldavel.mobileapp.models.database.dao.TrackingRoomDAO;
import com.peldavel.mobileapp.models.database.dao.TrackingRoomDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Final subclass that overrides the schema, change tracking, table clearing and DAO construction
 * for RoomAppDatabase. Its only fields are the seven cached DAOs below. It also uses the inherited
 * mDatabase and mCallbacks.
 */
@SuppressWarnings("unchecked")
public final class RoomAppDatabase_Impl extends RoomAppDatabase {
  /**
   * Stays null until getPodcastsRoomDAO first runs. Being volatile, a thread that reads it outside
   * the lock sees a fully built object once another thread has assigned it. The six fields below
   * follow the same rule, each with its own getter.
   */
  public volatile PodcastsRoomDAO _podcastsRoomDAO;

  public volatile EpisodesRoomDAO _episodesRoomDAO;

  public volatile PodcastIdHolderRoomDAO _podcastIdHolderRoomDAO;

  public volatile StatisticsRoomDAO _statisticsRoomDAO;

  public volatile StreamTrackingBasisDAO _streamTrackingBasisDAO;

  public volatile StreamedDurationDAO _streamedDurationDAO;

  public volatile TrackingRoomDAO _trackingRoomDAO;

  /**
   * Wraps the schema delegate in a RoomOpenHelper callback, then asks the configured factory for a
   * helper that uses it. The delegate methods run later, when the helper opens the database, not
   * during this call.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 13 is the schema version that the helper compares with the file's stored version to
    // choose between create, upgrade and a plain open. On opening, the hash stored in
    // room_master_table is compared against the two strings passed after the delegate, and the
    // open throws if it matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      // Creates the nine entity tables plus the bookkeeping table on a new file. IF NOT EXISTS
      // makes a repeat call harmless for tables already present, but it leaves their old columns
      // untouched. So a changed column list here also needs a migration and matching entries in
      // validateMigration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Episodes are keyed by the text id alone, so storing an episode whose id already exists
        // conflicts on the key. Each column marked NOT NULL here must be flagged true in
        // validateMigration, and each nullable one false; a mismatch on either side makes that
        // check throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`id` TEXT NOT NULL, `title` TEXT, `short_description` TEXT, `description` TEXT, `streamUrl` TEXT, `duration` INTEGER NOT NULL, `midroll_timestamp` INTEGER NOT NULL, `number` INTEGER NOT NULL, `image` TEXT, `podcast_id` TEXT, `podcast_title` TEXT, `podcast_color` TEXT, `created` TEXT, `updated` TEXT, `download_status` INTEGER NOT NULL, `favorite_marked` INTEGER NOT NULL, `time_downloaded` INTEGER NOT NULL, `time_listened_to` INTEGER NOT NULL, `time_favorite_marked` INTEGER NOT NULL, `time_updated` INTEGER NOT NULL, `time_saved_local` INTEGER NOT NULL, `podcast_languages` TEXT, `episode_languages` TEXT, `episode_location` TEXT, `podcast_location` TEXT, `listen_position` INTEGER NOT NULL, `author_id` TEXT, `author_name` TEXT, `author_image` TEXT, `nationality` TEXT, `image_main` TEXT, `image_cover` TEXT, `category_id` TEXT, `category_title` TEXT, `category_color` TEXT, `category_image` TEXT, `mFavoriteCount` INTEGER, `mPlayCount` INTEGER, `mDownloadCount` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcasts` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `short_description` TEXT, `color` TEXT, `episode_count` INTEGER NOT NULL, `created` TEXT, `updated` TEXT, `harvested` INTEGER NOT NULL, `itunes_id` TEXT, `time_updated` INTEGER NOT NULL, `is_following` INTEGER NOT NULL, `time_followed` INTEGER NOT NULL, `time_saved_local` INTEGER NOT NULL, `languages` TEXT, `content_location` TEXT, `podcast_location` TEXT, `image_main` TEXT, `image_cover` TEXT, `category_id` TEXT, `category_title` TEXT, `category_color` TEXT, `category_image` TEXT, `view_count` INTEGER, `follow_count` INTEGER, `mFavoriteCount` INTEGER, `mPlayCount` INTEGER, `mDownloadCount` INTEGER, `author_id` TEXT, `author_name` TEXT, `author_image` TEXT, `nationality` TEXT, PRIMARY KEY(`id`))");
        // The three impression tables let SQLite assign id. With AUTOINCREMENT an id is never
        // reused, even after rows are deleted, because SQLite keeps the highest issued value in
        // sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addImpressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `impressionTime` INTEGER NOT NULL, `scheduledAdId` TEXT, `episodeId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodeImpressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `impressionTime` INTEGER NOT NULL, `episodeId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodeDownloadImpressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `impressionTime` INTEGER NOT NULL, `episodeId` TEXT)");
        // lat and lng are the only REAL columns in the schema. Every INTEGER column here except
        // schemeVersion is nullable, so an absent value is stored as NULL rather than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trackingObject` (`id` TEXT NOT NULL, `schemeVersion` INTEGER NOT NULL, `creationDate` TEXT, `statisticsType` TEXT, `networkConnection` TEXT, `sessionId` TEXT, `dataType` TEXT, `adId` TEXT, `notificationId` TEXT, `episodeId` TEXT, `categoryId` TEXT, `podcastId` TEXT, `authorId` TEXT, `followingPodcast` INTEGER, `episodeDownloaded` INTEGER, `episodeFavoriteMarked` INTEGER, `buttonName` TEXT, `buttonState` TEXT, `listName` TEXT, `pageName` TEXT, `itemNumber` INTEGER, `isUsingFilter` INTEGER, `startTimeMinutes` INTEGER, `endTimeMinutes` INTEGER, `lat` REAL, `lng` REAL, PRIMARY KEY(`id`))");
        // podcast_id_holders keeps the follow state per podcast id, using the same NOT NULL
        // is_following and time_followed columns that the podcasts table also carries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_id_holders` (`id` TEXT NOT NULL, `is_following` INTEGER NOT NULL, `time_followed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Both this table and streamed_duration use episode_id as the whole primary key, so each
        // holds at most one row per episode. How a second insert for the same episode resolves
        // depends on the conflict strategy of the DAO that writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_tracking_basis` (`episode_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`episode_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `streamed_duration` (`episode_id` TEXT NOT NULL, `start_time_minutes` INTEGER NOT NULL, `end_time_minutes` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");
        // room_master_table holds a single row with the schema hash. Its id is fixed, so INSERT OR
        // REPLACE on the next line overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string written here must equal the first hash passed to RoomOpenHelper below. If the
        // two drift apart, an existing file fails the identity check the next time it is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"79149c6c1a36cb9550dc48eb332eccab\")");
      }

      // Drops the nine entity tables so the schema can be rebuilt without a migration.
      // room_master_table is left in place, and createAllTables afterwards rewrites its one row. A
      // table missing from this list would survive a rebuild with its old columns, because CREATE
      // TABLE IF NOT EXISTS would then skip it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `episodes`");
        _db.execSQL("DROP TABLE IF EXISTS `podcasts`");
        _db.execSQL("DROP TABLE IF EXISTS `addImpressions`");
        _db.execSQL("DROP TABLE IF EXISTS `episodeImpressions`");
        _db.execSQL("DROP TABLE IF EXISTS `episodeDownloadImpressions`");
        _db.execSQL("DROP TABLE IF EXISTS `trackingObject`");
        _db.execSQL("DROP TABLE IF EXISTS `podcast_id_holders`");
        _db.execSQL("DROP TABLE IF EXISTS `stream_tracking_basis`");
        _db.execSQL("DROP TABLE IF EXISTS `streamed_duration`");
      }

      // Runs once the tables of a new file exist. It passes the database to each callback
      // registered with the database, in list order. mCallbacks is null when none were registered,
      // hence the check.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, for a new or an existing file alike.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is set up and before any
        // callback runs. Both of those steps, and later queries through the base class, work
        // against this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations to confirm that each of the nine tables has exactly the columns,
      // types, nullability and key positions the entities expect. For each table it builds an
      // expected TableInfo and reads the actual one with TableInfo.read. At the first mismatch it
      // throws IllegalStateException with both descriptions, so later tables go unchecked.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, here 39. It is only a sizing hint for the
        // map and has no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsEpisodes = new HashMap<String, TableInfo.Column>(39);
        // The Column arguments are name, declared type, NOT NULL flag and position in the primary
        // key, with 0 meaning not part of the key. Here id is TEXT, NOT NULL and at position 1,
        // matching PRIMARY KEY(`id`) in createAllTables.
        _columnsEpisodes.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsEpisodes.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEpisodes.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0));
        _columnsEpisodes.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsEpisodes.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0));
        _columnsEpisodes.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsEpisodes.put("midroll_timestamp", new TableInfo.Column("midroll_timestamp", "INTEGER", true, 0));
        _columnsEpisodes.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
        _columnsEpisodes.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsEpisodes.put("podcast_id", new TableInfo.Column("podcast_id", "TEXT", false, 0));
        _columnsEpisodes.put("podcast_title", new TableInfo.Column("podcast_title", "TEXT", false, 0));
        _columnsEpisodes.put("podcast_color", new TableInfo.Column("podcast_color", "TEXT", false, 0));
        _columnsEpisodes.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsEpisodes.put("updated", new TableInfo.Column("updated", "TEXT", false, 0));
        _columnsEpisodes.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0));
        _columnsEpisodes.put("favorite_marked", new TableInfo.Column("favorite_marked", "INTEGER", true, 0));
        _columnsEpisodes.put("time_downloaded", new TableInfo.Column("time_downloaded", "INTEGER", true, 0));
        _columnsEpisodes.put("time_listened_to", new TableInfo.Column("time_listened_to", "INTEGER", true, 0));
        _columnsEpisodes.put("time_favorite_marked", new TableInfo.Column("time_favorite_marked", "INTEGER", true, 0));
        _columnsEpisodes.put("time_updated", new TableInfo.Column("time_updated", "INTEGER", true, 0));
        _columnsEpisodes.put("time_saved_local", new TableInfo.Column("time_saved_local", "INTEGER", true, 0));
        _columnsEpisodes.put("podcast_languages", new TableInfo.Column("podcast_languages", "TEXT", false, 0));
        _columnsEpisodes.put("episode_languages", new TableInfo.Column("episode_languages", "TEXT", false, 0));
        _columnsEpisodes.put("episode_location", new TableInfo.Column("episode_location", "TEXT", false, 0));
        _columnsEpisodes.put("podcast_location", new TableInfo.Column("podcast_location", "TEXT", false, 0));
        _columnsEpisodes.put("listen_position", new TableInfo.Column("listen_position", "INTEGER", true, 0));
        _columnsEpisodes.put("author_id", new TableInfo.Column("author_id", "TEXT", false, 0));
        _columnsEpisodes.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0));
        _columnsEpisodes.put("author_image", new TableInfo.Column("author_image", "TEXT", false, 0));
        _columnsEpisodes.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0));
        _columnsEpisodes.put("image_main", new TableInfo.Column("image_main", "TEXT", false, 0));
        _columnsEpisodes.put("image_cover", new TableInfo.Column("image_cover", "TEXT", false, 0));
        _columnsEpisodes.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsEpisodes.put("category_title", new TableInfo.Column("category_title", "TEXT", false, 0));
        _columnsEpisodes.put("category_color", new TableInfo.Column("category_color", "TEXT", false, 0));
        _columnsEpisodes.put("category_image", new TableInfo.Column("category_image", "TEXT", false, 0));
        // These three count columns are nullable, so false here agrees with the missing NOT NULL
        // in createAllTables. Changing only one side makes the comparison fail.
        _columnsEpisodes.put("mFavoriteCount", new TableInfo.Column("mFavoriteCount", "INTEGER", false, 0));
        _columnsEpisodes.put("mPlayCount", new TableInfo.Column("mPlayCount", "INTEGER", false, 0));
        _columnsEpisodes.put("mDownloadCount", new TableInfo.Column("mDownloadCount", "INTEGER", false, 0));
        // No foreign keys and no indices are declared for episodes, so both expected sets are
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodes = new TableInfo("episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        // Reads the table's real layout from the open file. For a table that does not exist, the
        // read finds no columns and the comparison below fails.
        final TableInfo _existingEpisodes = TableInfo.read(_db, "episodes");
        // TableInfo equality covers table name, columns, foreign keys and indices. Columns sit in
        // a map keyed by name, so their order in the file does not matter, only their attributes.
        if (! _infoEpisodes.equals(_existingEpisodes)) {
          throw new IllegalStateException("Migration didn't properly handle episodes(com.peldavel.mobileapp.models.Episode).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // Podcasts have 32 columns and, like episodes, only id as key.
        final HashMap<String, TableInfo.Column> _columnsPodcasts = new HashMap<String, TableInfo.Column>(32);
        _columnsPodcasts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPodcasts.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPodcasts.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsPodcasts.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0));
        _columnsPodcasts.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsPodcasts.put("episode_count", new TableInfo.Column("episode_count", "INTEGER", true, 0));
        _columnsPodcasts.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsPodcasts.put("updated", new TableInfo.Column("updated", "TEXT", false, 0));
        _columnsPodcasts.put("harvested", new TableInfo.Column("harvested", "INTEGER", true, 0));
        _columnsPodcasts.put("itunes_id", new TableInfo.Column("itunes_id", "TEXT", false, 0));
        _columnsPodcasts.put("time_updated", new TableInfo.Column("time_updated", "INTEGER", true, 0));
        _columnsPodcasts.put("is_following", new TableInfo.Column("is_following", "INTEGER", true, 0));
        _columnsPodcasts.put("time_followed", new TableInfo.Column("time_followed", "INTEGER", true, 0));
        _columnsPodcasts.put("time_saved_local", new TableInfo.Column("time_saved_local", "INTEGER", true, 0));
        _columnsPodcasts.put("languages", new TableInfo.Column("languages", "TEXT", false, 0));
        _columnsPodcasts.put("content_location", new TableInfo.Column("content_location", "TEXT", false, 0));
        _columnsPodcasts.put("podcast_location", new TableInfo.Column("podcast_location", "TEXT", false, 0));
        _columnsPodcasts.put("image_main", new TableInfo.Column("image_main", "TEXT", false, 0));
        _columnsPodcasts.put("image_cover", new TableInfo.Column("image_cover", "TEXT", false, 0));
        _columnsPodcasts.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsPodcasts.put("category_title", new TableInfo.Column("category_title", "TEXT", false, 0));
        _columnsPodcasts.put("category_color", new TableInfo.Column("category_color", "TEXT", false, 0));
        _columnsPodcasts.put("category_image", new TableInfo.Column("category_image", "TEXT", false, 0));
        _columnsPodcasts.put("view_count", new TableInfo.Column("view_count", "INTEGER", false, 0));
        _columnsPodcasts.put("follow_count", new TableInfo.Column("follow_count", "INTEGER", false, 0));
        _columnsPodcasts.put("mFavoriteCount", new TableInfo.Column("mFavoriteCount", "INTEGER", false, 0));
        _columnsPodcasts.put("mPlayCount", new TableInfo.Column("mPlayCount", "INTEGER", false, 0));
        _columnsPodcasts.put("mDownloadCount", new TableInfo.Column("mDownloadCount", "INTEGER", false, 0));
        _columnsPodcasts.put("author_id", new TableInfo.Column("author_id", "TEXT", false, 0));
        _columnsPodcasts.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0));
        _columnsPodcasts.put("author_image", new TableInfo.Column("author_image", "TEXT", false, 0));
        _columnsPodcasts.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcasts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcasts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcasts = new TableInfo("podcasts", _columnsPodcasts, _foreignKeysPodcasts, _indicesPodcasts);
        final TableInfo _existingPodcasts = TableInfo.read(_db, "podcasts");
        if (! _infoPodcasts.equals(_existingPodcasts)) {
          throw new IllegalStateException("Migration didn't properly handle podcasts(com.peldavel.mobileapp.models.Podcast).\n"
                  + " Expected:\n" + _infoPodcasts + "\n"
                  + " Found:\n" + _existingPodcasts);
        }
        // The AUTOINCREMENT id appears here only as an INTEGER NOT NULL column at key position 1.
        // The layout TableInfo reads does not carry the AUTOINCREMENT keyword, so that keyword is
        // not compared.
        final HashMap<String, TableInfo.Column> _columnsAddImpressions = new HashMap<String, TableInfo.Column>(4);
        _columnsAddImpressions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAddImpressions.put("impressionTime", new TableInfo.Column("impressionTime", "INTEGER", true, 0));
        _columnsAddImpressions.put("scheduledAdId", new TableInfo.Column("scheduledAdId", "TEXT", false, 0));
        _columnsAddImpressions.put("episodeId", new TableInfo.Column("episodeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddImpressions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddImpressions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddImpressions = new TableInfo("addImpressions", _columnsAddImpressions, _foreignKeysAddImpressions, _indicesAddImpressions);
        final TableInfo _existingAddImpressions = TableInfo.read(_db, "addImpressions");
        if (! _infoAddImpressions.equals(_existingAddImpressions)) {
          throw new IllegalStateException("Migration didn't properly handle addImpressions(com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM).\n"
                  + " Expected:\n" + _infoAddImpressions + "\n"
                  + " Found:\n" + _existingAddImpressions);
        }
        // This table and episodeDownloadImpressions have the same three-column shape and differ
        // only in name. Each still gets its own check, because a migration can change one without
        // the other.
        final HashMap<String, TableInfo.Column> _columnsEpisodeImpressions = new HashMap<String, TableInfo.Column>(3);
        _columnsEpisodeImpressions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEpisodeImpressions.put("impressionTime", new TableInfo.Column("impressionTime", "INTEGER", true, 0));
        _columnsEpisodeImpressions.put("episodeId", new TableInfo.Column("episodeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeImpressions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeImpressions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeImpressions = new TableInfo("episodeImpressions", _columnsEpisodeImpressions, _foreignKeysEpisodeImpressions, _indicesEpisodeImpressions);
        final TableInfo _existingEpisodeImpressions = TableInfo.read(_db, "episodeImpressions");
        if (! _infoEpisodeImpressions.equals(_existingEpisodeImpressions)) {
          throw new IllegalStateException("Migration didn't properly handle episodeImpressions(com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM).\n"
                  + " Expected:\n" + _infoEpisodeImpressions + "\n"
                  + " Found:\n" + _existingEpisodeImpressions);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodeDownloadImpressions = new HashMap<String, TableInfo.Column>(3);
        _columnsEpisodeDownloadImpressions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEpisodeDownloadImpressions.put("impressionTime", new TableInfo.Column("impressionTime", "INTEGER", true, 0));
        _columnsEpisodeDownloadImpressions.put("episodeId", new TableInfo.Column("episodeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeDownloadImpressions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeDownloadImpressions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeDownloadImpressions = new TableInfo("episodeDownloadImpressions", _columnsEpisodeDownloadImpressions, _foreignKeysEpisodeDownloadImpressions, _indicesEpisodeDownloadImpressions);
        final TableInfo _existingEpisodeDownloadImpressions = TableInfo.read(_db, "episodeDownloadImpressions");
        if (! _infoEpisodeDownloadImpressions.equals(_existingEpisodeDownloadImpressions)) {
          throw new IllegalStateException("Migration didn't properly handle episodeDownloadImpressions(com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM).\n"
                  + " Expected:\n" + _infoEpisodeDownloadImpressions + "\n"
                  + " Found:\n" + _existingEpisodeDownloadImpressions);
        }
        // trackingObject has 26 columns with a TEXT id as key. schemeVersion is its only NOT NULL
        // column besides id.
        final HashMap<String, TableInfo.Column> _columnsTrackingObject = new HashMap<String, TableInfo.Column>(26);
        _columnsTrackingObject.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTrackingObject.put("schemeVersion", new TableInfo.Column("schemeVersion", "INTEGER", true, 0));
        _columnsTrackingObject.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0));
        _columnsTrackingObject.put("statisticsType", new TableInfo.Column("statisticsType", "TEXT", false, 0));
        _columnsTrackingObject.put("networkConnection", new TableInfo.Column("networkConnection", "TEXT", false, 0));
        _columnsTrackingObject.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsTrackingObject.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0));
        _columnsTrackingObject.put("adId", new TableInfo.Column("adId", "TEXT", false, 0));
        _columnsTrackingObject.put("notificationId", new TableInfo.Column("notificationId", "TEXT", false, 0));
        _columnsTrackingObject.put("episodeId", new TableInfo.Column("episodeId", "TEXT", false, 0));
        _columnsTrackingObject.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsTrackingObject.put("podcastId", new TableInfo.Column("podcastId", "TEXT", false, 0));
        _columnsTrackingObject.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0));
        _columnsTrackingObject.put("followingPodcast", new TableInfo.Column("followingPodcast", "INTEGER", false, 0));
        _columnsTrackingObject.put("episodeDownloaded", new TableInfo.Column("episodeDownloaded", "INTEGER", false, 0));
        _columnsTrackingObject.put("episodeFavoriteMarked", new TableInfo.Column("episodeFavoriteMarked", "INTEGER", false, 0));
        _columnsTrackingObject.put("buttonName", new TableInfo.Column("buttonName", "TEXT", false, 0));
        _columnsTrackingObject.put("buttonState", new TableInfo.Column("buttonState", "TEXT", false, 0));
        _columnsTrackingObject.put("listName", new TableInfo.Column("listName", "TEXT", false, 0));
        _columnsTrackingObject.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0));
        _columnsTrackingObject.put("itemNumber", new TableInfo.Column("itemNumber", "INTEGER", false, 0));
        _columnsTrackingObject.put("isUsingFilter", new TableInfo.Column("isUsingFilter", "INTEGER", false, 0));
        _columnsTrackingObject.put("startTimeMinutes", new TableInfo.Column("startTimeMinutes", "INTEGER", false, 0));
        _columnsTrackingObject.put("endTimeMinutes", new TableInfo.Column("endTimeMinutes", "INTEGER", false, 0));
        _columnsTrackingObject.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsTrackingObject.put("lng", new TableInfo.Column("lng", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingObject = new TableInfo("trackingObject", _columnsTrackingObject, _foreignKeysTrackingObject, _indicesTrackingObject);
        final TableInfo _existingTrackingObject = TableInfo.read(_db, "trackingObject");
        if (! _infoTrackingObject.equals(_existingTrackingObject)) {
          throw new IllegalStateException("Migration didn't properly handle trackingObject(com.peldavel.mobileapp.models.tracking.TrackingObject).\n"
                  + " Expected:\n" + _infoTrackingObject + "\n"
                  + " Found:\n" + _existingTrackingObject);
        }
        final HashMap<String, TableInfo.Column> _columnsPodcastIdHolders = new HashMap<String, TableInfo.Column>(3);
        _columnsPodcastIdHolders.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPodcastIdHolders.put("is_following", new TableInfo.Column("is_following", "INTEGER", true, 0));
        _columnsPodcastIdHolders.put("time_followed", new TableInfo.Column("time_followed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastIdHolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastIdHolders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastIdHolders = new TableInfo("podcast_id_holders", _columnsPodcastIdHolders, _foreignKeysPodcastIdHolders, _indicesPodcastIdHolders);
        final TableInfo _existingPodcastIdHolders = TableInfo.read(_db, "podcast_id_holders");
        if (! _infoPodcastIdHolders.equals(_existingPodcastIdHolders)) {
          throw new IllegalStateException("Migration didn't properly handle podcast_id_holders(com.peldavel.mobileapp.models.database.orm.PodcastIdHolder).\n"
                  + " Expected:\n" + _infoPodcastIdHolders + "\n"
                  + " Found:\n" + _existingPodcastIdHolders);
        }
        // All three columns, timestamp included, must be NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsStreamTrackingBasis = new HashMap<String, TableInfo.Column>(3);
        _columnsStreamTrackingBasis.put("episode_id", new TableInfo.Column("episode_id", "TEXT", true, 1));
        _columnsStreamTrackingBasis.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsStreamTrackingBasis.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamTrackingBasis = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamTrackingBasis = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamTrackingBasis = new TableInfo("stream_tracking_basis", _columnsStreamTrackingBasis, _foreignKeysStreamTrackingBasis, _indicesStreamTrackingBasis);
        final TableInfo _existingStreamTrackingBasis = TableInfo.read(_db, "stream_tracking_basis");
        if (! _infoStreamTrackingBasis.equals(_existingStreamTrackingBasis)) {
          throw new IllegalStateException("Migration didn't properly handle stream_tracking_basis(com.peldavel.mobileapp.models.database.orm.StreamTrackingBasis).\n"
                  + " Expected:\n" + _infoStreamTrackingBasis + "\n"
                  + " Found:\n" + _existingStreamTrackingBasis);
        }
        // streamed_duration is checked last. Getting past it means every table matched and the
        // open goes on.
        final HashMap<String, TableInfo.Column> _columnsStreamedDuration = new HashMap<String, TableInfo.Column>(3);
        _columnsStreamedDuration.put("episode_id", new TableInfo.Column("episode_id", "TEXT", true, 1));
        _columnsStreamedDuration.put("start_time_minutes", new TableInfo.Column("start_time_minutes", "INTEGER", true, 0));
        _columnsStreamedDuration.put("end_time_minutes", new TableInfo.Column("end_time_minutes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamedDuration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamedDuration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamedDuration = new TableInfo("streamed_duration", _columnsStreamedDuration, _foreignKeysStreamedDuration, _indicesStreamedDuration);
        final TableInfo _existingStreamedDuration = TableInfo.read(_db, "streamed_duration");
        if (! _infoStreamedDuration.equals(_existingStreamedDuration)) {
          throw new IllegalStateException("Migration didn't properly handle streamed_duration(com.peldavel.mobileapp.models.database.orm.StreamedDuration).\n"
                  + " Expected:\n" + _infoStreamedDuration + "\n"
                  + " Found:\n" + _existingStreamedDuration);
        }
      }
    }, "79149c6c1a36cb9550dc48eb332eccab", "d09d8e81e12518cbdf6e4b000b083e74");
    // Combines the context and file name from the Room configuration with the callback built
    // above. A null name asks SQLite for an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration chooses the SQLite helper implementation. This
    // method only hands it the settings and returns what it builds.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes the tracker follows. Registering an observer for a name not in
   * this list throws, so a new table belongs here as well as in the schema.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "episodes","podcasts","addImpressions","episodeImpressions","episodeDownloadImpressions","trackingObject","podcast_id_holders","stream_tracking_basis","streamed_duration");
  }

  /**
   * Empties every entity table in one transaction, then checkpoints and compacts the file. The
   * tables and room_master_table themselves remain.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow queries there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is never reached and endTransaction rolls
      // back all nine deletions. The exception still propagates once the finally block has run.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `episodes`");
      _db.execSQL("DELETE FROM `podcasts`");
      // DELETE does not reset sqlite_sequence, so after a clear, new impression ids continue above
      // the old highest id.
      _db.execSQL("DELETE FROM `addImpressions`");
      _db.execSQL("DELETE FROM `episodeImpressions`");
      _db.execSQL("DELETE FROM `episodeDownloadImpressions`");
      _db.execSQL("DELETE FROM `trackingObject`");
      _db.execSQL("DELETE FROM `podcast_id_holders`");
      _db.execSQL("DELETE FROM `stream_tracking_basis`");
      _db.execSQL("DELETE FROM `streamed_duration`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction either commits or rolls back. The checkpoint and VACUUM below run in both
      // cases.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction
      // after endTransaction, compaction is skipped and the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single PodcastsRoomDAO for this database, building it on first use. The unlocked
   * read serves every call after the first. The second null check inside the lock stops two
   * threads that both saw null from each building their own DAO.
   */
  @Override
  public PodcastsRoomDAO getPodcastsRoomDAO() {
    if (_podcastsRoomDAO != null) {
      return _podcastsRoomDAO;
    } else {
      // The lock is the database instance, which all seven getters share, so building one DAO
      // briefly blocks the first-time building of the others.
      synchronized(this) {
        if(_podcastsRoomDAO == null) {
          _podcastsRoomDAO = new PodcastsRoomDAO_Impl(this);
        }
        return _podcastsRoomDAO;
      }
    }
  }

  /**
   * Same lazy, locked construction as getPodcastsRoomDAO. The getter's name differs from its field
   * _episodesRoomDAO, which holds an EpisodesRoomDAO_Impl built with this database.
   */
  @Override
  public EpisodesRoomDAO getSavedEpisodesRoomDAO() {
    if (_episodesRoomDAO != null) {
      return _episodesRoomDAO;
    } else {
      synchronized(this) {
        if(_episodesRoomDAO == null) {
          _episodesRoomDAO = new EpisodesRoomDAO_Impl(this);
        }
        return _episodesRoomDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the PodcastIdHolderRoomDAO_Impl, passing this database to its
   * constructor. Repeat calls return the same object.
   */
  @Override
  public PodcastIdHolderRoomDAO getSavedPodcastIdHolderRoomDAO() {
    if (_podcastIdHolderRoomDAO != null) {
      return _podcastIdHolderRoomDAO;
    } else {
      synchronized(this) {
        if(_podcastIdHolderRoomDAO == null) {
          _podcastIdHolderRoomDAO = new PodcastIdHolderRoomDAO_Impl(this);
        }
        return _podcastIdHolderRoomDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the StatisticsRoomDAO_Impl with this database. Once the field is set,
   * later calls skip the lock entirely.
   */
  @Override
  public StatisticsRoomDAO getStatisticsRoomDAO() {
    if (_statisticsRoomDAO != null) {
      return _statisticsRoomDAO;
    } else {
      synchronized(this) {
        if(_statisticsRoomDAO == null) {
          _statisticsRoomDAO = new StatisticsRoomDAO_Impl(this);
        }
        return _statisticsRoomDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the StreamTrackingBasisDAO_Impl with this database, using the same
   * double null check under the shared lock.
   */
  @Override
  public StreamTrackingBasisDAO getStreamTrackingBasisDAO() {
    if (_streamTrackingBasisDAO != null) {
      return _streamTrackingBasisDAO;
    } else {
      synchronized(this) {
        if(_streamTrackingBasisDAO == null) {
          _streamTrackingBasisDAO = new StreamTrackingBasisDAO_Impl(this);
        }
        return _streamTrackingBasisDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the StreamedDurationDAO_Impl with this database. Each database
   * instance gets its own DAO, since the cache is an instance field.
   */
  @Override
  public StreamedDurationDAO getStreamedDurationDAO() {
    if (_streamedDurationDAO != null) {
      return _streamedDurationDAO;
    } else {
      synchronized(this) {
        if(_streamedDurationDAO == null) {
          _streamedDurationDAO = new StreamedDurationDAO_Impl(this);
        }
        return _streamedDurationDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the TrackingRoomDAO_Impl with this database, the last of the seven
   * getters that follow the same pattern.
   */
  @Override
  public TrackingRoomDAO getTrackingRoomDAO() {
    if (_trackingRoomDAO != null) {
      return _trackingRoomDAO;
    } else {
      synchronized(this) {
        if(_trackingRoomDAO == null) {
          _trackingRoomDAO = new TrackingRoomDAO_Impl(this);
        }
        return _trackingRoomDAO;
      }
    }
  }
}
