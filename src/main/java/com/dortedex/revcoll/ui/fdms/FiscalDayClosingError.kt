/*
 * Pairs each fiscal-day closing error with a code string and a readable description, and fromCode
 * turns a possibly null code string back into its entry.
 */
package com.dortedex.revcoll.ui.fdms

// ==================== Error Codes ====================

enum class FiscalDayClosingError(val code: String, val description: String) {
    BAD_CERTIFICATE_SIGNATURE(
        code = "BadCertificateSignature",
        description = "Certificate signature validation failed"
    ),
    MISSING_RECEIPTS(
        code = "MissingReceipts",
        description = "Some receipts are missing"
    ),
    RECEIPTS_WITH_VALIDATION_ERRORS(
        code = "ReceiptsWithValidationErrors",
        description = "Receipts have validation errors"
    ),
    COUNTERS_MISMATCH(
        code = "CountersMismatch",
        description = "Counter values don't match"
    ),
    INTERNAL_ERROR(
        code = "InternalError",
        description = "ZIMRA server error"
    );

    companion object {
        fun fromCode(code: String?): FiscalDayClosingError? {
            // A null code gives null, and so does a code matching no entry; matching ignores case,
            // so "countersmismatch" finds COUNTERS_MISMATCH.
            return code?.let { c ->
                entries.find { it.code.equals(c, ignoreCase = true) }
            }
        }
    }
}
