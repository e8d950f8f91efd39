/*
 * Adapts a UOM data-access object to the repository contract by running each call on an injected
 * dispatcher and shaping its failures. Suspend methods call the DAO inside withContext and turn
 * any thrown Exception into Result.failure, so callers check the Result instead of catching. Flow
 * methods pass the DAO stream through catch, which swaps an upstream error for one fallback value
 * and then ends the stream, and through flowOn, which moves that upstream work onto the
 * dispatcher. No state is held beyond the two injected dependencies.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.UOMEntity
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.UOMSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Suspend Repository Implementation for UOM (Unit of Measure) operations.
 *
 * Runs DAO calls on the IO dispatcher, wraps suspend results in the Result
 * pattern and falls back to default values in Flow-based reactive queries.
 */
@Singleton
class UOMSuspendRepositoryImpl @Inject constructor(
    private val uomSuspendDao: UOMSuspendDao,
    private val ioDispatcher: CoroutineDispatcher,
) : UOMSuspendRepository {
    // =======================================================================
    // WRITE OPERATIONS (Suspend with Result pattern)
    // =======================================================================

    override suspend fun upsertUOM(entity: UOMEntity): Result<Long> =
        withContext(ioDispatcher) {
            // The try sits inside withContext, so an exception thrown during the DAO call is
            // rethrown in this coroutine and caught before the method returns.
            try {
                val id = uomSuspendDao.upsert(entity)
                Result.success(id)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun upsertUOMs(entities: List<UOMEntity>): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                // The whole list goes to the DAO in one call; an empty list is still passed along
                // and yields Result.success(Unit) if the DAO does not throw.
                uomSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteUOM(entity: UOMEntity): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                uomSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteAllUOMs(): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                uomSuspendDao.deleteAll()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // =======================================================================
    // READ OPERATIONS (Suspend with Result pattern)
    // =======================================================================

    override suspend fun getUOMById(id: Long): Result<UOMEntity?> =
        withContext(ioDispatcher) {
            try {
                // A null from the DAO becomes Result.success(null), so a missing row differs from
                // a failed query only through isFailure.
                val entity = uomSuspendDao.getUOMById(id)
                Result.success(entity)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun getAllUOMs(): Result<List<UOMEntity>> =
        withContext(ioDispatcher) {
            try {
                val entities = uomSuspendDao.getAllUOMs()
                Result.success(entities)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun searchUOMs(query: String): Result<List<UOMEntity>> =
        withContext(ioDispatcher) {
            try {
                val entities = uomSuspendDao.searchUOMs(query)
                Result.success(entities)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun getUOMCount(): Result<Int> =
        withContext(ioDispatcher) {
            try {
                // Zero is a success here, whereas in getUOMCountFlow a 0 may also stand for an
                // error.
                val count = uomSuspendDao.getUOMCount()
                Result.success(count)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // =======================================================================
    // FLOW OPERATIONS (Reactive queries)
    // =======================================================================

    override fun getUOMByIdFlow(id: Long): Flow<UOMEntity?> =
        uomSuspendDao
            .getUOMByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)

    /**
     * An error makes collectors receive emptyList(), which looks the same as a table with no rows,
     * and the flow then completes, so later database changes are not seen.
     */
    override fun getAllUOMsFlow(): Flow<List<UOMEntity>> =
        uomSuspendDao
            .getAllUOMsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    override fun searchUOMsFlow(query: String): Flow<List<UOMEntity>> =
        uomSuspendDao
            .searchUOMsFlow(query)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    /**
     * catch comes before flowOn, so the DAO query and the fallback emission both run on
     * ioDispatcher while the collector keeps its own context; a failing count query therefore
     * delivers 0 and then completion.
     */
    override fun getUOMCountFlow(): Flow<Int> =
        uomSuspendDao
            .getUOMCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
}
