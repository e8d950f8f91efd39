/*
 * Defines local storage access for transactions. It covers per-shift and whole-table reads, lookup
 * by number and type, free-text search, counts, and aggregates such as the sales total and units
 * per transaction. Most reads exist twice: as a suspend call returning Result and as a Flow for
 * observation. Sync status is set in bulk by a list of ids and counted separately from the total.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.domain.models.Money
import kotlinx.coroutines.flow.Flow

/**
 * Repository for transaction CRUD operations.
 */
interface TransactionSuspendRepository {

    /**
     * Get all transactions for a specific shift
     */
    suspend fun getTransactionsByShiftId(shiftId: Long): Result<List<TransactionEntity>>
    /**
     * This is the Flow variant of the per-shift query, for views that show a shift's transactions
     * as they change.
     */
    fun getTransactionsByShiftIdFlow(shiftId: Long): Flow<List<TransactionEntity>>

    /**
     * Insert or replace the given transactions
     */
    suspend fun upsertTransactions(entities: List<TransactionEntity>): Result<Unit>

    /**
     * Mark the given transaction IDs as synced
     */
    suspend fun setTransactionSynced(transactionIds: List<Long>): Result<Unit>

    /**
     * Delete all transactions
     */
    suspend fun deleteAllTransactions(): Result<Unit>

    suspend fun getAllTransactions(): Result<List<TransactionEntity>>
    fun getAllTransactionsFlow(): Flow<List<TransactionEntity>>
    suspend fun getTransactionById(id: Long): Result<TransactionEntity?>
    fun getTransactionByIdFlow(id: Long): Flow<TransactionEntity?>
    /**
     * A transaction is identified by number and type together. The nullable result allows for no
     * match.
     */
    suspend fun getTransactionByNumberAndType(transactionNumber: String, transactionType: String): Result<TransactionEntity?>
    fun getTransactionByNumberAndTypeFlow(transactionNumber: String, transactionType: String): Flow<TransactionEntity?>
    suspend fun searchTransactions(searchTerm: String): Result<List<TransactionEntity>>
    fun searchTransactionsFlow(searchTerm: String): Flow<List<TransactionEntity>>
    suspend fun getTransactionCount(): Result<Int>
    fun getTransactionCountFlow(): Flow<Int>
    /**
     * Counts synced transactions, separately from getTransactionCount above.
     */
    suspend fun getSyncedTransactionCount(): Result<Int>
    fun getSyncedTransactionCountFlow(): Flow<Int>
    suspend fun upsertTransaction(entity: TransactionEntity): Result<Long>
    suspend fun deleteTransaction(entity: TransactionEntity): Result<Unit>
    /**
     * The sales total is returned as the domain Money type rather than a raw number, in both the
     * suspend and Flow forms.
     */
    suspend fun getSalesTotal(): Result<Money>
    fun getSalesTotalFlow(): Flow<Money>
    suspend fun getUnitsPerTransaction(): Result<Int>
    fun getUnitsPerTransactionFlow(): Flow<Int>
}
