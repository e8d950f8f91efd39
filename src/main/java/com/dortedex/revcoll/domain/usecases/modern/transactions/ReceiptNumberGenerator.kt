/*
 * Builds bundle receipt numbers from the user and shift IDs held in the data store, as the
 * transaction prefix, then U with a four-digit user ID, S with a six-digit shift ID, and R with a
 * five-digit counter. generate checks those IDs, then takes the counter from one of two modes set
 * by the stored format. Random mode checks each candidate against the DAO for the shift and
 * switches to sequential mode after repeated collisions. Sequential mode uses the shift
 * repository's counter and falls back to an unchecked random value if the increment fails.
 * Failures come back as a failed Result instead of being thrown.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import android.util.Log
import java.util.Random
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.utils.enums.TransactionType
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Receipt Number Generator for Bundle Transactions
 * Generates receipt numbers in format: {PREFIX}-U{UUUU}S{SSSSSS}R{RRRRR}
 *
 * Supports two modes:
 * - SEQUENTIAL: Counter incremented through the shift repository
 * - RANDOM: Random number between 0-99999, checked for uniqueness up to MAX_RANDOM_RETRIES times
 */
@Singleton
class ReceiptNumberGenerator @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val shiftRepository: ShiftSuspendRepository,
    private val transactionDao: TransactionSuspendDao
) {
    companion object {
        private const val TAG = "ReceiptNumberGenerator"
        /**
         * Number of random candidates tried before switching to the sequential counter.
         */
        private const val MAX_RANDOM_RETRIES = 10
    }

    /**
     * Generate receipt number for a bundle
     * @param transactionType The transaction type prefix
     * @return Result containing the receipt number or error
     */
    suspend fun generate(transactionType: TransactionType): Result<String> {
        try {
            val userIdStr = dataStoreManager.getShiftUserId()
            // All ID checks run before any counter is chosen, so bad preferences never advance the
            // shift's sequential counter.
            if (userIdStr.isNullOrEmpty()) {
                return Result.failure(IllegalStateException("User ID not found in preferences"))
            }

            val userId = userIdStr.toLongOrNull()
                ?: return Result.failure(IllegalStateException("Invalid user ID: $userIdStr"))

            val shiftIdStr = dataStoreManager.getShiftNumber()
            if (shiftIdStr.isNullOrEmpty()) {
                return Result.failure(IllegalStateException("Shift ID not found in preferences"))
            }

            val shiftId = shiftIdStr.toLongOrNull()
                ?: return Result.failure(IllegalStateException("Invalid shift ID: $shiftIdStr"))

            // toLongOrNull accepts values such as "0" or "-5", so zero and negative shift IDs are
            // rejected here.
            if (shiftId <= 0) {
                return Result.failure(IllegalStateException("Invalid shift ID: $shiftId"))
            }

            val receiptFormat = dataStoreManager.getReceiptNumberFormat()

            // Only the exact string "RANDOM" selects random mode; any other stored value uses the
            // sequential counter.
            val counterResult = when (receiptFormat) {
                "RANDOM" -> generateRandomCounter(shiftId, transactionType.prefix)
                else -> generateSequentialCounter(shiftId)
            }

            if (counterResult.isFailure) {
                return Result.failure(
                    counterResult.exceptionOrNull() ?: IllegalStateException("Failed to generate counter")
                )
            }

            val counter = counterResult.getOrThrow()
            // The widths are minimums, not limits: user 7, shift 42 and counter 305 give
            // U0007S000042R00305, but user 12345 prints as U12345.
            val userIdFormatted = String.format(Locale.ENGLISH, "%04d", userId.toInt())
            val shiftIdFormatted = String.format(Locale.ENGLISH, "%06d", shiftId.toInt())
            val counterFormatted = String.format(Locale.ENGLISH, "%05d", counter)

            val receiptNumber = "${transactionType.prefix}-U${userIdFormatted}S${shiftIdFormatted}R${counterFormatted}"

            Log.d(TAG, "Generated receipt number: $receiptNumber")
            return Result.success(receiptNumber)

        } catch (e: Exception) {
            Log.e(TAG, "Error generating receipt number", e)
            return Result.failure(e)
        }
    }

    /**
     * Generate sequential counter by incrementing the shift's receipt counter
     */
    private suspend fun generateSequentialCounter(shiftId: Long): Result<Long> {
        // The repository's returned value is used directly as the counter and is formatted into
        // the R field.
        val result = shiftRepository.incrementReceiptCounter(shiftId)

        if (result.isFailure) {
            Log.e(TAG, "Failed to increment receipt counter", result.exceptionOrNull())
            // Fallback to random if an error occurs
            return generateRandomCounterFallback()
        }

        return result
    }

    /**
     * Generate random counter between 0-99999
     * Retries on collision up to MAX_RANDOM_RETRIES times, then falls back to sequential mode
     */
    private suspend fun generateRandomCounter(shiftId: Long, prefix: String): Result<Long> {
        for (attempt in 0 until MAX_RANDOM_RETRIES) {
            // nextInt(100000) yields 0 to 99999, so the value always fits the five-digit R field.
            val counter = Random().nextInt(100000).toLong()

            // This rebuilds the same string that generate will produce, so the uniqueness check
            // tests the exact final receipt number; an unparsable ID becomes 0 here.
            val userIdStr = dataStoreManager.getShiftUserId()
            val userId = userIdStr?.toLongOrNull() ?: 0L
            val userIdFormatted = String.format(Locale.ENGLISH, "%04d", userId.toInt())
            val shiftIdFormatted = String.format(Locale.ENGLISH, "%06d", shiftId.toInt())
            val counterFormatted = String.format(Locale.ENGLISH, "%05d", counter.toInt())
            val receiptNumber = "${prefix}-U${userIdFormatted}S${shiftIdFormatted}R${counterFormatted}"

            // Collisions are looked up only within this shift, so the same number under another
            // shift is not treated as a duplicate.
            val existingCount = transactionDao.countTransactionsWithNumber(shiftId, receiptNumber)

            if (existingCount == 0) {
                Log.d(TAG, "Generated unique random counter on attempt ${attempt + 1}: $counter")
                return Result.success(counter)
            }

            Log.d(TAG, "Random counter $counter already exists, retrying (attempt ${attempt + 1})")
        }

        Log.w(TAG, "Exhausted random counter retries, falling back to sequential")
        // After ten collisions this switches to sequential mode. If that also fails, the result is
        // an unchecked random counter, so the chain ends without looping back here.
        return generateSequentialCounter(shiftId)
    }

    /**
     * Fallback when sequential counter fails
     */
    private fun generateRandomCounterFallback(): Result<Long> {
        // Unlike random mode, this value is not checked against existing transactions, so it may
        // duplicate a receipt number already issued in the shift.
        val counter = Random().nextInt(100000).toLong()
        Log.w(TAG, "Using fallback random counter: $counter")
        return Result.success(counter)
    }
}
