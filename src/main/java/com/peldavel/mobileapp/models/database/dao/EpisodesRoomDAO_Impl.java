/*
 * Implements the episode DAO over SQLite through a Room database. It flattens each Episode, with
 * its nested Author, PodcastImages, Category and EpisodeStatistics, into the 39 columns of the
 * episodes table, and rebuilds them on read. The constructor builds two reusable pieces that share
 * one database handle: an insertion adapter used by both insert methods, holding the INSERT OR
 * REPLACE text and the position of each field, and a shared DELETE statement. Each write runs in
 * its own transaction. getAll reads through a cursor, and lists and locations pass through
 * StringListTypeConverter and LocationTypeConverter on the way in and out.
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
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.EpisodeStatistics;
import com.peldavel.mobileapp.models.PodcastImages;
import com.peldavel.mobileapp.models.database.LocationTypeConverter;
import com.peldavel.mobileapp.models.database.StringListTypeConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EpisodesRoomDAO_Impl implements EpisodesRoomDAO {
  /**
   * Database that every statement runs against, and on which each write opens and ends its
   * transaction.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor; insert and insertAll both use its SQL and bind mapping, so they
   * always write the same 39 columns.
   */
  public final EntityInsertionAdapter __insertionAdapterOfEpisode;

  /**
   * Compiled DELETE that is reused across calls; delete must acquire it and hand it back with
   * release so that later calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds the adapter and the delete statement up front; the given database must hold the
   * episodes table, since both pieces run their SQL against it.
   */
  public EpisodesRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisode = new EntityInsertionAdapter<Episode>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes each placeholder position: bind writes id to 1, title
        // to 2 and so on, up to mDownloadCount at 39. Adding or moving a column therefore means
        // changing this list and every bind index after it. OR REPLACE makes a row that clashes on
        // a uniqueness constraint get replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `episodes`(`id`,`title`,`short_description`,`description`,`streamUrl`,`duration`,`midroll_timestamp`,`number`,`image`,`podcast_id`,`podcast_title`,`podcast_color`,`created`,`updated`,`download_status`,`favorite_marked`,`time_downloaded`,`time_listened_to`,`time_favorite_marked`,`time_updated`,`time_saved_local`,`podcast_languages`,`episode_languages`,`episode_location`,`podcast_location`,`listen_position`,`author_id`,`author_name`,`author_image`,`nationality`,`image_main`,`image_cover`,`category_id`,`category_title`,`category_color`,`category_image`,`mFavoriteCount`,`mPlayCount`,`mDownloadCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Episode value) {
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
        if (value.getShortDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortDescription());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getStreamUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStreamUrl());
        }
        stmt.bindLong(6, value.getDuration());
        stmt.bindLong(7, value.getMidrollTimestamp());
        stmt.bindLong(8, value.getEpisodeNumber());
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage());
        }
        if (value.getPodcastId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPodcastId());
        }
        if (value.getPodcastTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPodcastTitle());
        }
        if (value.getPodcastColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPodcastColor());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreated());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdated());
        }
        stmt.bindLong(15, value.getDownloadStatus());
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. getAll reads any
        // non-zero value back as true.
        _tmp = value.isFavoriteMarked() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindLong(17, value.getTimeDownloaded());
        stmt.bindLong(18, value.getTimeListenedTo());
        stmt.bindLong(19, value.getTimeFavoriteMarked());
        stmt.bindLong(20, value.getTimeUpdated());
        stmt.bindLong(21, value.getTimeSavedLocal());
        final String _tmp_1;
        // The language lists and the two locations are each turned into a single string by the
        // converters; whenever a converter returns null, the column is stored as NULL.
        _tmp_1 = StringListTypeConverter.fromStringList(value.getPodcastLanguages());
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = StringListTypeConverter.fromStringList(value.getEpisodeLanguages());
        if (_tmp_2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = LocationTypeConverter.fromCountry(value.getEpisodeLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = LocationTypeConverter.fromCountry(value.getPodcastLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_4);
        }
        stmt.bindLong(26, value.getListenPosition());
        // Author fields fill columns 27 to 30, with nationality converted like the other
        // locations. A null author binds NULL to all four, so every placeholder still receives a
        // value.
        final Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getId() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpAuthor.getId());
          }
          if (_tmpAuthor.getName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpAuthor.getName());
          }
          if (_tmpAuthor.getImage() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpAuthor.getImage());
          }
          final String _tmp_5;
          _tmp_5 = LocationTypeConverter.fromCountry(_tmpAuthor.getNationality());
          if (_tmp_5 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_5);
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // The image pair in columns 31 and 32 follows the same rule: its own values, or two NULLs
        // when the episode has no images.
        final PodcastImages _tmpPodcastImages = value.getPodcastImages();
        if (_tmpPodcastImages != null) {
          if (_tmpPodcastImages.getMain() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpPodcastImages.getMain());
          }
          if (_tmpPodcastImages.getCover() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpPodcastImages.getCover());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Category fills columns 33 to 36, or four NULLs when the episode has no category.
        final Category _tmpCategory = value.getCategory();
        if (_tmpCategory != null) {
          if (_tmpCategory.getId() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpCategory.getId());
          }
          if (_tmpCategory.getTitle() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpCategory.getTitle());
          }
          if (_tmpCategory.getColor() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpCategory.getColor());
          }
          if (_tmpCategory.getImage() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpCategory.getImage());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
        final EpisodeStatistics _tmpEpisodeStatistics = value.getEpisodeStatistics();
        // Counts are bound as integers only when statistics exist. With no statistics, columns 37
        // to 39 are NULL, and getAll reads that back as no statistics object at all.
        if (_tmpEpisodeStatistics != null) {
          stmt.bindLong(37, _tmpEpisodeStatistics.getFavoriteCount());
          stmt.bindLong(38, _tmpEpisodeStatistics.getPlayCount());
          stmt.bindLong(39, _tmpEpisodeStatistics.getDownloadCount());
        } else {
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Parameterised delete text; delete binds the single placeholder on each call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM episodes WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Episode episode) {
    // setTransactionSuccessful is reached only if the insert returns normally. A thrown exception
    // leaves the transaction unmarked, and endTransaction then rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisode.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Episode> episodes) {
    __db.beginTransaction();
    try {
      // Every episode in the list is inserted inside this one transaction. A failure part-way
      // rolls back the rows already written by this call instead of leaving a partial batch.
      __insertionAdapterOfEpisode.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL. Because id = NULL is never true in SQL, such a call deletes nothing.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      // Removes each row whose id matches; when nothing matches, the call still commits and
      // changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Episode> getAll() {
    final String _sql = "SELECT * FROM episodes";
    // Pooled query object with zero arguments; the finally block releases it together with closing
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow fails fast if
      // the table lacks any expected column, before any row is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfMidrollTimestamp = _cursor.getColumnIndexOrThrow("midroll_timestamp");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfPodcastId = _cursor.getColumnIndexOrThrow("podcast_id");
      final int _cursorIndexOfPodcastTitle = _cursor.getColumnIndexOrThrow("podcast_title");
      final int _cursorIndexOfPodcastColor = _cursor.getColumnIndexOrThrow("podcast_color");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("download_status");
      final int _cursorIndexOfIsFavoriteMarked = _cursor.getColumnIndexOrThrow("favorite_marked");
      final int _cursorIndexOfTimeDownloaded = _cursor.getColumnIndexOrThrow("time_downloaded");
      final int _cursorIndexOfTimeListenedTo = _cursor.getColumnIndexOrThrow("time_listened_to");
      final int _cursorIndexOfTimeFavoriteMarked = _cursor.getColumnIndexOrThrow("time_favorite_marked");
      final int _cursorIndexOfTimeUpdated = _cursor.getColumnIndexOrThrow("time_updated");
      final int _cursorIndexOfTimeSavedLocal = _cursor.getColumnIndexOrThrow("time_saved_local");
      final int _cursorIndexOfPodcastLanguages = _cursor.getColumnIndexOrThrow("podcast_languages");
      final int _cursorIndexOfEpisodeLanguages = _cursor.getColumnIndexOrThrow("episode_languages");
      final int _cursorIndexOfEpisodeLocation = _cursor.getColumnIndexOrThrow("episode_location");
      final int _cursorIndexOfPodcastLocation = _cursor.getColumnIndexOrThrow("podcast_location");
      final int _cursorIndexOfListenPosition = _cursor.getColumnIndexOrThrow("listen_position");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("author_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("author_name");
      final int _cursorIndexOfImage_1 = _cursor.getColumnIndexOrThrow("author_image");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfMain = _cursor.getColumnIndexOrThrow("image_main");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("image_cover");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfTitle_1 = _cursor.getColumnIndexOrThrow("category_title");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("category_color");
      final int _cursorIndexOfImage_2 = _cursor.getColumnIndexOrThrow("category_image");
      final int _cursorIndexOfFavoriteCount = _cursor.getColumnIndexOrThrow("mFavoriteCount");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("mPlayCount");
      final int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("mDownloadCount");
      // Sized to the row count, so an empty table yields an empty list, never null.
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpShortDescription;
        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpMidrollTimestamp;
        _tmpMidrollTimestamp = _cursor.getInt(_cursorIndexOfMidrollTimestamp);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpPodcastId;
        _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
        final String _tmpPodcastTitle;
        _tmpPodcastTitle = _cursor.getString(_cursorIndexOfPodcastTitle);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpUpdated;
        _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
        final int _tmpDownload_status;
        _tmpDownload_status = _cursor.getInt(_cursorIndexOfDownloadStatus);
        final boolean _tmpFavorite_marked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavoriteMarked);
        _tmpFavorite_marked = _tmp != 0;
        final long _tmpTimeDownloaded;
        _tmpTimeDownloaded = _cursor.getLong(_cursorIndexOfTimeDownloaded);
        final long _tmpTimeListenedTo;
        _tmpTimeListenedTo = _cursor.getLong(_cursorIndexOfTimeListenedTo);
        final long _tmpTimeFavoriteMarked;
        _tmpTimeFavoriteMarked = _cursor.getLong(_cursorIndexOfTimeFavoriteMarked);
        final long _tmpListenPosition;
        _tmpListenPosition = _cursor.getLong(_cursorIndexOfListenPosition);
        final Author _tmpAuthor;
        // An author is rebuilt only if at least one of its four columns is non-NULL. For example,
        // an author saved with id, name, image and nationality all null binds four NULLs, and so
        // reads back as a null author rather than an empty one.
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImage_1) && _cursor.isNull(_cursorIndexOfNationality)) {
          _tmpAuthor = null;
        } else {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpImage_1;
          _tmpImage_1 = _cursor.getString(_cursorIndexOfImage_1);
          // Nationality is not a constructor argument, so it is converted back from its string and
          // set right after construction.
          _tmpAuthor = new Author(_tmpId_1,_tmpName,_tmpImage_1);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfNationality);
          _tmpAuthor.setNationality(LocationTypeConverter.toCountry(_tmp_1));
        }
        final PodcastImages _tmpPodcastImages;
        // Images follow the same all-NULL rule over image_main and image_cover: both NULL gives
        // null, and either one present builds the object.
        if (_cursor.isNull(_cursorIndexOfMain) && _cursor.isNull(_cursorIndexOfCover)) {
          _tmpPodcastImages = null;
        } else {
          final String _tmpMain;
          _tmpMain = _cursor.getString(_cursorIndexOfMain);
          final String _tmpCover;
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
          _tmpPodcastImages = new PodcastImages(_tmpMain,_tmpCover);
        }
        final Category _tmpCategory;
        // A category is rebuilt unless all four category columns are NULL, in which case the
        // episode's category stays null.
        if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfImage_2)) {
          _tmpCategory = null;
        } else {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
          final String _tmpTitle_1;
          _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
          final String _tmpColor;
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
          final String _tmpImage_2;
          _tmpImage_2 = _cursor.getString(_cursorIndexOfImage_2);
          _tmpCategory = new Category(_tmpId_2,_tmpTitle_1,_tmpColor,_tmpImage_2);
        }
        final EpisodeStatistics _tmpEpisodeStatistics;
        // Statistics are null only when all three count columns are NULL. Insertion binds real
        // integers whenever statistics exist, so a stored set of counts 0, 0, 0 still comes back
        // as an object.
        if (_cursor.isNull(_cursorIndexOfFavoriteCount) && _cursor.isNull(_cursorIndexOfPlayCount) && _cursor.isNull(_cursorIndexOfDownloadCount)) {
          _tmpEpisodeStatistics = null;
        } else {
          final int _tmpMFavoriteCount;
          _tmpMFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
          final int _tmpMPlayCount;
          _tmpMPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
          final int _tmpMDownloadCount;
          _tmpMDownloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
          _tmpEpisodeStatistics = new EpisodeStatistics(_tmpMFavoriteCount,_tmpMPlayCount,_tmpMDownloadCount);
        }
        // The constructor takes only part of the columns. Podcast colour, the updated and
        // saved-local times, languages, locations, images and category are restored through
        // setters just after it.
        _item = new Episode(_tmpId,_tmpTitle,_tmpShortDescription,_tmpDescription,_tmpStreamUrl,_tmpDuration,_tmpMidrollTimestamp,_tmpEpisodeNumber,_tmpImage,_tmpPodcastId,_tmpPodcastTitle,_tmpAuthor,_tmpEpisodeStatistics,_tmpCreated,_tmpUpdated,_tmpDownload_status,_tmpFavorite_marked,_tmpTimeDownloaded,_tmpTimeListenedTo,_tmpTimeFavoriteMarked,_tmpListenPosition);
        _item.setPodcastColor(_cursor.getString(_cursorIndexOfPodcastColor));
        _item.setTimeUpdated(_cursor.getLong(_cursorIndexOfTimeUpdated));
        _item.setTimeSavedLocal(_cursor.getLong(_cursorIndexOfTimeSavedLocal));
        _item.setPodcastLanguages(StringListTypeConverter.toStringList(_cursor.getString(_cursorIndexOfPodcastLanguages)));
        _item.setEpisodeLanguages(StringListTypeConverter.toStringList(_cursor.getString(_cursorIndexOfEpisodeLanguages)));
        _item.setEpisodeLocation(LocationTypeConverter.toCountry(_cursor.getString(_cursorIndexOfEpisodeLocation)));
        _item.setPodcastLocation(LocationTypeConverter.toCountry(_cursor.getString(_cursorIndexOfPodcastLocation)));
        _item.setPodcastImages(_tmpPodcastImages);
        _item.setCategory(_tmpCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run whether or not the row conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
