/*
 * Wraps a shift DAO so callers get coroutine-friendly access to shift rows. One-shot operations
 * run each DAO call on the injected dispatcher and turn thrown exceptions into Result values.
 * Observing operations return the DAO's flows with a fixed fallback on error. Receipt numbering is
 * the one stateful path: a per-instance mutex serializes the increment-then-read pair so each
 * caller gets its own counter value.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Concrete implementation of [ShiftSuspendRepository].
 *
 * Architectural notes:
 * - Single `@Singleton` instance.
 * - The ONLY repository dependency is [ShiftSuspendDao] and one
 *   [CoroutineDispatcher].
 * - Suspend methods use `withContext(ioDispatcher)` to execute
 *   on the I/O dispatcher, keeping the caller's dispatcher free for UI work.
 * - Error handling: suspend methods return Result<T>, wrapping any
 *   exception thrown by the DAO in a failed Result. Flows emit a
 *   fallback value on error.
 */
@Singleton
class ShiftSuspendRepositoryImpl @Inject constructor(
    private val shiftSuspendDao: ShiftSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : ShiftSuspendRepository {

    /**
     * Passes through the Long returned by the DAO's upsert unchanged; this layer gives it no
     * further meaning.
     */
    override suspend fun upsertShift(entity: ShiftEntity): Result<Long> =
        withContext(ioDispatcher) {
            try {
                Result.success(shiftSuspendDao.upsert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The whole list goes to the DAO in one call, so any exception yields a single failure for the
     * batch that does not say which entities, if any, were written.
     */
    override suspend fun upsertShifts(entities: List<ShiftEntity>): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                shiftSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteShift(entity: ShiftEntity): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                shiftSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteAllShifts(): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                shiftSuspendDao.deleteAll()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * A missing row comes back as success(null), which differs from failure; callers must handle
     * both cases.
     */
    override suspend fun getShiftById(id: Long): Result<ShiftEntity?> =
        withContext(ioDispatcher) {
            try {
                Result.success(shiftSuspendDao.getShiftById(id))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The catch operator only sees exceptions from the DAO flow upstream. After it emits null the
     * flow completes, so a collector stops getting updates and cannot tell an error from a missing
     * row. flowOn also runs the catch block on ioDispatcher.
     */
    override fun getShiftByIdFlow(id: Long): Flow<ShiftEntity?> =
        shiftSuspendDao.getShiftByIdFlow(id)
            .catch { e ->
                emit(null)
            }
            .flowOn(ioDispatcher)

    override suspend fun getAllShifts(): Result<List<ShiftEntity>> =
        withContext(ioDispatcher) {
            try {
                Result.success(shiftSuspendDao.getAllShifts())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * An error shows up as one empty list followed by completion, which looks the same as a table
     * with no shifts.
     */
    override fun getAllShiftsFlow(): Flow<List<ShiftEntity>> =
        shiftSuspendDao.getAllShiftsFlow()
            .catch { e ->
                emit(emptyList())
            }
            .flowOn(ioDispatcher)

    override suspend fun getShiftByUserId(userId: Long): Result<ShiftEntity?> =
        withContext(ioDispatcher) {
            try {
                Result.success(shiftSuspendDao.getShiftByUserId(userId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Same fallback rule as getShiftByIdFlow: a null emission may mean either no row or a failed
     * query.
     */
    override fun getShiftByUserIdFlow(userId: Long): Flow<ShiftEntity?> =
        shiftSuspendDao.getShiftByUserIdFlow(userId)
            .catch { e ->
                emit(null)
            }
            .flowOn(ioDispatcher)

    override suspend fun getOpenShiftByUserId(userId: Long): Result<ShiftEntity?> =
        withContext(ioDispatcher) {
            try {
                Result.success(shiftSuspendDao.getOpenShiftByUserId(userId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getOpenShiftByUserIdFlow(userId: Long): Flow<ShiftEntity?> =
        shiftSuspendDao.getOpenShiftByUserIdFlow(userId)
            .catch { e ->
                emit(null)
            }
            .flowOn(ioDispatcher)

    /**
     * Success only means the DAO call did not throw; nothing here checks that a shift with shiftId
     * exists. The same holds for closeShift and cancelShift.
     */
    override suspend fun startShift(shiftId: Long): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                shiftSuspendDao.startShift(shiftId)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun closeShift(shiftId: Long): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                shiftSuspendDao.closeShift(shiftId)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun cancelShift(shiftId: Long): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                shiftSuspendDao.cancelShiftById(shiftId)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun getShiftCount(): Result<Int> =
        withContext(ioDispatcher) {
            try {
                Result.success(shiftSuspendDao.getShiftCount())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * On error the count flow emits 0 once and completes, which is indistinguishable from an empty
     * table.
     */
    override fun getShiftCountFlow(): Flow<Int> =
        shiftSuspendDao.getShiftCountFlow()
            .catch { e ->
                emit(0)
            }
            .flowOn(ioDispatcher)

    /**
     * Mutex-protected atomic ReceiptCounter increment.
     * Wraps the entire read-increment-read sequence in a Mutex to prevent
     * concurrent callers from seeing the same counter value.
     */
    private val receiptCounterMutex = Mutex()

    /**
     * The lock is taken before switching dispatcher and held across both DAO calls. With the
     * counter at 4, two concurrent callers get 5 and then 6. Without the lock, both could
     * increment before either reads, so both would get 6. The lock only orders calls made through
     * this method on this instance. Mutex is not reentrant, so calling this method again while
     * holding the lock would suspend forever.
     */
    override suspend fun incrementReceiptCounter(shiftId: Long): Result<Long> =
        receiptCounterMutex.withLock {
            withContext(ioDispatcher) {
                try {
                    shiftSuspendDao.incrementReceiptCounter(shiftId)
                    val counter = shiftSuspendDao.getReceiptCounter(shiftId)
                    // A null read means the DAO found no counter for shiftId, so a failure is
                    // returned even though the increment call did not throw.
                    if (counter != null) {
                        Result.success(counter)
                    } else {
                        Result.failure(IllegalStateException("Shift not found: $shiftId"))
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        }
}
