/*
 * Holds hand-written Room migrations. MIGRATION_1_2 creates the print_jobs table and its indexes,
 * and ALL_MIGRATIONS bundles it with the imported 3→4 through 6→7 migrations so one array can be
 * registered on a database builder.
 */
package com.dortedex.revcoll.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortedex.revcoll.data.database.migrations.Migration4To5
import com.dortedex.revcoll.data.database.migrations.Migration5To6
import com.dortedex.revcoll.data.database.migrations.Migration6To7
import com.dortedex.revcoll.data.database.migrations.Migration3To4

/**
 * The order of entries in ALL_MIGRATIONS does not set the order in which they run. Room picks
 * migrations by their start and end versions to build a path up to the current version.
 */
object DatabaseMigrations {
    /**
     * Migration from version 1 to 2.
     * 
     * Adds the print_jobs table.
     */
    val MIGRATION_1_2: Migration = object : Migration(startVersion = 1, endVersion = 2) {
        // IF NOT EXISTS on the table and on every index lets this run without failing when
        // print_jobs or an index is already present. A row inserted with only the required columns
        // gets is_fiscal 1, status PENDING, retry_count 0, max_retries 3 and priority 0.
        override fun migrate(db: SupportSQLiteDatabase) {
            // Create print_jobs table
            db.execSQL(
                sql = """
                    CREATE TABLE IF NOT EXISTS print_jobs (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        transaction_id INTEGER,
                        shift_id INTEGER,
                        job_type TEXT NOT NULL,
                        print_option TEXT,
                        is_fiscal INTEGER NOT NULL DEFAULT 1,
                        printer_language TEXT NOT NULL,
                        status TEXT NOT NULL DEFAULT 'PENDING',
                        retry_count INTEGER NOT NULL DEFAULT 0,
                        max_retries INTEGER NOT NULL DEFAULT 3,
                        last_error TEXT,
                        next_retry_at INTEGER,
                        priority INTEGER NOT NULL DEFAULT 0,
                        created_at INTEGER NOT NULL,
                        updated_at INTEGER NOT NULL
                    )
                """.trimIndent()
            )

            // Create indexes for outbox pattern
            db.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS idx_print_job_outbox ON print_jobs(status, next_retry_at)"
            )
            // These index names follow Room's index_<table>_<column> pattern. Room compares the
            // migrated schema with the entity's declared indexes after migrating, so a name or
            // column that differs makes opening the database fail.
            db.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS index_print_jobs_transaction_id ON print_jobs(transaction_id)"
            )
            db.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS index_print_jobs_shift_id ON print_jobs(shift_id)"
            )
            db.execSQL(
                sql = "CREATE INDEX IF NOT EXISTS index_print_jobs_created_at ON print_jobs(created_at)"
            )
        }
    }

    /**
     * All migrations array for easy registration.
     * 
     * Note: AutoMigration (v2->v3) is handled automatically by Room.
     */
    val ALL_MIGRATIONS: Array<Migration> = arrayOf(
        // Manual migrations
        MIGRATION_1_2,
        Migration3To4,
        Migration4To5,
        Migration5To6,
        Migration6To7,
        // v7->v8 onward are Room auto-migrations
    )
}
