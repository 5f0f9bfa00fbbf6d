/*
 * Keeps StreamedDuration rows in streamed_duration, each an episode id with a start and an end
 * time in minutes. It offers insert, delete, a read of all rows and a lookup by episode id.
 * Inserts and deletes each use an adapter built once in the constructor and run inside their own
 * transaction. Reads run a one-off RoomSQLiteQuery and map each row to a new StreamedDuration.
 * Delete matches on episode_id alone, so rows are told apart by that column.
 */
package com.peldavel.mobileapp.models.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldavel.mobileapp.models.database.orm.StreamedDuration;

import java.util.ArrayList;
import java.util.List;

public final class StreamedDurationDAO_Impl implements StreamedDurationDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfStreamedDuration;

  /**
   * Binds only the episode id, so the minute fields of the entity passed in play no part in which
   * row is deleted.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfStreamedDuration;

  public StreamedDurationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamedDuration = new EntityInsertionAdapter<StreamedDuration>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps out an existing row on a key collision instead of aborting. If
        // episode_id is the key, inserting (ep1, 0, 10) and then (ep1, 10, 25) leaves the single
        // row (ep1, 10, 25).
        return "INSERT OR REPLACE INTO `streamed_duration`(`episode_id`,`start_time_minutes`,`end_time_minutes`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamedDuration value) {
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
        // Placeholders 2 and 3 take the start and end minutes, matching the column list above.
        stmt.bindLong(2, value.getStartTimeMinutes());
        stmt.bindLong(3, value.getEndTimeMinutes());
      }
    };
    this.__deletionAdapterOfStreamedDuration = new EntityDeletionOrUpdateAdapter<StreamedDuration>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `streamed_duration` WHERE `episode_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamedDuration value) {
        // A null id binds NULL, and episode_id = NULL matches no row, so such a delete removes
        // nothing.
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
      }
    };
  }

  @Override
  public void insert(final StreamedDuration item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreamedDuration.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle binds the item and runs the DELETE, and its row count is discarded here, so deleting an
   * absent episode returns normally. If it throws, endTransaction rolls back.
   */
  @Override
  public void delete(final StreamedDuration item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStreamedDuration.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StreamedDuration> getAll() {
    // An empty table gives an empty list, not null. No transaction is opened for the read.
    final String _sql = "SELECT * FROM streamed_duration";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episode_id");
      final int _cursorIndexOfStartTimeMinutes = _cursor.getColumnIndexOrThrow("start_time_minutes");
      final int _cursorIndexOfEndTimeMinutes = _cursor.getColumnIndexOrThrow("end_time_minutes");
      // Sized to the row count up front so the list does not regrow.
      final List<StreamedDuration> _result = new ArrayList<StreamedDuration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StreamedDuration _item;
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final int _tmpStartTimeMinutes;
        _tmpStartTimeMinutes = _cursor.getInt(_cursorIndexOfStartTimeMinutes);
        final int _tmpEndTimeMinutes;
        _tmpEndTimeMinutes = _cursor.getInt(_cursorIndexOfEndTimeMinutes);
        _item = new StreamedDuration(_tmpEpisodeId,_tmpStartTimeMinutes,_tmpEndTimeMinutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row for episodeId, or null when none exists. A null argument binds NULL,
   * which never matches under SQL comparison, so the result is then null.
   */
  @Override
  public StreamedDuration getByEpisodeId(String episodeId) {
    final String _sql = "SELECT * FROM  streamed_duration WHERE episode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episode_id");
      final int _cursorIndexOfStartTimeMinutes = _cursor.getColumnIndexOrThrow("start_time_minutes");
      final int _cursorIndexOfEndTimeMinutes = _cursor.getColumnIndexOrThrow("end_time_minutes");
      final StreamedDuration _result;
      // Only the first matching row is mapped; any others are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final int _tmpStartTimeMinutes;
        _tmpStartTimeMinutes = _cursor.getInt(_cursorIndexOfStartTimeMinutes);
        final int _tmpEndTimeMinutes;
        _tmpEndTimeMinutes = _cursor.getInt(_cursorIndexOfEndTimeMinutes);
        _result = new StreamedDuration(_tmpEpisodeId,_tmpStartTimeMinutes,_tmpEndTimeMinutes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and query are freed in finally even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
