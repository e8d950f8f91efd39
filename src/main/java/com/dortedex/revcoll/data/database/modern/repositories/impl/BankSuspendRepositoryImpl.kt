package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.BankEntity
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Implementation of [BankSuspendRepository] for handling bank data operations.
 *
 * This repository implementation provides an abstraction over the data layer.
 * All suspending operations return [Result] type for error handling, and reactive
 * Flow streams are provided as well.
 *
 * ## Architecture Notes
 * - **Repository Pattern**: Abstracts data access logic from domain layer
 * - **Result Pattern**: Type-safe error handling throughout the data layer
 * - **Dual Access**: Supports both one-time operations and reactive observations
 * - **Threading**: Runs database work on the injected IO dispatcher
 *
 * ## Error Handling Strategy
 * - **Write Operations**: Return Result<T>; exceptions are caught and wrapped as failures
 * - **Read Operations**: Provide both Result<T> (one-time) and Flow<T?> (reactive) variants
 * - **Graceful Degradation**: Flow operations catch exceptions and emit safe default values
 *
 *
 * @property bankSuspendDao The DAO interface for bank database operations
 * @see BankSuspendRepository
 * @see BankSuspendDao
 * @see BankEntity
 */

@Singleton
class BankSuspendRepositoryImpl @Inject constructor(
    private val bankSuspendDao: BankSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : BankSuspendRepository {

    /**
     * Inserts or updates a single bank record in the database.
     *
     * @param entity The bank entity to upsert
     * @return [Result.success] containing the value returned by the DAO upsert,
     *         or [Result.failure] if the operation fails
     */
    override suspend fun upsertBank(entity: BankEntity): Result<Long> = withContext(ioDispatcher) {
        // The try sits inside withContext, so exceptions raised on the IO dispatcher are caught
        // here and reach the caller only as a failed Result. Throwables that are not Exceptions
        // still propagate.
        try {
            // The DAO's return value is passed through unchanged; this layer neither checks nor
            // reinterprets it.
            Result.success(bankSuspendDao.upsert(entity))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Inserts or updates multiple bank records.
     *
     * @param entities List of bank entities to upsert
     * @return [Result.success] with Unit if all records are processed successfully,
     *         or [Result.failure] if the operation fails
     */
    override suspend fun upsertBanks(entities: List<BankEntity>): Result<Unit> = withContext(ioDispatcher) {
        try {
            // The whole list goes to the DAO in one call. An empty list is passed through as is
            // and is not rejected at this layer.
            bankSuspendDao.upsertMultiple(entities)
            // Success is reported only after upsertMultiple returns without throwing.
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Deletes a specific bank record from the database.
     *
     * @param entity The bank entity to delete (must contain valid primary key)
     * @return [Result.success] with Unit if deletion succeeds,
     *         or [Result.failure] if deletion fails
     *
     */
    override suspend fun deleteBank(entity: BankEntity): Result<Unit> = withContext(ioDispatcher) {
        try {
            // Whichever row the DAO matches from the entity is removed. The DAO decides whether a
            // missing row throws, and only a thrown exception makes this a failure.
            bankSuspendDao.delete(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Deletes all bank records from the database.
     *
     * This operation cannot be undone - all bank data will be permanently removed.
     *
     * @return [Result.success] with Unit if all records are deleted successfully,
     *         or [Result.failure] if the operation fails
     *
     */
    override suspend fun deleteAllBanks(): Result<Unit> = withContext(ioDispatcher) {
        try {
            // This is irreversible. Only a thrown exception turns into a failure, and a successful
            // Result says nothing about how many rows were removed.
            bankSuspendDao.deleteAll()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Retrieves a specific bank record by its primary key.
     *
     * @param id The primary key (id) of the bank record to retrieve
     * @return [Result.success] with the [BankEntity] if found, [Result.success] with null if not found,
     *         or [Result.failure] if a database error occurs
     *
     */
    override suspend fun getBankById(id: Long): Result<BankEntity?> = withContext(ioDispatcher) {
        try {
            // A missing row is a success holding null, not a failure, so callers can tell "not
            // found" from a database error.
            Result.success(bankSuspendDao.getBankById(id))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Retrieves a specific bank record as a reactive stream by its primary key.
     *
     * This method provides updates whenever the bank record is modified.
     * Handles exceptions by emitting null.
     *
     * @param id The primary key (id) of the bank record to observe
     * @return Flow that emits the [BankEntity] when changes occur, or null if not found/error
     *
     */
    override fun getBankByIdFlow(id: Long): Flow<BankEntity?> =
        bankSuspendDao.getBankByIdFlow(id)
            .catch { e ->
                // Error handling: emit null instead of failing the stream
                emit(null)
            }
            .flowOn(ioDispatcher) // Execute database operations on IO thread

    /**
     * Retrieves all bank records as a one-time operation.
     *
     * @return [Result.success] with a list of all [BankEntity] records,
     *         or [Result.failure] if a database error occurs
     *
     * @see getAllBanksFlow for reactive updates
     */
    override suspend fun getAllBanks(): Result<List<BankEntity>> = withContext(ioDispatcher) {
        try {
            // An empty table is a success with an empty list. This differs from getAllBanksFlow,
            // which also emits an empty list on error.
            Result.success(bankSuspendDao.getAllBanks())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Retrieves all bank records as a reactive stream.
     *
     * This method provides updates whenever bank data changes in the database.
     * Handles exceptions by emitting an empty list.
     *
     * @return Flow that emits the complete list of [BankEntity] records whenever changes occur
     *
     */
    override fun getAllBanksFlow(): Flow<List<BankEntity>> =
        bankSuspendDao.getAllBanksFlow()
            .catch { e ->
                emit(emptyList())
            }
            .flowOn(ioDispatcher)

    /**
     * Retrieves the total count of bank records in the database.
     *
     * @return [Result.success] with the count of bank records,
     *         or [Result.failure] if a database error occurs
     *
     * @see getBankCountFlow for reactive count updates
     */
    override suspend fun getBankCount(): Result<Int> = withContext(ioDispatcher) {
        try {
            // Zero is a successful count here. The Flow variant also emits zero when it fails, so
            // only this method tells an empty table from an error.
            Result.success(bankSuspendDao.getBankCount())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Retrieves the total count of bank records as a reactive stream.
     *
     * This method emits new values when banks are added or removed from the database.
     *
     * @return Flow that emits the current count of bank records
     *
     * @see getBankCount for one-time count retrieval
     */
    override fun getBankCountFlow(): Flow<Int> =
        bankSuspendDao.getBankCountFlow()
            .catch { e ->
                emit(0) // Default to zero count
            }
            .flowOn(ioDispatcher)
}
