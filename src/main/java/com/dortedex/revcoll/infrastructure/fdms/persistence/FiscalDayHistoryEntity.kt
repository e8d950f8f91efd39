/*
 * Holds one device's record of a single fiscal day as an immutable value, and its status string
 * alone decides the derived state flags. A change means building a new instance, and a data-class
 * copy keeps the source's updatedAt unless a new value is passed in. The companion builds the two
 * starting points. createOpen stamps a fresh OPEN day, using one timestamp for its open, created
 * and updated times. fromClosedFiscalDay copies counters and closure proof from a
 * ClosedFiscalDayEntity into a CLOSED entry, and leaves stranded tracking and the server counters
 * at open at their defaults.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

// ============================================================================
//  fdms/persistence/FiscalDayHistoryEntity
//
//  Device-side record of a fiscal day: what this device said about the day
//  and what happened when it tried to close it.
//
//  ── Status values ──
//
//    STATUS_OPEN ──► STATUS_CLOSE_INITIATED ──► STATUS_CLOSED
//                                           └─► STATUS_CLOSE_FAILED
//
//    A CLOSE_FAILED day still counts as open.
//
//  ── Stranded receipt reissue ──
//
//    hasStrandedReceipts marks a day that had stranded receipts;
//    reissuedToFiscalDay / reissuedAt are set once they were reissued.
//    strandedReceiptsReissued = hasStrandedReceipts && reissuedToFiscalDay != null
// ============================================================================
data class FiscalDayHistoryEntity(
    val deviceId: String,

    val fiscalDayNo: Int,

    val fiscalDayDate: String,

    val openDateTime: Long,

    val closeDateTime: Long? = null,        // Null while open

    val status: String = STATUS_OPEN,
    // STATUS_OPEN / STATUS_CLOSE_INITIATED / STATUS_CLOSE_FAILED / STATUS_CLOSED

    val openedBy: String = OPENED_BY_APP,
    // OPENED_BY_APP / OPENED_BY_AUTO / OPENED_BY_SYNC

    // Server reference counters captured at open-time.
    val serverFiscalDayNoAtOpen: Int? = null,

    val serverGlobalNoAtOpen: Long? = null,

    // Daily counters.
    val receiptCount: Int = 0,

    val totalSalesCents: Long = 0L,

    val totalTaxCents: Long = 0L,

    // Stranded / reissue tracking.
    val strandedCount: Int = 0,

    val hasStrandedReceipts: Boolean = false,

    val reissuedToFiscalDay: Int? = null,

    val reissuedAt: Long? = null,

    // Closure proof.
    val deviceSignature: String? = null,

    val closureSignature: String? = null,

    val closureHash: String? = null,

    val countersJson: String? = null,

    val serverDateTime: String? = null,

    val serverClosedAt: String? = null,

    val createdAt: Long = System.currentTimeMillis(),

    val updatedAt: Long = System.currentTimeMillis()
) {
    // True once the day's stranded receipts have been reissued to another day.
    val strandedReceiptsReissued: Boolean
        get() = hasStrandedReceipts && reissuedToFiscalDay != null

    // ========================================================================
    //  State helpers
    // ========================================================================

    /** Day is open, including after a failed close attempt. */
    val isOpen: Boolean
        get() = status == STATUS_OPEN || status == STATUS_CLOSE_FAILED

    /** A close attempt has been started but not yet finished. */
    val isCloseInProgress: Boolean
        get() = status == STATUS_CLOSE_INITIATED

    /** Last close attempt failed. */
    val isCloseFailed: Boolean
        get() = status == STATUS_CLOSE_FAILED

    /** Day is marked closed. */
    val isClosed: Boolean
        get() = status == STATUS_CLOSED

    /**
     * Status and opener values are plain strings compared by equality. Any other string, including
     * one in different case, leaves isOpen, isCloseInProgress, isCloseFailed and isClosed all
     * false.
     */
    companion object {
        /**
         * Default status for the constructor and the only status createOpen sets; isOpen is true
         * for it.
         */
        const val STATUS_OPEN              = "OPEN"
        /**
         * Marks a close that has started but not finished. Only isCloseInProgress is true, so
         * isOpen is false during the attempt even though the day is not yet closed.
         */
        const val STATUS_CLOSE_INITIATED   = "CLOSE_INITIATED"
        /**
         * Both isOpen and isCloseFailed are true here, so a caller checking only isOpen treats a
         * failed close like an untouched open day and may try closing again.
         */
        const val STATUS_CLOSE_FAILED      = "CLOSE_FAILED"
        /**
         * Status written by fromClosedFiscalDay; isClosed is true and isOpen is false, and
         * closeDateTime is then taken from the source day.
         */
        const val STATUS_CLOSED            = "CLOSED"

        /**
         * Default opener for both the constructor and createOpen. fromClosedFiscalDay always
         * writes this value, whatever actually opened the source day.
         */
        const val OPENED_BY_APP  = "APP"
        /**
         * Reaches an entity only when passed explicitly as openedBy to createOpen or the
         * constructor.
         */
        const val OPENED_BY_AUTO = "AUTO"
        /**
         * Likewise set only when passed explicitly as openedBy; no helper here reads it.
         */
        const val OPENED_BY_SYNC = "SYNC"

        /**
         * Build an OPEN entry.
         *
         * [serverFiscalDayNo] / [serverGlobalNo] are the server's reference
         * counters at open-time, or null when not known.
         * [openedAt] is used as open, created and updated time.
         */
        fun createOpen(
            deviceId: String,
            fiscalDayNo: Int,
            fiscalDayDate: String,
            openedAt: Long,
            openedBy: String = OPENED_BY_APP,
            serverFiscalDayNo: Int? = null,
            serverGlobalNo: Long? = null
        ): FiscalDayHistoryEntity = FiscalDayHistoryEntity(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            fiscalDayDate = fiscalDayDate,
            openDateTime = openedAt,
            status = STATUS_OPEN,
            openedBy = openedBy,
            serverFiscalDayNoAtOpen = serverFiscalDayNo,
            serverGlobalNoAtOpen = serverGlobalNo,
            createdAt = openedAt,
            updatedAt = openedAt
        )

        /**
         * Build a CLOSED history entry from a closed fiscal day, carrying over
         * its counters and closure proof.
         */
        fun fromClosedFiscalDay(closed: ClosedFiscalDayEntity): FiscalDayHistoryEntity =
            FiscalDayHistoryEntity(
                deviceId = closed.deviceId,
                fiscalDayNo = closed.fiscalDayNo,
                fiscalDayDate = closed.fiscalDayDate,
                openDateTime = closed.openDateTime,
                closeDateTime = closed.closeDateTime,
                status = STATUS_CLOSED,
                openedBy = OPENED_BY_APP,
                receiptCount = closed.receiptCount,
                totalSalesCents = closed.totalSalesCents,
                totalTaxCents = closed.totalTaxCents,
                deviceSignature = closed.deviceSignature,
                closureSignature = closed.closureSignature,
                closureHash = closed.closureHash,
                countersJson = closed.countersJson,
                serverDateTime = closed.serverDateTime,
                createdAt = closed.createdAt,
                updatedAt = closed.createdAt
            )
    }
}
