/*
 * Closes a fiscal day in a fixed order: read status, optionally drain the FDMS outbox, prepare
 * reconciled closure data, submit the close, then read status again. Preparation needs operations
 * that implement ReconciledFiscalDayCloseOperations; other implementations fail with
 * FISCAL_DAY_CLOSE_UNSUPPORTED before anything is submitted. One override flag is passed to the
 * drain choice, to preparation and to submission. Status reads never stop a close; a failed read
 * becomes null.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayClosureResult
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FiscalDayCloseCoordinator @Inject constructor(
    private val fdmsOutboxProcessor: FdmsOutboxProcessor,
) {
    companion object {
        private const val TAG = "FiscalDayCloseCoordinator"
    }

    /**
     * Holds the prepared data, the close outcome and two status snapshots; a snapshot is null when
     * its status read failed.
     */
    data class CloseResult(
        val preparation: ClosurePreparation,
        val closure: FiscalDayClosureResult,
        val statusBeforeClose: FiscalDayInfo?,
        val statusAfterClose: FiscalDayInfo?
    )

    /**
     * Returns the first failure from preparation or submission unchanged. The outbox drain and the
     * status reads are only logged, so they cannot stop the close.
     */
    suspend fun close(
        fiscalDayOperations: FiscalDayOperations,
        allowReconciliationOverride: Boolean = false,
        drainOutbox: Boolean = true
    ): Result<CloseResult> {
        val statusBeforeClose = refreshStatus(fiscalDayOperations, "before close")

        if (drainOutbox) {
            // With the override, resetFailedThenProcess runs instead of processOutbox. Either way,
            // the success and failure counts only go to the log.
            val drainResult = if (allowReconciliationOverride) {
                fdmsOutboxProcessor.resetFailedThenProcess()
            } else {
                fdmsOutboxProcessor.processOutbox()
            }
            Log.i(
                TAG,
                "Pre-close outbox drain complete (override=$allowReconciliationOverride): " +
                    "${drainResult.successCount} succeeded, ${drainResult.failureCount} failed"
            )
        }

        /**
         * A failure here returns early, but the outbox drain above has already run by then.
         */
        val preparation = when (val result = prepare(fiscalDayOperations, allowReconciliationOverride)) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }

        val fiscalDayClosureData = preparation.closureData
        /**
         * The same override flag given to preparation also goes to submission, so the two steps
         * treat gaps the same way.
         */
        val closure = when (
            val result = closePrepared(
                operations = fiscalDayOperations,
                closureData = fiscalDayClosureData,
                allowReconciliationOverride = allowReconciliationOverride
            )
        ) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }
        /**
         * Reached only when the close succeeded, because a failed close returns before this line.
         */
        val statusAfterClose = refreshStatus(fiscalDayOperations, "after close")

        return Result.success(
            CloseResult(
                preparation = preparation,
                closure = closure,
                statusBeforeClose = statusBeforeClose,
                statusAfterClose = statusAfterClose
            )
        )
    }

    /**
     * Branches on the runtime type of operations instead of relying on the FiscalDayOperations
     * interface alone.
     */
    private suspend fun prepare(
        operations: FiscalDayOperations,
        allowReconciliationOverride: Boolean
    ): Result<ClosurePreparation> {
        return if (operations is ReconciledFiscalDayCloseOperations) {
            operations.prepareClosureDataWithReconciliation(
                allowGapsAsWarning = allowReconciliationOverride
            )
        } else {
            // Unsupported operations get an FdmsError in the FISCAL_DAY category rather than an
            // exception, so close can pass it straight back.
            Result.failure(
                FdmsError(
                    code = "FISCAL_DAY_CLOSE_UNSUPPORTED",
                    message = "Fiscal day operations do not support reconciled CloseDay preparation",
                    category = FdmsError.ErrorCategory.FISCAL_DAY
                )
            )
        }
    }

    private suspend fun closePrepared(
        operations: FiscalDayOperations,
        closureData: FiscalDayClosureData,
        allowReconciliationOverride: Boolean
    ): Result<FiscalDayClosureResult> {
        return if (operations is ReconciledFiscalDayCloseOperations) {
            operations.closeReconciled(closureData, allowReconciliationOverride)
        } else {
            operations.close(closureData)
        }
    }

    /**
     * Turns a failed status read into a logged warning and null. The phase text only labels the
     * log message.
     */
    private suspend fun refreshStatus(operations: FiscalDayOperations, phase: String): FiscalDayInfo? {
        return when (val result = operations.getStatus()) {
            is Result.Success -> result.value
            is Result.Failure -> {
                Log.w(TAG, "Could not refresh fiscal day status $phase: ${result.primaryError.message}")
                null
            }
        }
    }
}
