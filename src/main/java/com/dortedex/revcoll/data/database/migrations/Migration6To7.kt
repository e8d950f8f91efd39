/*
 * Upgrades the schema from version 6 to 7 by adding six nullable columns to transactions, one
 * ALTER TABLE each; existing rows get NULL and no data changes.
 */
package com.dortedex.revcoll.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each column's type and nullability must match the transactions entity, or Room's schema check
 * fails when the database opens.
 */
object Migration6To7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE transactions ADD COLUMN fdms_submission_operation_id TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE transactions ADD COLUMN fdms_last_submission_attempt_at INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE transactions ADD COLUMN fdms_validation_status TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE transactions ADD COLUMN fdms_validation_color TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE transactions ADD COLUMN fdms_validation_code TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE transactions ADD COLUMN fdms_validation_errors_json TEXT DEFAULT NULL")
    }
}
