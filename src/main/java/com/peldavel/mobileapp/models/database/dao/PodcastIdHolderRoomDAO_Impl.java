/*
 * Implements the followed-podcast DAO over the podcast_id_holders table, which stores a podcast
 * id, a following flag and the time it was followed. One insertion adapter built in the
 * constructor serves both insert methods, and a shared DELETE statement serves delete. Both run on
 * the same database handle, and every write runs in its own transaction.
 */
package com.peldavel.mobileapp.models.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PodcastIdHolderRoomDAO_Impl implements PodcastIdHolderRoomDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfPodcastIdHolder;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public PodcastIdHolderRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcastIdHolder = new EntityInsertionAdapter<PodcastIdHolder>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column order, with id at 1, is_following at 2 and time_followed
        // at 3. OR REPLACE overwrites a row that clashes on a uniqueness constraint.
        return "INSERT OR REPLACE INTO `podcast_id_holders`(`id`,`is_following`,`time_followed`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastIdHolder value) {
        if (value.getPodcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPodcastId());
        }
        final int _tmp;
        // The flag is stored as 1 for following and 0 otherwise.
        _tmp = value.getIsFollowing() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getTimeFollowed());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM podcast_id_holders WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(PodcastIdHolder podcastsPreferenceHolder) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPodcastIdHolder.insert(podcastsPreferenceHolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<PodcastIdHolder> podcastsPreferenceHolder) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure rolls back every row of this
      // call.
      __insertionAdapterOfPodcastIdHolder.insert(podcastsPreferenceHolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id) {
    // Acquire and release are paired around the transaction, so the shared statement goes back for
    // reuse even on failure. A null id binds NULL and matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PodcastIdHolder> getAll() {
    final String _sql = "SELECT * FROM podcast_id_holders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPodcastId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("is_following");
      final int _cursorIndexOfTimeFollowed = _cursor.getColumnIndexOrThrow("time_followed");
      final List<PodcastIdHolder> _result = new ArrayList<PodcastIdHolder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PodcastIdHolder _item;
        final String _tmpPodcastId;
        _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
        // Only the id goes through the constructor; the flag and the time are set afterwards, and
        // any non-zero is_following reads back as true.
        _item = new PodcastIdHolder(_tmpPodcastId);
        final boolean _tmpIsFollowing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpIsFollowing = _tmp != 0;
        _item.setIsFollowing(_tmpIsFollowing);
        _item.setTimeFollowed(_cursor.getLong(_cursorIndexOfTimeFollowed));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
