/*
 * Stores tracking events in the SQLite table trackingObject through Room and reads them back. Each
 * TrackingObject is flattened into 26 columns: six top-level fields, eighteen from its nested
 * TrackingData and two from its TrackingLocation. Reading reverses the mapping and sets each
 * nested object to null when all of its columns are NULL. All methods share the RoomDatabase
 * passed to the constructor. Each write runs in its own transaction, and reusable statements are
 * acquired and released around each use.
 */
package com.peldavel.mobileapp.models.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldavel.mobileapp.models.tracking.TrackingData;
import com.peldavel.mobileapp.models.tracking.TrackingLocation;
import com.peldavel.mobileapp.models.tracking.TrackingObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingRoomDAO_Impl implements TrackingRoomDAO {
  // Database that every statement is compiled against and whose transactions bracket each write
  // method.
  public final RoomDatabase __db;

  // Reused for every insert. Under INSERT OR ABORT, any constraint violation aborts this one
  // statement and the insert call throws.
  public final EntityInsertionAdapter<TrackingObject> __insertionAdapterOfTrackingObject;

  // Matches rows on the id column alone; every other field of the passed objects is ignored.
  public final EntityDeletionOrUpdateAdapter<TrackingObject> __deletionAdapterOfTrackingObject;

  // Delete statement that takes a raw id string instead of an entity.
  public final SharedSQLiteStatement __preparedStmtOfDeleteTrackingObject;

  public TrackingRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingObject = new EntityInsertionAdapter<TrackingObject>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the bind indexes 1 to 26 used in bind below, so a
        // column added here must also be added there at the matching position.
        return "INSERT OR ABORT INTO `trackingObject`(`id`,`schemeVersion`,`creationDate`,`statisticsType`,`networkConnection`,`sessionId`,`dataType`,`adId`,`notificationId`,`episodeId`,`categoryId`,`podcastId`,`authorId`,`followingPodcast`,`episodeDownloaded`,`episodeFavoriteMarked`,`buttonName`,`buttonState`,`listName`,`pageName`,`itemNumber`,`isUsingFilter`,`startTimeMinutes`,`endTimeMinutes`,`lat`,`lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingObject value) {
        // Every one of the 26 indexes is set on each call, NULL included, so no value from an
        // earlier bind on the reused statement carries over to this row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Bound with no null branch, unlike the string columns around it.
        stmt.bindLong(2, value.getSchemeVersion());
        if (value.getCreationDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreationDate());
        }
        // The type property is stored in the column named statisticsType, and the read side maps
        // it back from that name.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getNetworkConnection() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetworkConnection());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        // The embedded TrackingData fills columns 7 to 24. When the whole object is null, all
        // eighteen are bound NULL in the else branch.
        final TrackingData _tmpData = value.getData();
        if (_tmpData != null) {
          if (_tmpData.getDataType() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpData.getDataType());
          }
          if (_tmpData.getAdId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpData.getAdId());
          }
          if (_tmpData.getNotificationId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpData.getNotificationId());
          }
          if (_tmpData.getEpisodeId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpData.getEpisodeId());
          }
          if (_tmpData.getCategoryId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpData.getCategoryId());
          }
          if (_tmpData.getPodcastId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpData.getPodcastId());
          }
          if (_tmpData.getAuthorId() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpData.getAuthorId());
          }
          // Nullable Booleans are stored as integers: true becomes 1, false becomes 0, and null
          // stays NULL. All three states therefore survive a round trip through the read code.
          final Integer _tmp;
          if (_tmpData.getFollowingPodcast() == null) {
            _tmp = null;
          } else {
            _tmp = _tmpData.getFollowingPodcast() ? 1 : 0;
          }
          if (_tmp == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmp);
          }
          final Integer _tmp_1;
          if (_tmpData.getEpisodeDownloaded() == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmpData.getEpisodeDownloaded() ? 1 : 0;
          }
          if (_tmp_1 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp_1);
          }
          final Integer _tmp_2;
          if (_tmpData.getEpisodeFavoriteMarked() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpData.getEpisodeFavoriteMarked() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_2);
          }
          if (_tmpData.getButtonName() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpData.getButtonName());
          }
          if (_tmpData.getButtonState() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpData.getButtonState());
          }
          if (_tmpData.getListName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpData.getListName());
          }
          if (_tmpData.getPageName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpData.getPageName());
          }
          // The Integer is widened to long for binding. The read side narrows it back with getInt.
          if (_tmpData.getItemNumber() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpData.getItemNumber());
          }
          final Integer _tmp_3;
          if (_tmpData.getIsUsingFilter() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmpData.getIsUsingFilter() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_3);
          }
          if (_tmpData.getStartTimeMinutes() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpData.getStartTimeMinutes());
          }
          if (_tmpData.getEndTimeMinutes() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindLong(24, _tmpData.getEndTimeMinutes());
          }
        } else {
          // Because the read side turns a row whose eighteen data columns are all NULL into a null
          // TrackingData, a non-null TrackingData whose fields are all null also reads back as
          // null.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Latitude and longitude are bound as doubles. A missing location leaves both columns
        // NULL.
        final TrackingLocation _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          stmt.bindDouble(25, _tmpLocation.getLat());
          stmt.bindDouble(26, _tmpLocation.getLng());
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    this.__deletionAdapterOfTrackingObject = new EntityDeletionOrUpdateAdapter<TrackingObject>(__db) {
      @Override
      public String createQuery() {
        // With a null id, NULL is bound and `id = NULL` is never true in SQL, so such an object
        // deletes nothing.
        return "DELETE FROM `trackingObject` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingObject value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteTrackingObject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete as the deletion adapter, but keyed by a plain id so the caller needs no
        // entity.
        final String _query = "DELETE FROM trackingObject WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TrackingObject trackingObject) {
    // If the insert throws before setTransactionSuccessful, endTransaction in the finally block
    // rolls the transaction back, so no partial row is left.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackingObject.insert(trackingObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTrackingObjects(final List<TrackingObject> trackingObjects) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the delete once per element inside this single
      // transaction. A failure part-way rolls back every delete already done. An empty list
      // commits with no change.
      __deletionAdapterOfTrackingObject.handleMultiple(trackingObjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTrackingObject(final String id) {
    // Acquired before the transaction and released last in the finally block, so the shared
    // statement is returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackingObject.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, which matches no row, so the call then removes nothing.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      // The affected-row count is discarded, so deleting an id that is not stored completes
      // without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackingObject.release(_stmt);
    }
  }

  @Override
  public List<TrackingObject> getAllTrackingObjects() {
    // No ORDER BY clause, so the list order is whatever SQLite yields and is not guaranteed to be
    // insertion order.
    final String _sql = "SELECT * FROM trackingObject";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks any expected column, for example when the schema and this mapping
      // disagree.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSchemeVersion = _cursor.getColumnIndexOrThrow("schemeVersion");
      final int _cursorIndexOfCreationDate = _cursor.getColumnIndexOrThrow("creationDate");
      // The type property comes from the statisticsType column, mirroring the insert side.
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("statisticsType");
      final int _cursorIndexOfNetworkConnection = _cursor.getColumnIndexOrThrow("networkConnection");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("dataType");
      final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfPodcastId = _cursor.getColumnIndexOrThrow("podcastId");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _cursorIndexOfFollowingPodcast = _cursor.getColumnIndexOrThrow("followingPodcast");
      final int _cursorIndexOfEpisodeDownloaded = _cursor.getColumnIndexOrThrow("episodeDownloaded");
      final int _cursorIndexOfEpisodeFavoriteMarked = _cursor.getColumnIndexOrThrow("episodeFavoriteMarked");
      final int _cursorIndexOfButtonName = _cursor.getColumnIndexOrThrow("buttonName");
      final int _cursorIndexOfButtonState = _cursor.getColumnIndexOrThrow("buttonState");
      final int _cursorIndexOfListName = _cursor.getColumnIndexOrThrow("listName");
      final int _cursorIndexOfPageName = _cursor.getColumnIndexOrThrow("pageName");
      final int _cursorIndexOfItemNumber = _cursor.getColumnIndexOrThrow("itemNumber");
      final int _cursorIndexOfIsUsingFilter = _cursor.getColumnIndexOrThrow("isUsingFilter");
      final int _cursorIndexOfStartTimeMinutes = _cursor.getColumnIndexOrThrow("startTimeMinutes");
      final int _cursorIndexOfEndTimeMinutes = _cursor.getColumnIndexOrThrow("endTimeMinutes");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      // Sized from the row count. An empty table yields an empty list, never null.
      final List<TrackingObject> _result = new ArrayList<TrackingObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackingObject _item;
        final TrackingData _tmpData;
        // A TrackingData is built unless all eighteen embedded columns are NULL. For example, a
        // row with only pageName set still produces an object whose other fields stay null.
        if (_cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfAdId) && _cursor.isNull(_cursorIndexOfNotificationId) && _cursor.isNull(_cursorIndexOfEpisodeId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPodcastId) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfFollowingPodcast) && _cursor.isNull(_cursorIndexOfEpisodeDownloaded) && _cursor.isNull(_cursorIndexOfEpisodeFavoriteMarked) && _cursor.isNull(_cursorIndexOfButtonName) && _cursor.isNull(_cursorIndexOfButtonState) && _cursor.isNull(_cursorIndexOfListName) && _cursor.isNull(_cursorIndexOfPageName) && _cursor.isNull(_cursorIndexOfItemNumber) && _cursor.isNull(_cursorIndexOfIsUsingFilter) && _cursor.isNull(_cursorIndexOfStartTimeMinutes) && _cursor.isNull(_cursorIndexOfEndTimeMinutes)) {
          _tmpData = null;
        } else {
          _tmpData = new TrackingData();
          _tmpData.setDataType(_cursor.getString(_cursorIndexOfDataType));
          _tmpData.setAdId(_cursor.getString(_cursorIndexOfAdId));
          _tmpData.setNotificationId(_cursor.getString(_cursorIndexOfNotificationId));
          _tmpData.setEpisodeId(_cursor.getString(_cursorIndexOfEpisodeId));
          _tmpData.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
          _tmpData.setPodcastId(_cursor.getString(_cursorIndexOfPodcastId));
          _tmpData.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
          // Integer-to-Boolean conversion keeps three states: NULL becomes null, 0 becomes false,
          // and any other value is true, so a stored 2 also reads as true.
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfFollowingPodcast)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfFollowingPodcast);
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _tmpData.setFollowingPodcast(_tmp_1);
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfEpisodeDownloaded)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfEpisodeDownloaded);
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _tmpData.setEpisodeDownloaded(_tmp_3);
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfEpisodeFavoriteMarked)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfEpisodeFavoriteMarked);
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _tmpData.setEpisodeFavoriteMarked(_tmp_5);
          _tmpData.setButtonName(_cursor.getString(_cursorIndexOfButtonName));
          _tmpData.setButtonState(_cursor.getString(_cursorIndexOfButtonState));
          _tmpData.setListName(_cursor.getString(_cursorIndexOfListName));
          _tmpData.setPageName(_cursor.getString(_cursorIndexOfPageName));
          // itemNumber, startTimeMinutes and endTimeMinutes go through the same NULL check, so a
          // missing value stays null instead of becoming 0.
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfItemNumber)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfItemNumber);
          }
          _tmpData.setItemNumber(_tmp_6);
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfIsUsingFilter)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUsingFilter);
          }
          final Boolean _tmp_8;
          if (_tmp_7 == null) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _tmp_7 != 0;
          }
          _tmpData.setIsUsingFilter(_tmp_8);
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfStartTimeMinutes)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfStartTimeMinutes);
          }
          _tmpData.setStartTimeMinutes(_tmp_9);
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfEndTimeMinutes)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfEndTimeMinutes);
          }
          _tmpData.setEndTimeMinutes(_tmp_10);
        }
        final TrackingLocation _tmpLocation;
        // A location is created when at least one of lat or lng is non-NULL. Only a row with both
        // NULL gets a null location.
        if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = new TrackingLocation();
          _tmpLocation.setLat(_cursor.getDouble(_cursorIndexOfLat));
          _tmpLocation.setLng(_cursor.getDouble(_cursorIndexOfLng));
        }
        // The top-level fields are set after both nested objects are resolved, and the nested
        // objects are attached last.
        _item = new TrackingObject();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        // Read with getInt and no NULL check, matching the unconditional bind on insert.
        _item.setSchemeVersion(_cursor.getInt(_cursorIndexOfSchemeVersion));
        _item.setCreationDate(_cursor.getString(_cursorIndexOfCreationDate));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setNetworkConnection(_cursor.getString(_cursorIndexOfNetworkConnection));
        _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _item.setData(_tmpData);
        _item.setLocation(_tmpLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a column lookup
      // or conversion above throws.
      _cursor.close();
      _statement.release();
    }
  }
}
