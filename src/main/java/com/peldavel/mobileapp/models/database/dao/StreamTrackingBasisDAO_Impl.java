/*
 * Writes StreamTrackingBasis rows (episode id, duration, timestamp) to stream_tracking_basis and
 * reads them back, either all rows or the first row for one episode id. The timestamp passes
 * through a ZonedDateTimeConverter both ways: it is stored as the string from toString and rebuilt
 * with fromString. Inserts use an adapter built once in the constructor and run inside a
 * transaction. Reads run a one-off RoomSQLiteQuery and build each entity column by column.
 */
package com.peldavel.mobileapp.models.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldavel.mobileapp.models.database.ZonedDateTimeConverter;
import com.peldavel.mobileapp.models.database.orm.StreamTrackingBasis;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public final class StreamTrackingBasisDAO_Impl implements StreamTrackingBasisDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfStreamTrackingBasis;

  /**
   * One converter instance serves the insert binding and both read paths.
   */
  public final ZonedDateTimeConverter __zonedDateTimeConverter = new ZonedDateTimeConverter();

  public StreamTrackingBasisDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamTrackingBasis = new EntityInsertionAdapter<StreamTrackingBasis>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides on the primary key or a unique column is deleted
        // and the new one written. Inserting twice for the same key keeps only the later values
        // instead of failing.
        return "INSERT OR REPLACE INTO `stream_tracking_basis`(`episode_id`,`duration`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamTrackingBasis value) {
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
        stmt.bindLong(2, value.getDuration());
        final String _tmp;
        // The timestamp is converted before binding, and a null result from the converter is
        // stored as NULL.
        _tmp = __zonedDateTimeConverter.toString(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
   * back.
   */
  @Override
  public void insert(final StreamTrackingBasis item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreamTrackingBasis.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StreamTrackingBasis> getAll() {
    final String _sql = "SELECT * FROM stream_tracking_basis";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episode_id");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<StreamTrackingBasis> _result = new ArrayList<StreamTrackingBasis>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StreamTrackingBasis _item;
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final ZonedDateTime _tmpTimestamp;
        final String _tmp;
        // The timestamp is read with no isNull check, so a NULL column reaches fromString as null.
        _tmp = _cursor.getString(_cursorIndexOfTimestamp);
        _tmpTimestamp = __zonedDateTimeConverter.fromString(_tmp);
        _item = new StreamTrackingBasis(_tmpEpisodeId,_tmpDuration,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first matching row, or null when none match. A null episodeId binds NULL, and
   * episode_id = NULL is never true in SQL, so that call always returns null.
   */
  @Override
  public StreamTrackingBasis getByEpisodeId(String episodeId) {
    final String _sql = "SELECT * FROM  stream_tracking_basis WHERE episode_id = ?";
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
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final StreamTrackingBasis _result;
      // moveToFirst reads only the first row; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final ZonedDateTime _tmpTimestamp;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTimestamp);
        _tmpTimestamp = __zonedDateTimeConverter.fromString(_tmp);
        _result = new StreamTrackingBasis(_tmpEpisodeId,_tmpDuration,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws; _statement
      // must not be reused after release.
      _cursor.close();
      _statement.release();
    }
  }
}
