/*
 * Stores, lists and deletes three kinds of impression record (ad, episode and episode download),
 * each in its own table on the one RoomDatabase passed to the constructor. Each kind has an insert
 * that returns the new row id, a delete by id and a read of every row. Inserts go through an
 * EntityInsertionAdapter and deletes through a SharedSQLiteStatement, each inside its own
 * transaction. Reads turn a Cursor into entities one row at a time. The id that insert returns, or
 * that a read copies onto each entity, is the key the delete methods take.
 */
package com.peldavel.mobileapp.models.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsRoomDAO_Impl implements StatisticsRoomDAO {
  /**
   * Every adapter and shared statement below is built on this same database, so their writes join
   * the transaction opened on it.
   */
  public final RoomDatabase __db;
  /**
   * Each insertion adapter holds one INSERT text and binds an entity's fields into it; all are
   * built once in the constructor and reused for every insert.
   */
  public final EntityInsertionAdapter __insertionAdapterOfAdImpressionRoomORM;
  public final EntityInsertionAdapter __insertionAdapterOfEpisodeImpressionRoomORM;
  public final EntityInsertionAdapter __insertionAdapterOfEpisodeDownloadImpressionRoomORM;
  /**
   * A shared statement compiles its DELETE once. acquire hands out that compiled statement, or a
   * fresh one if it is already in use, and release hands it back.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAdImpression;
  public final SharedSQLiteStatement __preparedStmtOfDeleteEpisodeImpression;
  public final SharedSQLiteStatement __preparedStmtOfDeleteEpisodeDownloadImpression;

  public StatisticsRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdImpressionRoomORM = new EntityInsertionAdapter<AdImpressionRoomORM>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 lets SQLite
        // choose the key when id is an integer primary key, while id 42 is stored as 42. OR ABORT
        // makes a duplicate id fail with a constraint exception instead of overwriting.
        return "INSERT OR ABORT INTO `addImpressions`(`id`,`impressionTime`,`scheduledAdId`,`episodeId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdImpressionRoomORM value) {
        // Placeholders are 1-based and follow the column list in createQuery: id, impressionTime,
        // scheduledAdId, episodeId.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getImpressionTime());
        // Null strings must go through bindNull, because bindString rejects null.
        if (value.getScheduledAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScheduledAdId());
        }
        if (value.getEpisodeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpisodeId());
        }
      }
    };
    this.__insertionAdapterOfEpisodeImpressionRoomORM = new EntityInsertionAdapter<EpisodeImpressionRoomORM>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the ad adapter: 0 becomes NULL and a duplicate id aborts the insert.
        return "INSERT OR ABORT INTO `episodeImpressions`(`id`,`impressionTime`,`episodeId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeImpressionRoomORM value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getImpressionTime());
        if (value.getEpisodeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEpisodeId());
        }
      }
    };
    this.__insertionAdapterOfEpisodeDownloadImpressionRoomORM = new EntityInsertionAdapter<EpisodeDownloadImpressionRoomORM>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `episodeDownloadImpressions`(`id`,`impressionTime`,`episodeId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeDownloadImpressionRoomORM value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getImpressionTime());
        if (value.getEpisodeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEpisodeId());
        }
      }
    };
    // Each delete removes at most the one row whose id matches; an unknown id deletes nothing and
    // raises no error.
    this.__preparedStmtOfDeleteAdImpression = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addImpressions WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEpisodeImpression = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM episodeImpressions WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEpisodeDownloadImpression = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM episodeDownloadImpressions WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls the
   * write back. On success the value returned is the SQLite row id of the new row.
   */
  @Override
  public long insert(final AdImpressionRoomORM adImpressionRoomORM) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAdImpressionRoomORM.insertAndReturnId(adImpressionRoomORM);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as the ad insert, against episodeImpressions.
   */
  @Override
  public long insert(final EpisodeImpressionRoomORM episodeImpressionRoomORM) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEpisodeImpressionRoomORM.insertAndReturnId(episodeImpressionRoomORM);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as the ad insert, against episodeDownloadImpressions.
   */
  @Override
  public long insert(final EpisodeDownloadImpressionRoomORM episodeDownloadImpressionRoomORM) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEpisodeDownloadImpressionRoomORM.insertAndReturnId(episodeDownloadImpressionRoomORM);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction and released in finally, after
   * endTransaction, so it returns to the shared statement even when the delete throws. The row
   * count from executeUpdateDelete is dropped, so a caller cannot tell whether the id existed.
   */
  @Override
  public void deleteAdImpression(final long impressionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdImpression.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the only placeholder, in WHERE id=?.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, impressionId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAdImpression.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release order as deleteAdImpression.
   */
  @Override
  public void deleteEpisodeImpression(final long impressionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodeImpression.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, impressionId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEpisodeImpression.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release order as deleteAdImpression.
   */
  @Override
  public void deleteEpisodeDownloadImpression(final long impressionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodeDownloadImpression.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, impressionId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEpisodeDownloadImpression.release(_stmt);
    }
  }

  /**
   * Reads every row with no filter or ordering, and opens no transaction of its own. An empty
   * table gives an empty list, not null.
   */
  @Override
  public List<AdImpressionRoomORM> getAllAdImpressions() {
    final String _sql = "SELECT * FROM addImpressions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of the named columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImpressionTime = _cursor.getColumnIndexOrThrow("impressionTime");
      final int _cursorIndexOfScheduledAdId = _cursor.getColumnIndexOrThrow("scheduledAdId");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      // Sized to the row count up front so the list does not regrow.
      final List<AdImpressionRoomORM> _result = new ArrayList<AdImpressionRoomORM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpImpressionTime;
        _tmpImpressionTime = _cursor.getLong(_cursorIndexOfImpressionTime);
        final String _tmpScheduledAdId;
        // A NULL text column becomes Java null instead of being read through getString.
        if (_cursor.isNull(_cursorIndexOfScheduledAdId)) {
          _tmpScheduledAdId = null;
        } else {
          _tmpScheduledAdId = _cursor.getString(_cursorIndexOfScheduledAdId);
        }
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        // The constructor takes scheduledAdId, episodeId and then impressionTime, which is not the
        // table's column order. It takes no id, so the id is set afterwards with setId.
        final AdImpressionRoomORM _item = new AdImpressionRoomORM(_tmpScheduledAdId,_tmpEpisodeId,_tmpImpressionTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even when a
      // column lookup throws. After release the RoomSQLiteQuery goes back to Room's pool and must
      // not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same read loop as getAllAdImpressions, without the scheduledAdId column.
   */
  @Override
  public List<EpisodeDownloadImpressionRoomORM> getAllEpisodeDownloadImpressions() {
    final String _sql = "SELECT * FROM episodeDownloadImpressions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImpressionTime = _cursor.getColumnIndexOrThrow("impressionTime");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      final List<EpisodeDownloadImpressionRoomORM> _result = new ArrayList<EpisodeDownloadImpressionRoomORM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpImpressionTime;
        _tmpImpressionTime = _cursor.getLong(_cursorIndexOfImpressionTime);
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final EpisodeDownloadImpressionRoomORM _item = new EpisodeDownloadImpressionRoomORM(_tmpEpisodeId,_tmpImpressionTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same read loop as getAllEpisodeDownloadImpressions, over episodeImpressions.
   */
  @Override
  public List<EpisodeImpressionRoomORM> getAllEpisodeImpressions() {
    final String _sql = "SELECT * FROM episodeImpressions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImpressionTime = _cursor.getColumnIndexOrThrow("impressionTime");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      final List<EpisodeImpressionRoomORM> _result = new ArrayList<EpisodeImpressionRoomORM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpImpressionTime;
        _tmpImpressionTime = _cursor.getLong(_cursorIndexOfImpressionTime);
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final EpisodeImpressionRoomORM _item = new EpisodeImpressionRoomORM(_tmpEpisodeId,_tmpImpressionTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
