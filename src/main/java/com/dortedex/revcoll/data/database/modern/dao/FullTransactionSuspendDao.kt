/*
 * Room read queries over the transactions table, each offered twice: a Flow that emits again
 * whenever the table changes, and a suspend call that returns one snapshot. The shift list and the
 * full list come newest first by id.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Query
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import kotlinx.coroutines.flow.Flow

interface FullTransactionSuspendDao {

    // Flow-based methods (reactive)
    @Query("SELECT * FROM transactions WHERE shift_id = :shiftId ORDER BY id DESC")
    fun getTransactionsByShiftIdFlow(shiftId: Long): Flow<List<TransactionEntity>>

    /**
     * Emits null while no row has this id, then emits the row once it exists.
     */
    @Query("SELECT * FROM transactions WHERE id = :id")
    fun getTransactionByIdFlow(id: Long): Flow<TransactionEntity?>

    @Query("SELECT * FROM transactions ORDER BY id DESC")
    fun getAllTransactionsFlow(): Flow<List<TransactionEntity>>

    /**
     * searchTerm is bound unchanged, so callers must add their own % wildcards; the same value is
     * matched against both receipt_number and filter_column, and results have no set order.
     */
    @Query("SELECT * FROM transactions WHERE receipt_number LIKE :searchTerm OR filter_column LIKE :searchTerm")
    fun searchTransactionsFlow(searchTerm: String): Flow<List<TransactionEntity>>

    @Query("SELECT COUNT(*) FROM transactions")
    fun getTransactionCountFlow(): Flow<Int>

    // Suspend methods (one-time operations)
    @Query("SELECT * FROM transactions WHERE shift_id = :shiftId ORDER BY id DESC")
    suspend fun getTransactionsByShiftId(shiftId: Long): List<TransactionEntity>

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getTransactionById(id: Long): TransactionEntity?

    @Query("SELECT * FROM transactions ORDER BY id DESC")
    suspend fun getAllTransactions(): List<TransactionEntity>

    @Query("SELECT * FROM transactions WHERE receipt_number LIKE :searchTerm OR filter_column LIKE :searchTerm")
    suspend fun searchTransactions(searchTerm: String): List<TransactionEntity>

    @Query("SELECT COUNT(*) FROM transactions")
    suspend fun getTransactionCount(): Int
}
