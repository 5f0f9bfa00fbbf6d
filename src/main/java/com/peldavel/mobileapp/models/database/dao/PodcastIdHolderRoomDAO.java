/*
 * Declares storage for followed-podcast records in podcast_id_holders: single and batch inserts
 * that overwrite a conflicting row, a full read, and deletion by id.
 */
package com.peldavel.mobileapp.models.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.peldavel.mobileapp.models.database.orm.PodcastIdHolder;

import java.util.List;

/**
 * Holds podcast Ids that a user is following
 */
@Dao
public interface PodcastIdHolderRoomDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PodcastIdHolder podcastsPreferenceHolder);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PodcastIdHolder> podcastsPreferenceHolder);

    @Query("SELECT * FROM podcast_id_holders")
    List<PodcastIdHolder> getAll();

    /**
     * A null or unknown id deletes nothing.
     */
    @Query("DELETE FROM podcast_id_holders WHERE id=:id")
    void delete(String id);
}
