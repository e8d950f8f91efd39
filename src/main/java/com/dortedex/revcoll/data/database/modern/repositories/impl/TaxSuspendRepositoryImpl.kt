/*
 * Wraps each TaxSuspendDao call for TaxEntity rows so that it runs on the injected ioDispatcher.
 * The one-shot suspend methods switch context with withContext and return a Result, so any
 * Exception from the DAO becomes Result.failure instead of being thrown. The Flow methods pass the
 * DAO's stream through catch, which replaces an upstream error with a fallback value. They then
 * apply flowOn, so the DAO work and the catch step run on ioDispatcher while collectors keep their
 * own context.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.TaxEntity
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TaxSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Modern implementation of Tax repository using suspend functions
 */
@Singleton
class TaxSuspendRepositoryImpl @Inject constructor(
    private val taxSuspendDao: TaxSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : TaxSuspendRepository {

    /**
     * Result.success carries whatever Long the DAO upsert returns, and this layer does not
     * interpret it.
     */
    override suspend fun upsertTax(entity: TaxEntity): Result<Long> {
        return withContext(ioDispatcher) {
            try {
                val result = taxSuspendDao.upsert(entity)
                Result.success(result)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * For a batch write, any failure yields one Result.failure for the whole call, and no
     * per-entity outcome is reported here.
     */
    override suspend fun upsertTaxes(entities: List<TaxEntity>): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                taxSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun deleteTax(entity: TaxEntity): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                taxSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun deleteAllTaxes(): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                taxSuspendDao.deleteAll()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * A missing row comes back as Result.success(null), so callers must tell "not found" apart
     * from Result.failure.
     */
    override suspend fun getTaxById(id: Long): Result<TaxEntity?> {
        return withContext(ioDispatcher) {
            try {
                val result = taxSuspendDao.getTaxById(id)
                Result.success(result)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * On an upstream error, catch emits null once and the flow then completes, so a collector sees
     * the same value as for a missing row and gets no further updates.
     */
    override fun getTaxByIdFlow(id: Long): Flow<TaxEntity?> {
        return taxSuspendDao.getTaxByIdFlow(id)
            .catch { throwable ->
                emit(null)
            }
            .flowOn(ioDispatcher)
    }

    override suspend fun getAllTaxes(): Result<List<TaxEntity>> {
        return withContext(ioDispatcher) {
            try {
                val result = taxSuspendDao.getAllTaxes()
                Result.success(result)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * The empty-list fallback looks the same as a table with no rows, and the error itself is
     * dropped.
     */
    override fun getAllTaxesFlow(): Flow<List<TaxEntity>> {
        return taxSuspendDao.getAllTaxesFlow()
            .catch { throwable ->
                emit(emptyList())
            }
            .flowOn(ioDispatcher)
    }

    override suspend fun getTaxCount(): Result<Int> {
        return withContext(ioDispatcher) {
            try {
                val result = taxSuspendDao.getTaxCount()
                Result.success(result)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * A failing count stream ends with 0, which cannot be told apart from an empty table.
     */
    override fun getTaxCountFlow(): Flow<Int> {
        return taxSuspendDao.getTaxCountFlow()
            .catch { throwable ->
                emit(0)
            }
            .flowOn(ioDispatcher)
    }
}
