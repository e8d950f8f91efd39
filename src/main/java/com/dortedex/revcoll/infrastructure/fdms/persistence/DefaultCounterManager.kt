/*
 * Keeps one row per device holding receipt counters, the last receipt hash and fiscal-day state,
 * and guards every write with that row's version number. Each operation reads the row with
 * getByDeviceId, then passes the rowVersion it read as expectedVersion to a DAO update; an update
 * count of zero is treated as a concurrent change. Most mutators share one loop: re-read, re-check
 * fiscal-day preconditions, try the versioned write, and back off linearly before the next try.
 * commitReservation runs once, inside a Room transaction together with the caller's block, and
 * leaves retrying to the caller. Failures come back as a Result carrying an FdmsError; only
 * commitReservation and initializeDevice catch exceptions thrown by DAO calls.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import android.util.Log

import androidx.room.RoomDatabase
import androidx.room.withTransaction

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result

import kotlinx.coroutines.delay

/**
 * Default implementation of [CounterManager] backed by Room.
 *
 * Preferred construction path ([database] != null):
 *   1. [peekNext] reads the current counter row without mutating it.
 *   2. The caller works against that peek outside this class.
 *   3. [commitReservation] atomically persists BOTH the advanced counter
 *      row AND the caller's own DB writes inside a single Room
 *      transaction, versioned so a concurrent re-peek cannot silently
 *      overwrite it. If either the counter write or the caller's write
 *      fails, neither is committed.
 *
 * [reserveNext] has the same optimistic-lock shape as
 * [commitReservation], but does not accept a caller write. It retries
 * with backoff on a version conflict up to [maxRetries] times.
 *
 * If this class is constructed WITHOUT a [RoomDatabase],
 * [commitReservation] returns a clean failure rather than degrading to a
 * non-atomic write; [reserveNext] remains available.
 *
 * Thread-safe via optimistic locking (version-based CAS).
 */
class DefaultCounterManager(
    private val deviceStateDao: DeviceStateDao,
    private val database: RoomDatabase? = null,
    private val maxRetries: Int = DEFAULT_MAX_RETRIES,
    private val retryDelayMs: Long = DEFAULT_RETRY_DELAY_MS
) : CounterManager {

    /**
     * Each attempt peeks again, so after a conflict the retry uses the fresh rowVersion and
     * counters instead of stale ones. The hash written is the peek's previousHash, so the stored
     * hash stays the same and only the counter and globalNo advance.
     */
    override suspend fun reserveNext(deviceId: String): Result<CounterReservation> {
        repeat(maxRetries) { attempt ->
            val peekResult = peekNext(deviceId)
            if (peekResult is Result.Failure) {
                // A peek failure, such as an unregistered device or a closed day, is not a
                // conflict, so it returns at once without retrying.
                return Result.failure(peekResult.primaryError)
            }
            // The cast relies on peekNext returning Success whenever it does not return Failure.
            val peek = (peekResult as Result.Success<CounterPeek>).value

            val updated = deviceStateDao.updateCounters(
                deviceId = deviceId,
                newCounter = peek.receiptCounter,
                newGlobalNo = peek.globalNo,
                newHash = peek.previousHash,
                expectedVersion = peek.expectedVersion
            )

            // updated is the DAO's row count; above zero means the row still carried
            // expectedVersion when it was written.
            if (updated > 0) {
                Log.i(
                    COUNTER_TAG,
                    "event=reserve_legacy device=$deviceId day=${peek.fiscalDayNo} counter=${peek.receiptCounter} globalNo=${peek.globalNo} version=${peek.expectedVersion}"
                )
                return Result.success(peek.toReservation())
            }

            Log.w(
                COUNTER_TAG,
                "event=reserve_conflict device=$deviceId day=${peek.fiscalDayNo} expectedVersion=${peek.expectedVersion} attempt=${attempt + 1}"
            )
            // Linear backoff: with the defaults of 3 attempts and 50 ms, the waits are 50 ms after
            // the first conflict and 100 ms after the second, and no wait follows the final
            // attempt.
            if (attempt < maxRetries - 1) {
                delay(retryDelayMs * (attempt + 1))
            }
        }

        // Reached only when every attempt hit a version conflict; a maxRetries of zero or less
        // skips the loop and lands here without reading the row.
        return Result.failure(
            FdmsError(
                code = "COUNTER_CONFLICT",
                message = "Failed to reserve counter after $maxRetries attempts",
                category = FdmsError.ErrorCategory.DEVICE
            )
        )
    }

    /**
     * Read-only: derives the next numbers from the stored row and returns them with the rowVersion
     * a later write must match. Nothing is reserved, so two peeks in a row return the same values.
     */
    override suspend fun peekNext(deviceId: String): Result<CounterPeek> {
        val state = deviceStateDao.getByDeviceId(deviceId)
            ?: return Result.failure(FdmsError.deviceNotRegistered())

        if (!state.fiscalDayOpen) {
            return Result.failure(FdmsError.fiscalDayNotOpen())
        }

        // An expired fiscal day is logged but not rejected.
        if (state.fiscalDayOpenedAt > 0 && state.taxpayerDayMaxHrs > 0) {
            // The check runs only when both the open time and the hour limit are above zero.
            val elapsedMs = System.currentTimeMillis() - state.fiscalDayOpenedAt
            // For example, a 24-hour limit gives 86,400,000 ms; multiplying by a Long literal
            // keeps the product in Long.
            val maxMs = state.taxpayerDayMaxHrs * 3_600_000L
            if (elapsedMs > maxMs) {
                Log.w(
                    COUNTER_TAG,
                    "event=expired_allowed device=$deviceId day=${state.currentFiscalDayNo} elapsedH=${"%.2f".format(elapsedMs / 3_600_000.0)} maxH=${state.taxpayerDayMaxHrs}"
                )
            }
        }

        // Example: lastReceiptCounter 41 and lastReceiptGlobalNo 1200 give a peek with counter 42
        // and globalNo 1201.
        val nextCounter = state.lastReceiptCounter + 1
        val nextGlobalNo = state.lastReceiptGlobalNo + 1

        Log.i(
            COUNTER_TAG,
            "event=peek device=$deviceId day=${state.currentFiscalDayNo} current=${state.lastReceiptCounter} next=$nextCounter globalNo=$nextGlobalNo version=${state.rowVersion}"
        )

        return Result.success(
            CounterPeek(
                deviceId = deviceId,
                receiptCounter = nextCounter,
                globalNo = nextGlobalNo,
                previousHash = state.lastReceiptHash,
                fiscalDayNo = state.currentFiscalDayNo,
                expectedVersion = state.rowVersion
            )
        )
    }

    /**
     * The versioned counter update runs before persistBlock, so a stale peek aborts the
     * transaction before any caller writes happen. Throwing out of withTransaction is what rolls
     * the work back, so an exception from persistBlock also undoes the counter advance.
     */
    override suspend fun commitReservation(
        peek: CounterPeek,
        newReceiptHash: String,
        persistBlock: suspend () -> Unit
    ): Result<CounterReservation> {
        // With no database there is no transaction to bind the caller's writes to, so nothing is
        // written and persistBlock is never called.
        val db = database ?: return Result.failure(
            FdmsError(
                code = "COMMIT_NOT_SUPPORTED",
                message = "DefaultCounterManager was constructed without a RoomDatabase; atomic commitReservation is unavailable. Use reserveNext (legacy).",
                category = FdmsError.ErrorCategory.DEVICE
            )
        )

        return try {
            db.withTransaction {
                val updated = deviceStateDao.updateCounters(
                    deviceId = peek.deviceId,
                    newCounter = peek.receiptCounter,
                    newGlobalNo = peek.globalNo,
                    newHash = newReceiptHash,
                    expectedVersion = peek.expectedVersion
                )
                // Zero rows means the row no longer has the peeked version, or no longer exists.
                // Throwing the private exception lets the first catch below tell this case apart
                // from other failures.
                if (updated == 0) {
                    throw CounterVersionConflictException(peek.deviceId, peek.fiscalDayNo, peek.expectedVersion)
                }
                persistBlock()
            }
            // Logging and success happen only after withTransaction has returned; the log keeps
            // just the first 16 characters of the hash.
            Log.i(
                COUNTER_TAG,
                "event=commit device=${peek.deviceId} day=${peek.fiscalDayNo} counter=${peek.receiptCounter} globalNo=${peek.globalNo} hashPrefix=${newReceiptHash.take(16)}"
            )
            Result.success(peek.toReservation())
        } catch (e: CounterVersionConflictException) {
            // This path does not retry: the peek came from the caller, so the caller must peek
            // again and redo its own work.
            Log.w(
                COUNTER_TAG,
                "event=commit_conflict device=${e.deviceId} day=${e.fiscalDayNo} expectedVersion=${e.expectedVersion}"
            )
            Result.failure(
                FdmsError(
                    code = "COUNTER_CONFLICT",
                    message = "Counter row version changed between peek and commit; caller should re-peek and retry",
                    category = FdmsError.ErrorCategory.DEVICE
                )
            )
        } catch (e: Exception) {
            // This handler must stay after the conflict handler; it catches every other exception,
            // including any thrown by persistBlock.
            Log.e(
                COUNTER_TAG,
                "event=commit_failed device=${peek.deviceId} day=${peek.fiscalDayNo} counter=${peek.receiptCounter} error=${e.message}",
                e
            )
            Result.failure(
                FdmsError(
                    code = "COMMIT_FAILED",
                    message = "Counter commit failed (not a version conflict): ${e.message}",
                    category = FdmsError.ErrorCategory.DEVICE
                )
            )
        }
    }

    /**
     * Carries the peek's identifiers out of the transaction lambda so the catch block can log
     * them, and being private it is caught only inside commitReservation.
     */
    private class CounterVersionConflictException(
        val deviceId: String,
        val fiscalDayNo: Int,
        val expectedVersion: Int
    ) : RuntimeException("Counter version conflict for $deviceId on fiscal day $fiscalDayNo (expected version=$expectedVersion)")

    /**
     * Replaces the stored hash through the same versioned update, writing back the counter and
     * globalNo just read, so neither of them moves. Unlike peekNext, it does not check whether a
     * fiscal day is open.
     */
    override suspend fun updateHash(deviceId: String, receiptHash: String): Result<Unit> {
        repeat(maxRetries) { attempt ->
            val state = deviceStateDao.getByDeviceId(deviceId)
                ?: return Result.failure(FdmsError.deviceNotRegistered())

            val updated = deviceStateDao.updateCounters(
                deviceId = deviceId,
                newCounter = state.lastReceiptCounter, // Keep current counter
                newGlobalNo = state.lastReceiptGlobalNo,
                newHash = receiptHash,
                expectedVersion = state.rowVersion
            )

            if (updated > 0) {
                Log.i(
                    COUNTER_TAG,
                    "event=hash_update device=$deviceId hashPrefix=${receiptHash.take(16)}"
                )
                return Result.success(Unit)
            }

            if (attempt < maxRetries - 1) {
                delay(retryDelayMs * (attempt + 1))
            }
        }

        return Result.failure(
            FdmsError(
                code = "HASH_UPDATE_CONFLICT",
                message = "Failed to update receipt hash after $maxRetries attempts",
                category = FdmsError.ErrorCategory.DEVICE
            )
        )
    }

    /**
     * Refused while a day is open, and the check is repeated on every attempt because another
     * writer may open the day between attempts. What the reset writes is decided by the DAO's
     * resetForNewDay.
     */
    override suspend fun resetForNewDay(deviceId: String, fiscalDayNo: Int): Result<Unit> {
        repeat(maxRetries) { attempt ->
            val state = deviceStateDao.getByDeviceId(deviceId)
                ?: return Result.failure(FdmsError.deviceNotRegistered())

            if (state.fiscalDayOpen) {
                return Result.failure(FdmsError.fiscalDayAlreadyOpen(state.currentFiscalDayNo))
            }

            val updated = deviceStateDao.resetForNewDay(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                expectedVersion = state.rowVersion
            )

            if (updated > 0) {
                Log.i(TAG, "Counters reset for fiscal day $fiscalDayNo")
                return Result.success(Unit)
            }

            if (attempt < maxRetries - 1) {
                delay(retryDelayMs * (attempt + 1))
            }
        }

        return Result.failure(
            FdmsError(
                code = "FISCAL_DAY_RESET_CONFLICT",
                message = "Failed to reset for new fiscal day after $maxRetries attempts",
                category = FdmsError.ErrorCategory.FISCAL_DAY
            )
        )
    }

    override suspend fun openFiscalDay(
        deviceId: String,
        fiscalDayNo: Int,
        serverGlobalNo: Long,
        openedAt: Long,
        fiscalDayDate: String
    ): Result<Unit> {
        // Each attempt re-reads the row so the maxOf below compares against the latest local
        // globalNo.
        repeat(maxRetries) { attempt ->
            val state = deviceStateDao.getByDeviceId(deviceId)
                ?: return Result.failure(FdmsError.deviceNotRegistered())

            if (state.fiscalDayOpen) {
                return Result.failure(FdmsError.fiscalDayAlreadyOpen(state.currentFiscalDayNo))
            }

            // CRITICAL: Sync globalNo with server using maxOf (NEVER overwrite with lower value!)
            // This ensures globalNo never moves backward.
            val newGlobalNo = maxOf(state.lastReceiptGlobalNo, serverGlobalNo)

            // Example: local 1200 with server 1150 keeps 1200; local 1200 with server 1300 moves
            // to 1300. Either way the day opens with the larger value.
            if (state.lastReceiptGlobalNo != serverGlobalNo) {
                Log.w(TAG, "Counter sync: local globalNo=${state.lastReceiptGlobalNo}, " +
                        "server globalNo=$serverGlobalNo -> using maxOf=$newGlobalNo (never moves backward)")
            }

            val updated = deviceStateDao.openFiscalDayWithCounterSync(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                openedAt = openedAt,
                fiscalDayDate = fiscalDayDate,
                serverGlobalNo = newGlobalNo,
                expectedVersion = state.rowVersion
            )

            if (updated > 0) {
                Log.i(TAG, "Fiscal day $fiscalDayNo opened: globalNo synced to $newGlobalNo, dailyCounter reset to 0")
                return Result.success(Unit)
            }

            if (attempt < maxRetries - 1) {
                delay(retryDelayMs * (attempt + 1))
            }
        }

        return Result.failure(
            FdmsError(
                code = "FISCAL_DAY_OPEN_CONFLICT",
                message = "Failed to open fiscal day after $maxRetries attempts",
                category = FdmsError.ErrorCategory.FISCAL_DAY
            )
        )
    }

    /**
     * A single unversioned read with no retries; the rowVersion returned can already be stale by
     * the time the caller acts on it.
     */
    override suspend fun getState(deviceId: String): Result<CounterState> {
        val state = deviceStateDao.getByDeviceId(deviceId)
            ?: return Result.failure(FdmsError.deviceNotRegistered())

        return Result.success(
            CounterState(
                deviceId = state.deviceId,
                lastReceiptCounter = state.lastReceiptCounter,
                lastGlobalNo = state.lastReceiptGlobalNo,
                lastReceiptHash = state.lastReceiptHash,
                currentFiscalDayNo = state.currentFiscalDayNo,
                fiscalDayOpen = state.fiscalDayOpen,
                rowVersion = state.rowVersion
            )
        )
    }

    /**
     * Returns success without changes when a row already exists. The existence check and the
     * insert are separate DAO calls, so any exception the insert throws is turned into a failure
     * below.
     */
    override suspend fun initializeDevice(deviceId: String): Result<Unit> {
        try {
            val existing = deviceStateDao.getByDeviceId(deviceId)
            if (existing != null) {
                Log.d(TAG, "Device already initialized: $deviceId")
                return Result.success(Unit)
            }

            // Create new device state with defaults
            val newState = DeviceStateEntity(
                deviceId = deviceId,
                lastSyncTimestamp = System.currentTimeMillis()
            )

            // The entity's constructor defaults supply every field except the device id and sync
            // time.
            deviceStateDao.insert(newState)
            Log.i(TAG, "Device initialized: $deviceId")
            return Result.success(Unit)
        } catch (e: Exception) {
            return Result.failure(FdmsError.unexpected("Failed to initialize device: ${e.message}", e))
        }
    }

    /**
     * Follows the resetForNewDay loop with the opposite precondition: it fails unless a fiscal day
     * is open.
     */
    override suspend fun closeFiscalDay(deviceId: String): Result<Unit> {
        repeat(maxRetries) { attempt ->
            val state = deviceStateDao.getByDeviceId(deviceId)
                ?: return Result.failure(FdmsError.deviceNotRegistered())

            if (!state.fiscalDayOpen) {
                return Result.failure(FdmsError.fiscalDayNotOpen())
            }

            val updated = deviceStateDao.closeFiscalDay(
                deviceId = deviceId,
                expectedVersion = state.rowVersion
            )

            if (updated > 0) {
                // The day number logged comes from the row read before the update.
                Log.i(TAG, "Fiscal day ${state.currentFiscalDayNo} closed")
                return Result.success(Unit)
            }

            if (attempt < maxRetries - 1) {
                delay(retryDelayMs * (attempt + 1))
            }
        }

        return Result.failure(
            FdmsError(
                code = "FISCAL_DAY_CLOSE_CONFLICT",
                message = "Failed to close fiscal day after $maxRetries attempts",
                category = FdmsError.ErrorCategory.FISCAL_DAY
            )
        )
    }

    companion object {
        private const val TAG = "CounterManager"
        private const val COUNTER_TAG = "Fdms.Counter"
        /**
         * A limit on total attempts, not on retries after a first attempt: the default gives three
         * tries in all.
         */
        private const val DEFAULT_MAX_RETRIES = 3
        private const val DEFAULT_RETRY_DELAY_MS = 50L
    }
}
