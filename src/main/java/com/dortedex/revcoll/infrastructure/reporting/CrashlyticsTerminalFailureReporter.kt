package com.dortedex.revcoll.infrastructure.reporting

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Firebase Crashlytics implementation of [TerminalFailureReporter].
 *
 * Every failure is recorded as a **non-fatal** Crashlytics event, with the
 * failure's fields attached as custom keys. All reporting is wrapped
 * defensively: Crashlytics must never be able to crash the host app.
 */
@Singleton
class CrashlyticsTerminalFailureReporter @Inject constructor() : TerminalFailureReporter {

    override fun report(failure: TerminalFailure) {
        try {
            // Obtaining the instance sits inside the try, so a failure there is caught and logged
            // like any other reporting failure.
            val crashlytics = FirebaseCrashlytics.getInstance()

            // Attached to every event regardless of failure type.
            crashlytics.setCustomKey(KEY_SUMMARY, failure.summary)

            // Custom keys persist across events, so blank every per-type key before this
            // failure sets its own.
            listOf(
                KEY_TRANSACTION_NUMBER, KEY_CLIENT_TRANSACTION_ID, KEY_FDMS_STATUS, KEY_REASON,
                KEY_TRANSACTION_TYPE, KEY_TOTAL_CENTS, KEY_CURRENCY, KEY_RETRY_COUNT, KEY_ERROR,
                KEY_FISCAL_DAY_NO, KEY_RECEIPT_GLOBAL_NO, KEY_ZIMRA_ERROR_CODE, KEY_PERMANENT,
                KEY_ORIGINAL_TRANSACTION_ID, KEY_ABANDONED_COUNT, KEY_CONTEXT,
            ).forEach { crashlytics.setCustomKey(it, "") }

            // This `when` is an expression with no else branch, so it must cover every
            // TerminalFailure subtype; a new subtype won't compile until it gets a branch here.
            val exception: Exception = when (failure) {
                is TerminalFailure.TransactionStranded -> {
                    crashlytics.setCustomKey(KEY_TRANSACTION_NUMBER, failure.transactionNumber)
                    crashlytics.setCustomKey(KEY_TRANSACTION_TYPE, failure.transactionType)
                    crashlytics.setCustomKey(KEY_CLIENT_TRANSACTION_ID, failure.clientTransactionId)
                    crashlytics.setCustomKey(KEY_TOTAL_CENTS, failure.totalCents)
                    crashlytics.setCustomKey(KEY_CURRENCY, failure.currency)
                    crashlytics.setCustomKey(KEY_FDMS_STATUS, failure.fdmsSubmissionStatus)
                    crashlytics.setCustomKey(KEY_RETRY_COUNT, failure.retryCount)
                    // The enum constant's name is sent, so renaming a constant changes the
                    // reported value.
                    crashlytics.setCustomKey(KEY_REASON, failure.reason.name)
                    crashlytics.setCustomKey(KEY_ERROR, failure.error)
                    TransactionStrandedException(detail(failure.summary, failure.error))
                }
                is TerminalFailure.ReceiptFiscalisationFailed -> {
                    crashlytics.setCustomKey(KEY_TRANSACTION_NUMBER, failure.transactionNumber)
                    crashlytics.setCustomKey(KEY_TRANSACTION_TYPE, failure.transactionType)
                    // Missing fiscal day / global receipt numbers are reported as empty strings.
                    crashlytics.setCustomKey(KEY_FISCAL_DAY_NO, failure.fiscalDayNo?.toString().orEmpty())
                    crashlytics.setCustomKey(KEY_RECEIPT_GLOBAL_NO, failure.receiptGlobalNo?.toString().orEmpty())
                    crashlytics.setCustomKey(KEY_TOTAL_CENTS, failure.totalCents)
                    crashlytics.setCustomKey(KEY_CURRENCY, failure.currency)
                    crashlytics.setCustomKey(KEY_RETRY_COUNT, failure.retryCount)
                    crashlytics.setCustomKey(KEY_ZIMRA_ERROR_CODE, failure.errorCode)
                    crashlytics.setCustomKey(KEY_PERMANENT, failure.permanent)
                    crashlytics.setCustomKey(KEY_ERROR, failure.error)
                    ReceiptFiscalisationFailedException(detail(failure.summary, failure.error))
                }
                is TerminalFailure.CorrectionNotFiscalised -> {
                    crashlytics.setCustomKey(KEY_TRANSACTION_NUMBER, failure.transactionNumber)
                    crashlytics.setCustomKey(KEY_TRANSACTION_TYPE, failure.transactionType)
                    // Links the pending note back to the original transaction it corrects.
                    crashlytics.setCustomKey(KEY_ORIGINAL_TRANSACTION_ID, failure.originalTransactionId?.toString().orEmpty())
                    crashlytics.setCustomKey(KEY_TOTAL_CENTS, failure.totalCents)
                    crashlytics.setCustomKey(KEY_CURRENCY, failure.currency)
                    crashlytics.setCustomKey(KEY_ERROR, failure.error)
                    CorrectionNotFiscalisedException(detail(failure.summary, failure.error))
                }
                is TerminalFailure.ReceiptsAbandonedAtDayClose -> {
                    // fiscalDayNo needs no null handling here, unlike the
                    // ReceiptFiscalisationFailed branch; toString keeps the key a String.
                    crashlytics.setCustomKey(KEY_FISCAL_DAY_NO, failure.fiscalDayNo.toString())
                    crashlytics.setCustomKey(KEY_ABANDONED_COUNT, failure.abandonedCount)
                    crashlytics.setCustomKey(KEY_CONTEXT, failure.context)
                    // With abandonedCount 3, fiscalDayNo 12 and context "close", the detail reads
                    // "3 receipt(s) on fiscal day 12 were never submitted to ZIMRA (close)".
                    ReceiptsAbandonedAtDayCloseException(
                        detail(
                            failure.summary,
                            "${failure.abandonedCount} receipt(s) on fiscal day ${failure.fiscalDayNo} were never submitted to ZIMRA (${failure.context})",
                        ),
                    )
                }
            }

            // Also drop an equivalent breadcrumb log line so the summary is
            // readable inline on the event's timeline, not just as a key.
            crashlytics.log("${failure.summary}: ${exception.message}")
            // The breadcrumb is logged before the exception is recorded so it lands on this
            // event's timeline.
            crashlytics.recordException(exception)
        } catch (e: Exception) {
            // Never let error reporting destabilize the app itself.
            Log.w(TAG, "Could not report terminal failure to Crashlytics", e)
        }
    }

    // --- Dedicated synthetic exception classes -----------------------------
    //
    // The message carries the summary + raw error so the exception itself is
    // self-describing on the Crashlytics issue list, not just via custom keys.

    class TransactionStrandedException(message: String) : Exception(message)
    /**
     * Each failure kind gets its own exception class, so the kinds stay apart by exception type on
     * the issue list.
     */
    class ReceiptFiscalisationFailedException(message: String) : Exception(message)
    class CorrectionNotFiscalisedException(message: String) : Exception(message)
    class ReceiptsAbandonedAtDayCloseException(message: String) : Exception(message)

    /**
     * Summary "Receipt failed" and detail "timeout" give "Receipt failed - timeout".
     */
    private fun detail(summary: String, detail: String): String = "$summary - $detail"

    companion object {
        private const val TAG = "CrashlyticsTerminalFailureReporter"
        /**
         * Changing any key string starts a new key, and events already reported keep the old name,
         * so filters on the old name stop matching new events.
         */
        private const val KEY_SUMMARY = "failure_summary"

        // TransactionStranded keys.
        private const val KEY_TRANSACTION_NUMBER = "transaction_number"
        private const val KEY_CLIENT_TRANSACTION_ID = "client_transaction_id"
        private const val KEY_FDMS_STATUS = "fdms_submission_status"
        private const val KEY_REASON = "failure_reason"

        // Shared by TransactionStranded + ReceiptFiscalisationFailed +
        // CorrectionNotFiscalised.
        private const val KEY_TRANSACTION_TYPE = "transaction_type"
        private const val KEY_TOTAL_CENTS = "transaction_total_cents"
        private const val KEY_CURRENCY = "transaction_currency"
        private const val KEY_RETRY_COUNT = "retry_count"
        private const val KEY_ERROR = "failure_error"

        // ReceiptFiscalisationFailed keys. fiscal_day_no is also reused for
        // ReceiptsAbandonedAtDayClose.
        private const val KEY_FISCAL_DAY_NO = "fiscal_day_no"
        private const val KEY_RECEIPT_GLOBAL_NO = "receipt_global_no"
        private const val KEY_ZIMRA_ERROR_CODE = "zimra_error_code"
        private const val KEY_PERMANENT = "permanent"

        // CorrectionNotFiscalised.
        private const val KEY_ORIGINAL_TRANSACTION_ID = "original_transaction_id"

        // ReceiptsAbandonedAtDayClose keys.
        private const val KEY_ABANDONED_COUNT = "abandoned_receipt_count"
        private const val KEY_CONTEXT = "failure_context"
    }
}
