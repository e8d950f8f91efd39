package com.dortedex.revcoll.infrastructure.reporting

/**
 * A class of fiscal failure that has exhausted automated recovery and needs
 * a human. Each variant carries the identifiers and codes an operator needs
 * to act on the failure.
 */
sealed interface TerminalFailure {

    /** Stable one-line title used as the report summary. */
    val summary: String

    /**
     * A transaction that can no longer be submitted, either because of a
     * permanent error or because its retries ran out.
     */
    data class TransactionStranded(
        val transactionNumber: String,
        val transactionType: String,
        val clientTransactionId: String,
        val totalCents: Long,
        val currency: String,
        val fdmsSubmissionStatus: String,
        val retryCount: Int,
        val error: String,
        val reason: Reason,
    ) : TerminalFailure {
        /**
         * These constant names appear verbatim in the summary below, so they also serve as display
         * text.
         */
        enum class Reason { PERMANENT_ERROR, MAX_RETRIES_EXCEEDED }
        /**
         * The enum constant's name goes into the title, so renaming a Reason constant changes the
         * summary, e.g. "Transaction stranded (MAX_RETRIES_EXCEEDED)".
         */
        override val summary = "Transaction stranded (${reason.name})"
    }

    /**
     * A correction was created but its fiscalisation did not succeed.
     */
    data class CorrectionNotFiscalised(
        val transactionNumber: String,
        val transactionType: String,
        val originalTransactionId: Long?,
        val totalCents: Long,
        val currency: String,
        val error: String,
    ) : TerminalFailure {
        /**
         * Fixed title; per-correction detail lives only in the fields.
         */
        override val summary = "Correction created but never fiscalised"
    }

    /**
     * A receipt's fiscalisation failed for good — either a permanent ZIMRA
     * rejection or exhausted retries. The error code is carried so an
     * operator can tell the cause apart without opening logs.
     */
    data class ReceiptFiscalisationFailed(
        val transactionNumber: String,
        val transactionType: String,
        val fiscalDayNo: Int?,
        val receiptGlobalNo: Long?,
        val totalCents: Long,
        val currency: String,
        val retryCount: Int,
        val errorCode: String,
        val error: String,
        val permanent: Boolean,
    ) : TerminalFailure {
        /**
         * Only the permanent flag picks the title. errorCode and retryCount never change it, so
         * failures with different codes share one summary.
         */
        override val summary =
            if (permanent) "Receipt rejected by ZIMRA" else "Receipt fiscalisation retries exhausted"
    }

    /**
     * A fiscal day closed with receipts still unfiscalised.
     */
    data class ReceiptsAbandonedAtDayClose(
        val fiscalDayNo: Int,
        val abandonedCount: Int,
        val context: String,
    ) : TerminalFailure {
        /**
         * Fixed title; the day number and abandoned count are not part of it.
         */
        override val summary = "Receipts abandoned at fiscal day close"
    }
}
