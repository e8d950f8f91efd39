/*
 * Wraps a line-item DAO for coroutine callers, moving every call onto the injected dispatcher.
 * One-shot reads and writes run inside withContext and turn any Exception into a failed Result
 * instead of throwing it. Each Flow read is a DAO stream with a fallback value emitted on error,
 * and flowOn moves the upstream work to the same dispatcher. Queries by product have no DAO query
 * of their own, so they load all line items and filter them in memory.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.LineItemSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Suspend-based implementation of LineItemSuspendRepository.
 */
@Singleton
class LineItemSuspendRepositoryImpl @Inject constructor(
    private val lineItemSuspendDao: LineItemSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : LineItemSuspendRepository {

    /**
     * Success carries the Long that the DAO's upsert returns; any thrown Exception reaches the
     * caller as a failed Result.
     */
    override suspend fun upsertLineItem(entity: LineItemEntity): Result<Long> = 
        withContext(ioDispatcher) {
            try {
                Result.success(lineItemSuspendDao.upsert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun upsertLineItems(entities: List<LineItemEntity>): Result<Unit> = 
        withContext(ioDispatcher) {
            try {
                // The list goes to the DAO in one call, so an empty list is passed straight
                // through and not checked here.
                lineItemSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteLineItem(entity: LineItemEntity): Result<Unit> = 
        withContext(ioDispatcher) {
            try {
                lineItemSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteLineItemsByTransactionId(transactionId: Long): Result<Unit> = 
        withContext(ioDispatcher) {
            try {
                lineItemSuspendDao.deleteLineItemsByTransactionId(transactionId)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * A successful Result may still hold null when the DAO returns no entity, which is not the
     * same as a failed Result.
     */
    override suspend fun getLineItemById(id: Long): Result<LineItemEntity?> = 
        withContext(ioDispatcher) {
            try {
                Result.success(lineItemSuspendDao.getLineItemById(id))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * On an upstream error, catch emits one null and the flow then completes, so collectors see
     * null for both a missing row and a failure.
     */
    override fun getLineItemByIdFlow(id: Long): Flow<LineItemEntity?> {
        return lineItemSuspendDao.getLineItemByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getAllLineItems(): Result<List<LineItemEntity>> = 
        withContext(ioDispatcher) {
            try {
                Result.success(lineItemSuspendDao.getAllLineItems())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * An error becomes a single empty list followed by completion, so an empty emission does not
     * prove the table is empty.
     */
    override fun getAllLineItemsFlow(): Flow<List<LineItemEntity>> {
        return lineItemSuspendDao.getAllLineItemsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getLineItemsByTransactionId(transactionId: Long): Result<List<LineItemEntity>> = 
        withContext(ioDispatcher) {
            try {
                Result.success(lineItemSuspendDao.getLineItemsByTransactionId(transactionId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getLineItemsByTransactionIdFlow(transactionId: Long): Flow<List<LineItemEntity>> {
        return lineItemSuspendDao.getLineItemsByTransactionIdFlow(transactionId)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getLineItemsByProductId(productId: Long): Result<List<LineItemEntity>> = 
        withContext(ioDispatcher) {
            try {
                // Filter from all line items
                Result.success(lineItemSuspendDao.getAllLineItems().filter { 
                    it.productSnapshot.productId == productId 
                })
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getLineItemsByProductIdFlow(productId: Long): Flow<List<LineItemEntity>> {
        // Because map comes before catch, an exception thrown while filtering also becomes an
        // empty list. Each new emission of the full table is filtered again.
        return lineItemSuspendDao.getAllLineItemsFlow()
            .map { lineItems ->
                lineItems.filter { it.productSnapshot.productId == productId }
            }
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getLineItemCount(): Result<Int> = 
        withContext(ioDispatcher) {
            try {
                Result.success(lineItemSuspendDao.getLineItemCount())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getLineItemCountFlow(): Flow<Int> {
        return lineItemSuspendDao.getLineItemCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
    }
}
