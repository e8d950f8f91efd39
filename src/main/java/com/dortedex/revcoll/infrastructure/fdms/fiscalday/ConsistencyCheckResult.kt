package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayStatus

/**
 * Result of a FiscalDay consistency check against FDMS.
 */
sealed class ConsistencyCheckResult {
    /**
     * Both local and FDMS consistent
     */
    data class Consistent(
        val fiscalDayNo: Int,
        val isOpen: Boolean,
        val serverStatus: FiscalDayStatus
    ) : ConsistencyCheckResult()

    /**
     * Local and FDMS state mismatch
     */
    data class Inconsistent(
        val localFiscalDayNo: Int,
        val localIsOpen: Boolean,
        val serverFiscalDayNo: Int,
        val serverStatus: FiscalDayStatus,
        val serverClosedAt: String?,
        val recommendedAction: RecoveryAction,
        val strandedReceiptCount: Int
    ) : ConsistencyCheckResult()

    /**
     * Could not verify with FDMS
     */
    data class CheckFailed(
        val reason: String,
        val error: Throwable? = null
    ) : ConsistencyCheckResult()
}
