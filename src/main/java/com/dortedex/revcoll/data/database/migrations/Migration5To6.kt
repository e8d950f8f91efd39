/*
 * Upgrades the schema from version 5 to 6 by adding three nullable integer columns to
 * fdms_fiscal_day_events; existing rows get NULL in each.
 */
package com.dortedex.revcoll.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration5To6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite's ALTER TABLE adds only one column per statement, so each column needs its own
        // call.
        db.execSQL("ALTER TABLE fdms_fiscal_day_events ADD COLUMN synced_at INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE fdms_fiscal_day_events ADD COLUMN related_receipt_global_no INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE fdms_fiscal_day_events ADD COLUMN attempt_number INTEGER DEFAULT NULL")
    }
}
