/*
 * Moves the schema from version 10 to 11 by adding a nullable correction_authorised_by text column
 * to transactions; existing rows read NULL.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_10_11_Impl : Migration(startVersion = 10, endVersion =
        11) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `transactions` ADD COLUMN `correction_authorised_by` TEXT DEFAULT NULL")
    }
}
