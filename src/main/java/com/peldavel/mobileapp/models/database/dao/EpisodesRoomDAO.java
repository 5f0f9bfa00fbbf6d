/*
 * Declares the episode table operations: single and batch inserts that replace a conflicting row,
 * a read of every stored episode, and deletion of the row whose id matches.
 */
package com.peldavel.mobileapp.models.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.peldavel.mobileapp.models.Episode;

import java.util.List;

/**
 * To manage episodes
 */
@Dao
public interface EpisodesRoomDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Episode episode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Episode> episodes);

    @Query("SELECT * FROM episodes")
    List<Episode> getAll();

    @Query("DELETE FROM episodes WHERE id=:id")
    void delete(String id);
}
