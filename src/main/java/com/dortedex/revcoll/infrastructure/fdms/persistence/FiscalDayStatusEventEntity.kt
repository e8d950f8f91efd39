package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room entity for persisting fiscal-day status transition events.
 *
 * Every change to fiscal-day state (open, close, mismatch, recovery) is appended
 * here as a row, forming an audit trail of what happened to a fiscal day and when.
 *
 * ## Device isolation
 *   - Queries filter by [deviceId] to prevent cross-device data leakage.
 *
 * ## JSON context stored as plain text columns
 *   The [contextJson] column holds a flat JSON string for quick inspection in
 *   diagnostic exports.
 */
@Entity(
    tableName = "fiscal_day_status_event",
    indices = [
        Index(value = ["device_id", "fiscal_day_no"]),
        Index(value = ["device_id", "event_type"]),
        Index(value = ["device_id", "timestamp"])
    ]
)
/**
 * Every index leads with device_id because every device-scoped query in the DAO filters on it
 * first.
 */
data class FiscalDayStatusEventEntity(
    /** Auto-generated event identifier. */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "event_id")
    val eventId: Long = 0,

    /** Source device. */
    @ColumnInfo(name = "device_id")
    val deviceId: String,

    /** Fiscal-day number this event pertains to. */
    @ColumnInfo(name = "fiscal_day_no")
    val fiscalDayNo: Int,

    /**
     * The type of transition, e.g. "OPENED", "CLOSED", "MISMATCH_DETECTED",
     * "FORCE_CLOSED", "STRANDED_RECEIPTS_MARKED", "STRANDED_RECEIPTS_REISSUED",
     * "RECOVERY_FAILED".
     */
    @ColumnInfo(name = "event_type")
    val eventType: String,

    /** Previous state of the fiscal-day, if known. */
    @ColumnInfo(name = "previous_status")
    val previousStatus: String? = null,

    /** New state of the fiscal-day. */
    @ColumnInfo(name = "new_status")
    val newStatus: String,

    /**
     * What triggered this transition, e.g. "USER", "SYSTEM", "RECOVERY".
     */
    @ColumnInfo(name = "source")
    val source: String,

    /** When this event occurred (Unix millis). */
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,

    /**
     * JSON-serialized context for the event type.
     *
     * Keys present depend on eventType:
     *   OPENED:                     { "serverFiscalDayNo": N?, "serverGlobalNo": N? }
     *   CLOSED:                     { "receiptCount": N, "totalSales": N, "totalTax": N }
     *   MISMATCH_DETECTED:          { "localStatus": "...", "serverStatus": "...", "serverFiscalDayNo": N }
     *   FORCE_CLOSED:               { "strandedCount": N, "serverClosedAt": "..." }
     *   STRANDED_RECEIPTS_MARKED:   { "strandedCount": N }
     *   STRANDED_RECEIPTS_REISSUED: { "reissuedCount": N, "newFiscalDayNo": N }
     */
    @ColumnInfo(name = "context_json")
    val contextJson: String? = null,

    /** Error message if the event records a failure. */
    @ColumnInfo(name = "error_message")
    val errorMessage: String? = null,

    /** Any correlation ID that links this to another record. */
    @ColumnInfo(name = "correlation_id")
    val correlationId: String? = null,

    /** Server sync timestamp; null = not yet synced. */
    @ColumnInfo(name = "synced_at")
    val syncedAt: Long? = null,

    /** Global number of the receipt this event relates to, if any. */
    @ColumnInfo(name = "related_receipt_global_no")
    val relatedReceiptGlobalNo: Long? = null,

    /** If this event pertains to a specific retry, the attempt number. */
    @ColumnInfo(name = "attempt_number")
    val attemptNumber: Int? = null,
) {
    /**
     * Factories stamp timestamp from the clock at build time, not at insert. A row built early and
     * inserted later carries the earlier time.
     */
    companion object {
        /**
         * Factory for creating an OPENED event.
         */
        fun opened(
            deviceId: String,
            fiscalDayNo: Int,
            source: String,
            serverFiscalDayNo: Int? = null,
            serverGlobalNo: Long? = null
        ): FiscalDayStatusEventEntity {
            // JSON is assembled by hand. Both optional values are numbers, so they need no
            // quoting.
            val ctx = buildString {
                append("{")
                // A comma is written only when both keys are present. For example, 5 and 120 give
                // {"serverFiscalDayNo":5,"serverGlobalNo":120}, and 5 alone gives
                // {"serverFiscalDayNo":5}.
                if (serverFiscalDayNo != null) append("\"serverFiscalDayNo\":$serverFiscalDayNo")
                if (serverGlobalNo != null) {
                    if (serverFiscalDayNo != null) append(",")
                    append("\"serverGlobalNo\":$serverGlobalNo")
                }
                // With neither value present the text is "{}", which the next step turns into a
                // null contextJson.
                append("}")
            }.let { if (it == "{}") null else it }

            // previousStatus is null because an opened day has no prior state recorded here.
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "OPENED",
                previousStatus = null,
                newStatus = "OPEN",
                source = source,
                timestamp = System.currentTimeMillis(),
                contextJson = ctx
            )
        }

        /**
         * Factory for creating a CLOSED event.
         */
        fun closed(
            deviceId: String,
            fiscalDayNo: Int,
            source: String,
            receiptCount: Int,
            totalSales: Long,
            totalTax: Long
        ): FiscalDayStatusEventEntity {
            // All three values are numbers, so the template yields valid JSON. previousStatus is
            // always "OPEN" here, whatever the caller's state was.
            val ctx = """{"receiptCount":$receiptCount,"totalSales":$totalSales,"totalTax":$totalTax}"""
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "CLOSED",
                previousStatus = "OPEN",
                newStatus = "CLOSED",
                source = source,
                timestamp = System.currentTimeMillis(),
                contextJson = ctx
            )
        }

        /**
         * Factory for creating a MISMATCH_DETECTED event.
         */
        fun mismatchDetected(
            deviceId: String,
            fiscalDayNo: Int,
            localStatus: String,
            serverStatus: String,
            serverFiscalDayNo: Int
        ): FiscalDayStatusEventEntity {
            // Status values go into quoted strings and serverFiscalDayNo is unquoted. The server
            // side appears only in this context, not in the status columns.
            val ctx = """{"localStatus":"$localStatus","serverStatus":"$serverStatus","serverFiscalDayNo":$serverFiscalDayNo}"""
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "MISMATCH_DETECTED",
                previousStatus = localStatus,
                newStatus = localStatus, // unchanged — detection only
                source = "SYSTEM",
                timestamp = System.currentTimeMillis(),
                contextJson = ctx
            )
        }

        /**
         * Factory for a recovery FORCE_CLOSED event.
         */
        fun forceClosed(
            deviceId: String,
            fiscalDayNo: Int,
            strandedCount: Int,
            serverClosedAt: String
        ): FiscalDayStatusEventEntity {
            // serverClosedAt is kept as the caller's string in quotes, not converted to Unix
            // millis like timestamp.
            val ctx = """{"strandedCount":$strandedCount,"serverClosedAt":"$serverClosedAt"}"""
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "FORCE_CLOSED",
                previousStatus = "OPEN",
                newStatus = "CLOSED",
                source = "RECOVERY",
                timestamp = System.currentTimeMillis(),
                contextJson = ctx
            )
        }

        /**
         * Factory for STRANDED_RECEIPTS_MARKED event.
         */
        fun strandedReceiptsMarked(
            deviceId: String,
            fiscalDayNo: Int,
            count: Int
        ): FiscalDayStatusEventEntity {
            // Uses the key "strandedCount", the same key FORCE_CLOSED writes, so readers can treat
            // both alike.
            val ctx = """{"strandedCount":$count}"""
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "STRANDED_RECEIPTS_MARKED",
                previousStatus = "CLOSED",
                newStatus = "CLOSED",
                source = "RECOVERY",
                timestamp = System.currentTimeMillis(),
                contextJson = ctx
            )
        }

        /**
         * Factory for STRANDED_RECEIPTS_REISSUED event.
         */
        fun strandedReceiptsReissued(
            deviceId: String,
            fiscalDayNo: Int,
            count: Int,
            newFiscalDayNo: Int
        ): FiscalDayStatusEventEntity {
            // fiscalDayNo is the closed day the receipts came from; newFiscalDayNo is where they
            // were reissued. Source is "USER", so getBySource(deviceId, "RECOVERY") does not
            // return this event.
            val ctx = """{"reissuedCount":$count,"newFiscalDayNo":$newFiscalDayNo}"""
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "STRANDED_RECEIPTS_REISSUED",
                previousStatus = "CLOSED",
                newStatus = "CLOSED",
                source = "USER",
                timestamp = System.currentTimeMillis(),
                contextJson = ctx
            )
        }

        /**
         * Factory for RECOVERY_FAILED event.
         */
        fun recoveryFailed(
            deviceId: String,
            fiscalDayNo: Int,
            error: String
        ): FiscalDayStatusEventEntity {
            // No contextJson: the failure text goes in errorMessage. Status stays OPEN on both
            // sides because the day did not change.
            return FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = "RECOVERY_FAILED",
                previousStatus = "OPEN",
                newStatus = "OPEN",
                source = "RECOVERY",
                timestamp = System.currentTimeMillis(),
                errorMessage = error
            )
        }
    }
}
