/*
 * Declares storage operations for line items, which can be read by id, by transaction id or by
 * product id, each either as a Result-wrapped suspend call or as a Flow.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.LineItemEntity

import kotlinx.coroutines.flow.Flow

interface LineItemSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertLineItem(entity: LineItemEntity): Result<Long>
    suspend fun getLineItemById(id: Long): Result<LineItemEntity?>
    fun getLineItemByIdFlow(id: Long): Flow<LineItemEntity?>
    suspend fun getAllLineItems(): Result<List<LineItemEntity>>
    fun getAllLineItemsFlow(): Flow<List<LineItemEntity>>
    /**
     * This contract has no delete-all; bulk removal is only by transaction id, through
     * deleteLineItemsByTransactionId below.
     */
    suspend fun deleteLineItem(entity: LineItemEntity): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getLineItemsByTransactionId(transactionId: Long): Result<List<LineItemEntity>>
    fun getLineItemsByTransactionIdFlow(transactionId: Long): Flow<List<LineItemEntity>>
    suspend fun getLineItemsByProductId(productId: Long): Result<List<LineItemEntity>>
    fun getLineItemsByProductIdFlow(productId: Long): Flow<List<LineItemEntity>>
    suspend fun getLineItemCount(): Result<Int>
    fun getLineItemCountFlow(): Flow<Int>

    // ========== Batch Operations ==========
    suspend fun upsertLineItems(entities: List<LineItemEntity>): Result<Unit>
    /**
     * Removes every line item for the given transaction in one call; the Result carries no count
     * of the removed rows.
     */
    suspend fun deleteLineItemsByTransactionId(transactionId: Long): Result<Unit>
}
