/*
 * Moves the schema from version 11 to 12 by adding a nullable integer fdms_device_id column to
 * transactions; existing rows read NULL.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_11_12_Impl : Migration(startVersion = 11, endVersion =
        12) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `transactions` ADD COLUMN `fdms_device_id` INTEGER DEFAULT NULL")
    }
}
