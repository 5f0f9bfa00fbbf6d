/*
 * Stores Podcast objects in the `podcasts` table and reads them back through Room. Nested images,
 * category, statistics and author objects are flattened into prefixed columns. Writes go through
 * one insertion adapter that binds 32 positional parameters inside a transaction. Deletes reuse
 * one shared statement that each call acquires and then releases. getAll looks up every column
 * index once by name, then rebuilds each Podcast, creating a nested object only when at least one
 * of its columns is non-null. Language lists and locations pass through StringListTypeConverter
 * and LocationTypeConverter in both directions, so the stored text is whatever those converters
 * produce and accept.
 */
package com.peldavel.mobileapp.models.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldavel.mobileapp.models.Author;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.EpisodeStatistics;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.PodcastImages;
import com.peldavel.mobileapp.models.PodcastStatistics;
import com.peldavel.mobileapp.models.database.LocationTypeConverter;
import com.peldavel.mobileapp.models.database.StringListTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every statement this DAO runs is built once in the constructor against the one RoomDatabase it
 * is given.
 */
public final class PodcastsRoomDAO_Impl implements PodcastsRoomDAO {
  /**
   * Every method runs against this database, and each transaction begun on it is ended in a
   * finally block, whether the work succeeds or throws.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that collides on a unique or primary-key constraint is
   * overwritten instead of making the insert fail.
   */
  public final EntityInsertionAdapter __insertionAdapterOfPodcast;

  /**
   * One DELETE statement is shared across calls, so each call must acquire it and release it
   * again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public PodcastsRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcast = new EntityInsertionAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter positions that bind must use, counting from 1.
        // For example, category_id is the 20th column, so its value is bound at index 20. Adding a
        // column needs a new `?` and matching indexes in bind.
        return "INSERT OR REPLACE INTO `podcasts`(`id`,`title`,`description`,`short_description`,`color`,`episode_count`,`created`,`updated`,`harvested`,`itunes_id`,`time_updated`,`is_following`,`time_followed`,`time_saved_local`,`languages`,`content_location`,`podcast_location`,`image_main`,`image_cover`,`category_id`,`category_title`,`category_color`,`category_image`,`view_count`,`follow_count`,`mFavoriteCount`,`mPlayCount`,`mDownloadCount`,`author_id`,`author_name`,`author_image`,`nationality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Podcast value) {
        // Each nullable string is bound as SQL NULL explicitly rather than passing null to
        // bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortDescription());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        // The episode count is a primitive, so it is bound directly with no null check.
        stmt.bindLong(6, value.getEpisodeCount());
        if (value.getCreated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdated());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. getAll reads any
        // nonzero value back as true.
        _tmp = value.isHarvested() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getItunesId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getItunesId());
        }
        stmt.bindLong(11, value.getTimeUpdated());
        final int _tmp_1;
        _tmp_1 = value.getIsFollowing() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getTimeFollowed());
        stmt.bindLong(14, value.getTimeSavedLocal());
        final String _tmp_2;
        // The language list is flattened into one text column by the converter. If the converter
        // returns null, the column is stored as NULL.
        _tmp_2 = StringListTypeConverter.fromStringList(value.getLanguages());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        final String _tmp_3;
        // Both locations go through fromCountry, and a null result is stored as NULL.
        _tmp_3 = LocationTypeConverter.fromCountry(value.getContentLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = LocationTypeConverter.fromCountry(value.getPodcastLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        // A null images object writes NULL to both columns. On read, two NULL columns give a null
        // PodcastImages. A non-null object whose two fields are both null also reads back as null.
        final PodcastImages _tmpPodcastImages = value.getPodcastImages();
        if (_tmpPodcastImages != null) {
          if (_tmpPodcastImages.getMain() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpPodcastImages.getMain());
          }
          if (_tmpPodcastImages.getCover() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpPodcastImages.getCover());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // A null category writes NULL to all four category columns. getAll returns null for the
        // category only when all four are NULL.
        final Category _tmpCategory = value.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getId() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpCategory.getId());
          }
          if (_tmpCategory.getTitle() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpCategory.getTitle());
          }
          if (_tmpCategory.getColor() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpCategory.getColor());
          }
          if (_tmpCategory.getImage() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpCategory.getImage());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // The counts are bound as longs. A missing statistics object leaves both columns NULL.
        final PodcastStatistics _tmpPodcastStatistics = value.getPodcastStatistics();
        if (_tmpPodcastStatistics != null) {
          stmt.bindLong(24, _tmpPodcastStatistics.getViewCount());
          stmt.bindLong(25, _tmpPodcastStatistics.getFollowCount());
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // The episode counts fill columns 26 to 28, or all three are NULL when the object is
        // absent.
        final EpisodeStatistics _tmpEpisodeStatistics = value.getEpisodeStatistics();
        if (_tmpEpisodeStatistics != null) {
          stmt.bindLong(26, _tmpEpisodeStatistics.getFavoriteCount());
          stmt.bindLong(27, _tmpEpisodeStatistics.getPlayCount());
          stmt.bindLong(28, _tmpEpisodeStatistics.getDownloadCount());
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // The author's nationality is converted like the podcast locations and fills column 32,
        // the last parameter.
        final Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getId() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpAuthor.getId());
          }
          if (_tmpAuthor.getName() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpAuthor.getName());
          }
          if (_tmpAuthor.getImage() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpAuthor.getImage());
          }
          final String _tmp_5;
          _tmp_5 = LocationTypeConverter.fromCountry(_tmpAuthor.getNationality());
          if (_tmp_5 == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmp_5);
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    // The `?` is bound freshly on each delete call before the statement runs.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM podcasts WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * The row is committed only if setTransactionSuccessful is reached. An exception skips that
   * call, so endTransaction rolls the insert back.
   */
  @Override
  public void insert(final Podcast podcasts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPodcast.insert(podcasts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so one failing row rolls back every row in the
   * list.
   */
  @Override
  public void insertAll(final List<Podcast> podcast) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPodcast.insert(podcast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement, binds the id, and runs the delete inside a transaction. A null
   * id binds NULL, and `id=NULL` matches no row. An id that does not exist deletes nothing and is
   * not an error.
   */
  @Override
  public void delete(final String podcastId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      if (podcastId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, podcastId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally so it returns to the shared holder even when the
      // delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Podcast> getAll() {
    final String _sql = "SELECT * FROM podcasts";
    // The query has no arguments, so zero bind slots are requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name before the loop. getColumnIndexOrThrow throws if
      // any of these 32 columns is missing, so a mismatched schema fails before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfEpisodeCount = _cursor.getColumnIndexOrThrow("episode_count");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
      final int _cursorIndexOfHarvested = _cursor.getColumnIndexOrThrow("harvested");
      final int _cursorIndexOfItunesId = _cursor.getColumnIndexOrThrow("itunes_id");
      final int _cursorIndexOfTimeUpdated = _cursor.getColumnIndexOrThrow("time_updated");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("is_following");
      final int _cursorIndexOfTimeFollowed = _cursor.getColumnIndexOrThrow("time_followed");
      final int _cursorIndexOfTimeSavedLocal = _cursor.getColumnIndexOrThrow("time_saved_local");
      final int _cursorIndexOfLanguages = _cursor.getColumnIndexOrThrow("languages");
      final int _cursorIndexOfContentLocation = _cursor.getColumnIndexOrThrow("content_location");
      final int _cursorIndexOfPodcastLocation = _cursor.getColumnIndexOrThrow("podcast_location");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("image_main");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("image_cover");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfTitle_1 = _cursor.getColumnIndexOrThrow("category_title");
      final int _cursorIndexOfColor_1 = _cursor.getColumnIndexOrThrow("category_color");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("category_image");
      final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("view_count");
      final int _cursorIndexOfFollowCount = _cursor.getColumnIndexOrThrow("follow_count");
      final int _cursorIndexOfMFavoriteCount = _cursor.getColumnIndexOrThrow("mFavoriteCount");
      final int _cursorIndexOfMPlayCount = _cursor.getColumnIndexOrThrow("mPlayCount");
      final int _cursorIndexOfMDownloadCount = _cursor.getColumnIndexOrThrow("mDownloadCount");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("author_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("author_name");
      final int _cursorIndexOfImage_1 = _cursor.getColumnIndexOrThrow("author_image");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      // The list is sized to the cursor's row count before the rows are read.
      final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Podcast _item;
        final String _tmpId;
        // getString returns null for a NULL column, so nullable text fields come back as null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpShortDescription;
        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final int _tmpEpisode_count;
        _tmpEpisode_count = _cursor.getInt(_cursorIndexOfEpisodeCount);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpUpdated;
        _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
        final boolean _tmpHarvested;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHarvested);
        // Any nonzero stored value reads back as true.
        _tmpHarvested = _tmp != 0;
        final String _tmpItunes_id;
        _tmpItunes_id = _cursor.getString(_cursorIndexOfItunesId);
        final PodcastImages _tmpPodcastImages;
        // PodcastImages is built unless both image columns are NULL. For example, a row with
        // image_main set and image_cover NULL gives an object with a null cover.
        if (!(_cursor.isNull(_cursorIndexOfMain) && _cursor.isNull(_cursorIndexOfCover))) {
          final String _tmpMain;
          _tmpMain = _cursor.getString(_cursorIndexOfMain);
          final String _tmpCover;
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
          _tmpPodcastImages = new PodcastImages(_tmpMain,_tmpCover);
        }  else  {
          _tmpPodcastImages = null;
        }
        final Category _tmpCategory;
        // The category is null only when all four category columns are NULL. One non-null column
        // is enough to build it.
        if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfColor_1) && _cursor.isNull(_cursorIndexOfImage))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          final String _tmpTitle_1;
          _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
          final String _tmpColor_1;
          _tmpColor_1 = _cursor.getString(_cursorIndexOfColor_1);
          final String _tmpImage;
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
          _tmpCategory = new Category(_tmpId_1,_tmpTitle_1,_tmpColor_1,_tmpImage);
        }  else  {
          _tmpCategory = null;
        }
        final PodcastStatistics _tmpPodcastStatistics;
        // The statistics object is built when either count column is non-null.
        if (!(_cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfFollowCount))) {
          final int _tmpView_count;
          _tmpView_count = _cursor.getInt(_cursorIndexOfViewCount);
          final int _tmpFollow_count;
          _tmpFollow_count = _cursor.getInt(_cursorIndexOfFollowCount);
          _tmpPodcastStatistics = new PodcastStatistics(_tmpView_count,_tmpFollow_count);
        }  else  {
          _tmpPodcastStatistics = null;
        }
        final EpisodeStatistics _tmpEpisodeStatistics;
        // The episode statistics object is skipped only when all three count columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfMFavoriteCount) && _cursor.isNull(_cursorIndexOfMPlayCount) && _cursor.isNull(_cursorIndexOfMDownloadCount))) {
          final int _tmpMFavoriteCount;
          _tmpMFavoriteCount = _cursor.getInt(_cursorIndexOfMFavoriteCount);
          final int _tmpMPlayCount;
          _tmpMPlayCount = _cursor.getInt(_cursorIndexOfMPlayCount);
          final int _tmpMDownloadCount;
          _tmpMDownloadCount = _cursor.getInt(_cursorIndexOfMDownloadCount);
          _tmpEpisodeStatistics = new EpisodeStatistics(_tmpMFavoriteCount,_tmpMPlayCount,_tmpMDownloadCount);
        }  else  {
          _tmpEpisodeStatistics = null;
        }
        final Author _tmpAuthor;
        // Nationality counts toward this null check even though the constructor takes only three
        // values. A row with only nationality set still produces an Author, with null id, name and
        // image.
        if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImage_1) && _cursor.isNull(_cursorIndexOfNationality))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpImage_1;
          _tmpImage_1 = _cursor.getString(_cursorIndexOfImage_1);
          _tmpAuthor = new Author(_tmpId_2,_tmpName,_tmpImage_1);
          // Nationality is applied through its setter after construction and converted back with
          // toCountry.
          _tmpAuthor.setNationality(LocationTypeConverter.toCountry(_cursor.getString(_cursorIndexOfNationality)));
        }  else  {
          _tmpAuthor = null;
        }
        // The constructor takes 15 values. The timestamps, following flag, languages and the two
        // locations are applied afterward through setters.
        _item = new Podcast(_tmpId,_tmpTitle,_tmpDescription,_tmpShortDescription,_tmpColor,_tmpEpisode_count,_tmpPodcastImages,_tmpCategory,_tmpPodcastStatistics,_tmpEpisodeStatistics,_tmpCreated,_tmpUpdated,_tmpAuthor,_tmpHarvested,_tmpItunes_id);
        _item.setTimeUpdated(_cursor.getLong(_cursorIndexOfTimeUpdated));
        final boolean _tmp_1;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFollowing);
        // A nonzero is_following value becomes true, matching how bind stored it.
        _tmp_1 = _tmp_2 != 0;
        _item.setIsFollowing(_tmp_1);
        _item.setTimeFollowed(_cursor.getLong(_cursorIndexOfTimeFollowed));
        _item.setTimeSavedLocal(_cursor.getLong(_cursorIndexOfTimeSavedLocal));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLanguages);
        // The stored text is turned back into a list by the same converter class that wrote it.
        _item.setLanguages(StringListTypeConverter.toStringList(_tmp_3));
        _item.setContentLocation(LocationTypeConverter.toCountry(_cursor.getString(_cursorIndexOfContentLocation)));
        _item.setPodcastLocation(LocationTypeConverter.toCountry(_cursor.getString(_cursorIndexOfPodcastLocation)));
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
