/*
 * Lets Room store ZonedDateTime columns as ISO-8601 text, parsed back with ZonedDateTime.parse so
 * the offset and zone are kept.
 */
package com.peldavel.mobileapp.models.database

import androidx.room.TypeConverter
import org.threeten.bp.ZonedDateTime

class ZonedDateTimeConverter {

    @TypeConverter
    fun fromString(string: String): ZonedDateTime {
        return ZonedDateTime.parse(string)
    }

    @TypeConverter
    fun toString(datetime: ZonedDateTime): String {
        return datetime.toString()
    }

}
