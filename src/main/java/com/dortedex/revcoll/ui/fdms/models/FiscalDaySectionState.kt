package com.dortedex.revcoll.ui.fdms.models

import java.time.Instant

/**
 * State for the Fiscal Day Section.
 */
data class FiscalDaySectionState(
    /** Current fiscal day status */
    val status: FiscalDayStatus,
    /** Current fiscal day number, if any */
    val currentDayNumber: Int?,
    /** When the fiscal day was opened, if known */
    val openedAt: Instant?,
    /** Number of receipts for the current fiscal day */
    val receiptCount: Int,
    /** Whether the fiscal day can be opened */
    val canOpen: Boolean,
    /** Whether the fiscal day can be closed */
    val canClose: Boolean,
    /** Number of pending receipts that block closing */
    val pendingReceiptsBlockingClose: Int,
    /** Number of failed receipts that block closing */
    val failedReceiptsBlockingClose: Int,
    /** Reason why close is blocked, if any */
    val closeBlockedReason: String?,
    /** Whether shift binding is enabled */
    val shiftBindingEnabled: Boolean
) {
    /**
     * canOpen and canClose both start false, so neither action is offered until real state
     * arrives. isCloseBlocked reads only the two blocking counts, not closeBlockedReason or
     * canClose, so a reason with both counts at zero still reads as not blocked.
     */
    companion object {
        /**
         * Initial state factory.
         */
        fun initial(): FiscalDaySectionState = FiscalDaySectionState(
            status = FiscalDayStatus.NOT_STARTED,
            currentDayNumber = null,
            openedAt = null,
            receiptCount = 0,
            canOpen = false,
            canClose = false,
            pendingReceiptsBlockingClose = 0,
            failedReceiptsBlockingClose = 0,
            closeBlockedReason = null,
            shiftBindingEnabled = false
        )
    }

    /**
     * Convenience property to check if close is blocked.
     */
    val isCloseBlocked: Boolean
        get() = pendingReceiptsBlockingClose > 0 || failedReceiptsBlockingClose > 0
}
