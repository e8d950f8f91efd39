/*
 * Declares how stored transactions are sent to the remote API and tracked until synced. Unsynced
 * records can be read or observed, posted one at a time or in bulk by id, and then marked synced
 * individually or as a group.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.api.dto.CreatePosTransactionResult
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for transaction synchronization operations
 */
interface TransactionSyncRepository {
    suspend fun postTransactionToApi(transactionId: Long): Result<CreatePosTransactionResult>
    /**
     * Bulk posting returns an Int in its Result, whereas a single post returns the API's
     * CreatePosTransactionResult.
     */
    suspend fun postBulkTransactionsToApi(transactionIds: List<Long>): Result<Int>
    suspend fun getUnsyncedTransactions(): Result<List<TransactionEntity>>
    fun getUnsyncedTransactionsFlow(): Flow<List<TransactionEntity>>
    suspend fun getUnsyncedTransactionCount(): Result<Int>
    fun getUnsyncedTransactionCountFlow(): Flow<Int>
    suspend fun markAsSynced(transactionId: Long): Result<Unit>
    suspend fun markMultipleAsSynced(transactionIds: List<Long>): Result<Unit>
}
