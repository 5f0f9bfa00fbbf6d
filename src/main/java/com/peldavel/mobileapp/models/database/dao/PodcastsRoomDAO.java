/*
 * Declares operations on the podcasts table: insert one or many podcasts, replacing any
 * conflicting row, read all stored podcasts, and delete the podcast whose id matches.
 */
package com.peldavel.mobileapp.models.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.peldavel.mobileapp.models.Podcast;

import java.util.List;

/**
 * To manage podcasts
 */
@Dao
public interface PodcastsRoomDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Podcast podcast);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Podcast> podcasts);

    @Query("SELECT * FROM podcasts")
    List<Podcast> getAll();

    @Query("DELETE FROM podcasts WHERE id=:id")
    void delete(String id);
}
