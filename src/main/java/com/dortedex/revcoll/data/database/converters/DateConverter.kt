/*
 * Room converts Date fields to and from epoch-millisecond Long columns through these two
 * functions.
 */
package com.dortedex.revcoll.data.database.converters

import androidx.room.TypeConverter
import java.util.Date

object DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long): Date = Date(value)

    @TypeConverter
    fun dateToTimestamp(date: Date): Long = date.time
}
