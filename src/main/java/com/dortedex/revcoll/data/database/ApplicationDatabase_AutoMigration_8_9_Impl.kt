/*
 * Moves the schema from version 8 to 9 by adding a nullable integer fdms_receipt_id column to
 * transactions; existing rows read NULL.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_8_9_Impl : Migration(startVersion = 8, endVersion =
        9) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `transactions` ADD COLUMN `fdms_receipt_id` INTEGER DEFAULT NULL")
    }
}
