/*
 * Moves the schema from version 1 to 2 by adding three nullable text columns to payments. SQLite's
 * ADD COLUMN adds one column per statement, hence three statements. Existing rows read NULL in all
 * three.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ApplicationDatabase_AutoMigration_1_2_Impl : Migration(startVersion = 1, endVersion =
        2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(sql = "ALTER TABLE `payments` ADD COLUMN `reference` TEXT DEFAULT NULL")
        connection.execSQL(sql = "ALTER TABLE `payments` ADD COLUMN `card_last_four` TEXT DEFAULT NULL")
        connection.execSQL(sql = "ALTER TABLE `payments` ADD COLUMN `phone_number` TEXT DEFAULT NULL")
    }
}
