package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * Decides whether the application may issue a credit or debit note against a
 * given transaction, and why.
 *
 * A correction may only reference a fiscalised receipt or invoice that has
 * reached ZIMRA and is not itself a credit or debit note.
 */
sealed interface CorrectionEligibility {

    /** Corrections are permitted; [original] identifies what is referenced. */
    data class Allowed(val original: CorrectableReceipt) : CorrectionEligibility

    /**
     * Corrections are not permitted.
     *
     * @property reason        Operator-facing explanation.
     * @property permanent     true when trying again later will not make the transaction eligible.
     */
    data class Blocked(
        val reason: String,
        val permanent: Boolean
    ) : CorrectionEligibility

    companion object {

        /**
         * @param transaction         The proposed original receipt.
         * @param correctionsEnabled  Whether the feature is switched on at all.
         */
        fun evaluate(
            transaction: FullTransactionModel,
            correctionsEnabled: Boolean
        ): CorrectionEligibility = when {

            // The first matching branch wins, so a switched-off device always gets this retryable
            // block, even for transactions a later branch would block permanently.
            !correctionsEnabled -> Blocked(
                reason = "Corrections are turned off on this device. A supervisor can enable " +
                    "them in Settings once the back office can record them.",
                permanent = false
            )

            transaction.transactionStatus == TransactionStatus.CANCELLED -> Blocked(
                reason = "Cancelled transactions cannot be corrected.",
                permanent = true
            )

            // This sits before the type check so that a note gets the message pointing back to its
            // original, whatever its type.
            transaction.isCreditNote || transaction.isDebitNote -> Blocked(
                reason = "A correction cannot be raised against another credit or debit note. " +
                    "Correct the original receipt instead.",
                permanent = true
            )

            transaction.transactionType != TransactionType.RECEIPT &&
                transaction.transactionType != TransactionType.INVOICE -> Blocked(
                reason = "Only receipts and invoices can be corrected.",
                permanent = true
            )

            // This is retryable, unlike the cancelled, note and type checks above.
            !transaction.isFiscalized -> Blocked(
                reason = "This transaction was never fiscalised with ZIMRA, so there is " +
                    "nothing for a correction to reference.",
                permanent = false
            )

            // These are checked before getReachedZimra, so a reissued or stranded receipt stays
            // permanently blocked even if it carries a server signature.
            transaction.fdmsSubmissionStatus == SUBMISSION_REISSUED -> Blocked(
                reason = "This receipt never reached ZIMRA and was reissued as a new receipt. " +
                    "Correct the reissued receipt instead.",
                permanent = true
            )

            transaction.fdmsSubmissionStatus == SUBMISSION_STRANDED -> Blocked(
                reason = "This receipt never reached ZIMRA, so there is nothing for a " +
                    "correction to reference. Reissue it from Settings > FDMS Management, " +
                    "then correct the reissued receipt.",
                permanent = true
            )

            // A non-blank server signature alone is enough to pass, even when the status is not
            // SUBMITTED.
            !getReachedZimra(transaction) -> Blocked(
                reason = "This receipt hasn't reached ZIMRA yet, so a correction can't reference " +
                    "it. Once it has been sent, try again.",
                permanent = false
            )

            // This gives a specific message for a missing day number. A missing global number
            // falls through to the generic block below.
            transaction.fdmsFiscalDayNo == null -> Blocked(
                reason = "This receipt has no fiscal day number recorded, which ZIMRA requires to " +
                    "identify the receipt being corrected.",
                permanent = true
            )

            else -> {
                // The fiscal day was checked above, so a null here means only the global number is
                // missing.
                val original = CorrectableReceipt.from(transaction)
                if (original != null) {
                    Allowed(original)
                } else {
                    Blocked(
                        reason = "This receipt is missing part of its ZIMRA reference and cannot " +
                            "be corrected.",
                        permanent = true
                    )
                }
            }
        }

        private const val SUBMISSION_SUBMITTED = "SUBMITTED"
        /** Reissued as a new receipt. */
        private const val SUBMISSION_REISSUED = "REISSUED"

        /** Never reached ZIMRA and was not reissued. */
        private const val SUBMISSION_STRANDED = "STRANDED"

        /**
         * A receipt counts as having reached ZIMRA when it is marked submitted
         * or carries a non-blank server signature.
         */
        private fun getReachedZimra(transaction: FullTransactionModel): Boolean =
            transaction.fdmsSubmissionStatus == SUBMISSION_SUBMITTED ||
                !transaction.fdmsServerSignature.isNullOrBlank()
    }
}
