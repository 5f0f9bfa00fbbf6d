/*
 * Room entity holding one tracking record per episode, a duration and a ZonedDateTime timestamp.
 * The timestamp is stored through ZonedDateTimeConverter, and episode_id as primary key allows one
 * row per episode.
 */
package com.peldavel.mobileapp.models.database.orm

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.peldavel.mobileapp.models.database.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

@Entity(tableName = StreamTrackingBasis.TABLE_NAME)
@TypeConverters(ZonedDateTimeConverter::class)
data class StreamTrackingBasis(
    @PrimaryKey @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "duration") val duration: Int,
    @ColumnInfo(name = "timestamp") val timestamp: ZonedDateTime
) {
    companion object {
        const val TABLE_NAME = "stream_tracking_basis"
    }
}
