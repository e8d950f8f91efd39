/*
 * Lists fifteen kinds of fiscal-day event, covering opening and closing, their failures,
 * stranded-receipt handling, counter syncing, reconciliation and receipt submission outcomes.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * Event recorded against a fiscal day.
 */
enum class FiscalDayEventType {
    OPENED,
    CLOSED,
    MISMATCH_DETECTED,
    FORCE_CLOSED,
    STRANDED_RECEIPTS_MARKED,
    STRANDED_RECEIPTS_REISSUED,
    RECOVERY_FAILED,
    CLOSE_FAILED,
    OPEN_FAILED,
    COUNTERS_SYNCED,
    RECONCILED,
    CLOSE_OVERRIDE_CONFIRMED,
    RECEIPT_SUBMIT_ATTEMPTED,
    RECEIPT_SUBMIT_FAILED,
    RECEIPT_SUBMITTED
}
