/*
 * Moves the schema from version 9 to 10 by adding a nullable correction_reason text column to
 * transactions; existing rows read NULL.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_9_10_Impl : Migration(startVersion = 9, endVersion =
        10) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `transactions` ADD COLUMN `correction_reason` TEXT DEFAULT NULL")
    }
}
