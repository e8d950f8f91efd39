/*
 * Moves the schema from version 7 to 8 by adding last_receipt_date to fdms_device_state. SQLite
 * requires a default for an added NOT NULL column, so existing rows get 0.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_7_8_Impl : Migration(startVersion = 7, endVersion =
        8) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `fdms_device_state` ADD COLUMN `last_receipt_date` INTEGER NOT NULL DEFAULT 0")
    }
}
