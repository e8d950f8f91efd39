package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity

import kotlinx.coroutines.flow.Flow

/**
 * For these checks, a failed Result means the check itself could not finish, which differs from a
 * successful false or null. canReprintWithCurrency reports refusal as a failure too, so callers
 * must read the failure to tell a refusal from an error. insert and upsert both return a Long on
 * success.
 */
interface PrintHistorySuspendRepository {
    /**
     * Check if a receipt was already printed with the given currency
     * @param transactionId The transaction id
     * @param currency The currency to check
     * @return Result containing true if already printed, false otherwise
     */
    suspend fun isAlreadyPrintedWithCurrency(transactionId: Long, currency: String): Result<Boolean>
    
    /**
     * Check if receipt can be reprinted with a different currency
     * @param transactionId The transaction id
     * @param newCurrency The currency to reprint with
     * @return Result containing Unit if allowed, or a failure if not allowed
     */
    suspend fun canReprintWithCurrency(transactionId: Long, newCurrency: String): Result<Unit>
    
    /**
     * Get the last currency used for this receipt
     * @param transactionId The transaction id
     * @return Result containing the currency string, or null if never printed
     */
    suspend fun getLastPrintCurrency(transactionId: Long): Result<String?>
    
    /**
     * Get all print history for a specific receipt
     */
    suspend fun getByTransactionId(transactionId: Long): Result<List<PrintHistoryEntity>>
    
    /**
     * Get all print history for a specific receipt as Flow
     */
    fun getByTransactionIdFlow(transactionId: Long): Flow<List<PrintHistoryEntity>>
    
    /**
     * Get the latest print history for a receipt
     */
    suspend fun getLatestByTransactionId(transactionId: Long): Result<PrintHistoryEntity?>
    
    /**
     * Get the latest print history for a receipt as Flow
     */
    fun getLatestByTransactionIdFlow(transactionId: Long): Flow<PrintHistoryEntity?>
    
    /**
     * Get reprint count for a receipt
     */
    suspend fun getReprintCount(transactionId: Long): Result<Int>
    
    /**
     * Insert a new print history entry
     */
    suspend fun insert(entity: PrintHistoryEntity): Result<Long>
    
    /**
     * Upsert (insert or update) a print history entry
     */
    suspend fun upsert(entity: PrintHistoryEntity): Result<Long>
}
