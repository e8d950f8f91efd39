/*
 * Adapts ReprintSuspendDao to the repository contract by running every DAO call on the injected
 * ioDispatcher and turning caught exceptions into values. One-shot suspend methods run inside
 * withContext and return Result: success carries the DAO's value, and failure carries the caught
 * Exception. Flow methods return the DAO's stream with a catch that emits a fallback (null, an
 * empty list or 0), followed by a flowOn that moves upstream work to the dispatcher. The class
 * holds no state beyond the DAO and the dispatcher.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.ReprintEntity
import com.dortedex.revcoll.data.database.modern.dao.ReprintSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ReprintSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Implementation for ReprintSuspendRepository.
 * Handles Reprint data operations with coroutine support.
 */
@Singleton
class ReprintSuspendRepositoryImpl @Inject constructor(
    private val reprintSuspendDao: ReprintSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : ReprintSuspendRepository {

    // ==================== Write Operations ====================

    override suspend fun upsertReprint(entity: ReprintEntity): Result<Long> = withContext(ioDispatcher) {
        // The try sits inside withContext, so an exception thrown by the DAO on ioDispatcher is
        // caught there and handed back as a Result instead of being thrown to the caller.
        try {
            val id = reprintSuspendDao.upsert(entity)
            Result.success(id)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun upsertReprints(entities: List<ReprintEntity>): Result<Unit> = withContext(ioDispatcher) {
        try {
            // Only Unit comes back, so the batch reports a single Result and does not say which
            // entity caused a failure.
            reprintSuspendDao.upsertMultiple(entities)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteReprint(entity: ReprintEntity): Result<Unit> = withContext(ioDispatcher) {
        try {
            reprintSuspendDao.delete(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteAllReprints(): Result<Unit> = withContext(ioDispatcher) {
        try {
            reprintSuspendDao.deleteAll()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ==================== Read Operations - Single ====================

    override suspend fun getReprintById(id: Long): Result<ReprintEntity?> = withContext(ioDispatcher) {
        try {
            // A missing row gives Result.success(null), so callers must tell "not found" from
            // failure by the Result state, not by the null value.
            val reprint = reprintSuspendDao.getReprintById(id)
            Result.success(reprint)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun getReprintByIdFlow(id: Long): Flow<ReprintEntity?> {
        // catch is placed upstream of flowOn, so both the DAO query and the fallback emission run
        // on ioDispatcher. After catch emits null the flow completes, so collectors get no further
        // updates for this id.
        return reprintSuspendDao.getReprintByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getReprintByTransactionId(transactionId: Long): Result<ReprintEntity?> = withContext(ioDispatcher) {
        try {
            val reprint = reprintSuspendDao.getReprintByTransactionId(transactionId)
            Result.success(reprint)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun getReprintByTransactionIdFlow(transactionId: Long): Flow<ReprintEntity?> {
        return reprintSuspendDao.getReprintByTransactionIdFlow(transactionId)
            .catch { emit(null) }
            .flowOn(ioDispatcher)
    }

    // ==================== Read Operations - List ====================

    override suspend fun getAllReprints(): Result<List<ReprintEntity>> = withContext(ioDispatcher) {
        try {
            val reprints = reprintSuspendDao.getAllReprints()
            Result.success(reprints)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun getAllReprintsFlow(): Flow<List<ReprintEntity>> {
        // On error, collectors get an empty list, which looks the same as a table with no rows,
        // and then the stream ends.
        return reprintSuspendDao.getAllReprintsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getReprintsByTransactionId(transactionId: Long): Result<List<ReprintEntity>> = withContext(ioDispatcher) {
        try {
            val reprints = reprintSuspendDao.getReprintsByTransactionId(transactionId)
            Result.success(reprints)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun getReprintsByTransactionIdFlow(transactionId: Long): Flow<List<ReprintEntity>> {
        return reprintSuspendDao.getReprintsByTransactionIdFlow(transactionId)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getReprintCount(): Result<Int> = withContext(ioDispatcher) {
        try {
            val count = reprintSuspendDao.getReprintCount()
            Result.success(count)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun getReprintCountFlow(): Flow<Int> {
        // A failure emits 0 and completes, so 0 can mean either no reprints or a failed query.
        return reprintSuspendDao.getReprintCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
    }
}
