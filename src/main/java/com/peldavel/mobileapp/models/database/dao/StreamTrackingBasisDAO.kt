/*
 * Room DAO over stream_tracking_basis that lists all rows, fetches one row by episode id, and
 * inserts with REPLACE, so a second insert for the same episode overwrites the first.
 */
package com.peldavel.mobileapp.models.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldavel.mobileapp.models.database.orm.StreamTrackingBasis

@Dao
interface StreamTrackingBasisDAO {
    @Query("SELECT * FROM stream_tracking_basis")
    fun getAll(): List<StreamTrackingBasis>

    /**
     * Returns null when no row has that episode id.
     */
    @Query("SELECT * FROM  stream_tracking_basis WHERE episode_id = :episodeId")
    fun getByEpisodeId(episodeId: String): StreamTrackingBasis?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(streamTrackingBasis: StreamTrackingBasis)
}
