/*
 * Room DAO over streamed_duration with the same listing, lookup and replacing insert as the
 * tracking-basis DAO, plus removal of a single row.
 */
package com.peldavel.mobileapp.models.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldavel.mobileapp.models.database.orm.StreamedDuration

@Dao
interface StreamedDurationDAO {
    @Query("SELECT * FROM streamed_duration")
    fun getAll(): List<StreamedDuration>

    @Query("SELECT * FROM  streamed_duration WHERE episode_id = :episodeId")
    fun getByEpisodeId(episodeId: String): StreamedDuration?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(streamedDuration: StreamedDuration)

    /**
     * Room finds the row to remove by its episode_id primary key, so the other fields of the
     * argument need not match the stored row.
     */
    @Delete
    fun delete(streamedDuration: StreamedDuration)
}
