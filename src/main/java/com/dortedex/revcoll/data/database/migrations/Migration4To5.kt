/*
 * Upgrades the schema from version 4 to 5 by adding a nullable text column to fdms_device_state;
 * existing rows get NULL and keep their data.
 */
package com.dortedex.revcoll.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4To5 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add fiscal_day_closing_error_code column to fdms_device_state table
        db.execSQL(
            "ALTER TABLE fdms_device_state ADD COLUMN fiscal_day_closing_error_code TEXT DEFAULT NULL"
        )
    }
}
