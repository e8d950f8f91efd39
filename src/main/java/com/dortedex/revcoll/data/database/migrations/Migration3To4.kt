package com.dortedex.revcoll.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from version 3 to version 4
 *
 * Changes:
 *
 * Transactions Table:
 * - Added created_after_fiscal_day_expiry (INTEGER, default 0).
 *
 * Impact:
 * - Existing transactions are defaulted to false (0).
 * - No existing data is modified or removed.
 */
val Migration3To4 = object : Migration(3, 4) {
    // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 0 is required
    // here.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add created_after_fiscal_day_expiry column to the transactions table.
        // Defaults to 0 (false) for all existing transactions.
        db.execSQL(
            "ALTER TABLE transactions ADD COLUMN created_after_fiscal_day_expiry INTEGER NOT NULL DEFAULT 0"
        )
    }
}
