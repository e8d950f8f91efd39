/*
 * Declares suspend Room queries over the print_history table. Writes either fail on a clashing id
 * or update the row in place. Reads return a transaction's prints newest first and answer checks
 * such as whether a receipt was already printed in a currency and how many copies were reprinted.
 * Every method suspends, so callers run them from a coroutine.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert

import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity

/**
 * Suspend-based DAO for print history operations.
 */
@Dao
interface PrintHistorySuspendDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: PrintHistoryEntity): Long

    @Upsert
    suspend fun upsert(entity: PrintHistoryEntity): Long

    @Query("SELECT * FROM print_history WHERE transaction_id = :transactionId ORDER BY printed_at DESC")
    suspend fun getByTransactionId(transactionId: Long): List<PrintHistoryEntity>

    @Query("SELECT * FROM print_history WHERE transaction_id = :transactionId ORDER BY printed_at DESC LIMIT 1")
    suspend fun getLatestByTransactionId(transactionId: Long): PrintHistoryEntity?

    @Query("SELECT currency_code FROM print_history WHERE transaction_id = :transactionId ORDER BY printed_at DESC LIMIT 1")
    suspend fun getLastPrintCurrency(transactionId: Long): String?

    @Query("""
        SELECT COUNT(*) FROM print_history
        WHERE transaction_id = :transactionId
          AND print_option IN ('REPRINT', 'DUPLICATE')
        """)
    /**
     * Counts only rows whose print_option equals REPRINT or DUPLICATE exactly, case included. Any
     * other option is not counted, and an unknown transaction gives 0.
     */
    suspend fun getReprintCount(transactionId: Long): Int

    @Query("SELECT EXISTS(SELECT 1 FROM print_history WHERE transaction_id = :transactionId AND currency_code = :currencyCode LIMIT 1)")
    suspend fun isAlreadyPrintedWithCurrency(transactionId: Long, currencyCode: String): Boolean

    @Query("DELETE FROM print_history")
    suspend fun deleteAll()
}
