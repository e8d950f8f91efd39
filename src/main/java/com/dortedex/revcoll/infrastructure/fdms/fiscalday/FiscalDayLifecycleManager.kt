package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayEventType
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity

import kotlinx.coroutines.flow.Flow

/**
 * Interface for managing fiscal day lifecycle.
 *
 * This interface defines the contract for:
 * - Opening fiscal days
 * - Closing fiscal days
 * - Checking consistency with Zimra
 * - Recovering from mismatches
 * - Re-issuing stranded receipts
 * - Querying fiscal day state
 */
interface FiscalDayLifecycleManager {

    // ============== Lifecycle Operations ==============

    /**
     * Opens a new fiscal day.
     * @return Result containing the new fiscal day details
     */
    suspend fun openFiscalDay(): Result<FiscalDayOpenResult>

    /**
     * Closes the current fiscal day.
     * @return Result containing the closed fiscal day details and signature
     */
    suspend fun closeFiscalDay(): Result<FiscalDayCloseResult>

    /**
     * Checks consistency between local and server state.
     * @return ConsistencyCheckResult with any mismatches found
     */
    suspend fun checkConsistency(): ConsistencyCheckResult

    // ============== Recovery Operations ==============

    /**
     * Recovers from a fiscal day mismatch.
     * @param action The recovery action to perform
     * @return Result containing recovery details
     */
    suspend fun recoverFromMismatch(action: RecoveryAction): Result<RecoveryResult>

    /**
     * Gets information about stranded receipts in a fiscal day.
     * @param fiscalDayNo The fiscal day to check
     * @return Info about stranded receipts
     */
    suspend fun getStrandedReceiptInfo(fiscalDayNo: Int): StrandedReceiptInfo

    /**
     * Re-issues stranded receipts.
     * @param fiscalDayNo The fiscal day with stranded receipts
     * @return Result containing re-issuance details
     */
    suspend fun reissueStrandedReceipts(fiscalDayNo: Int): Result<ReissuanceResult>

    // ============== Query Operations ==============

    /**
     * Gets the current fiscal day.
     * @return Current fiscal day or null if none open
     */
    suspend fun getCurrentFiscalDay(): FiscalDayHistoryEntity?

    /**
     * Observes the current fiscal day as a flow.
     */
    fun observeCurrentFiscalDay(): Flow<FiscalDayHistoryEntity?>

    /**
     * Observes fiscal day history for a device.
     */
    fun observeFiscalDayHistory(deviceId: String): Flow<List<FiscalDayHistoryEntity>>

    /**
     * Gets recent fiscal day events.
     */
    suspend fun getRecentEvents(limit: Int = 50): List<FiscalDayStatusEventEntity>

    /**
     * Observes recent fiscal day events.
     */
    fun observeEvents(deviceId: String, limit: Int = 20): Flow<List<FiscalDayStatusEventEntity>>

    /**
     * Gets events for a specific fiscal day.
     */
    suspend fun getEvents(fiscalDayNo: Int): List<FiscalDayStatusEventEntity>

    /**
     * Logs a fiscal day event.
     */
    suspend fun logEvent(
        fiscalDayNo: Int,
        eventType: FiscalDayEventType,
        previousStatus: String? = null,
        newStatus: String,
        source: String,
        contextJson: String? = null,
        errorMessage: String? = null
    )

    /**
     * Gets the count of stranded receipts.
     */
    suspend fun getStrandedReceiptCount(): Int

    /**
     * Observes stranded receipt count.
     */
    fun observeStrandedReceiptCount(): Flow<Int>
}
