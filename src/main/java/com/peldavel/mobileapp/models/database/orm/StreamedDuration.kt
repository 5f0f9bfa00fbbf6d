/*
 * Room entity keeping a mutable start and end minute per episode, keyed by episode id so each
 * episode holds one range.
 */
package com.peldavel.mobileapp.models.database.orm

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StreamedDuration.TABLE_NAME)
data class StreamedDuration(
    @PrimaryKey @ColumnInfo(name = "episode_id") var episodeId: String,
    @ColumnInfo(name = "start_time_minutes") var startTimeMinutes: Int,
    @ColumnInfo(name = "end_time_minutes") var endTimeMinutes: Int
) {
    companion object {
        const val TABLE_NAME = "streamed_duration"
    }
}
