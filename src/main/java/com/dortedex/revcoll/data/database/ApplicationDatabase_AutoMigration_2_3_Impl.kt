/*
 * Moves the schema from version 2 to 3 by adding a nullable currency_snapshot text column to
 * account_payments, left NULL on existing rows.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_2_3_Impl : Migration(startVersion = 2, endVersion =
        3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `account_payments` ADD COLUMN `currency_snapshot` TEXT DEFAULT NULL")
    }
}
