/*
 * One stored sales transaction with snapshots of buyer, company and cashier, its totals and VAT as
 * Long amounts with currency codes, and separate state fields for FDMS fiscalization, API sync and
 * credit/debit note correction. Data flows one way here: the companion turns a row into a
 * TransactionModel, and the list form applies that same conversion to each row. Only identity,
 * snapshots, counts, dates, type, status, the two money totals and the note link reach the model.
 * The FDMS, API sync, base-amount, exchange-rate and correction fields stay on the entity.
 */
package com.dortedex.revcoll.data.database.entities

import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.TransactionModel
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * isSynced is the only var; every other field is fixed once built, so state changes need copy().
 * Unset currencies default to "USD", base amounts to 0, the exchange rate to 1.0,
 * fdmsSubmissionStatus to "NOT_FISCALIZED" and apiSyncStatus to "PENDING".
 */
data class TransactionEntity(

    val transactionId: Long,

    val shiftId: Long,

    val buyerSnapshot: BuyerSnapshot?,

    val companySnapshot: CompanySnapshot,

    val cashierSnapshot: CashierSnapshot,

    val itemCount: Int,

    val transactionType: String?,

    val transactionNumber: String?,

    val clientTransactionId: String? = null,

    val transactionDate: Long,

    val transactionStatus: String?,

    val transactionTotal: Long,
    val transactionTotalCurrency: String = "USD",
    val transactionTotalBase: Long = 0L,

    val totalVAT: Long,
    val totalVATCurrency: String = "USD",
    val totalVATBase: Long = 0L,

    val exchangeRateUsed: Double = 1.0,

    var isSynced: Boolean,

    val createdAt: Long,

    val updatedAt: Long,

    // FDMS fiscalization fields
    val fdmsReceiptGlobalNo: Long? = null,
    val fdmsQrCode: String? = null,
    val fdmsServerSignature: String? = null,
    val fdmsSubmittedAt: Long? = null,

    // FDMS locally-signed receipt fields
    val fdmsFiscalDayNo: Int? = null,
    val fdmsReceiptCounter: Long? = null,
    val fdmsReceiptType: Int? = null,
    val fdmsDeviceSignature: String? = null,
    val fdmsReceiptHash: String? = null,
    val fdmsFiscalizedAt: Long? = null,

    // FDMS submission state machine
    val fdmsReceiptJson: String? = null,
    val fdmsSubmissionStatus: String = "NOT_FISCALIZED",
    val fdmsSubmissionError: String? = null,
    val fdmsRetryCount: Int = 0,
    val fdmsNextRetryAt: Long? = null,
    val fdmsSubmissionOperationId: String? = null,

    // FDMS status poller fields
    val fdmsDeviceId: Int? = null,
    val fdmsReceiptId: Long? = null,
    val fdmsLastSubmissionAttemptAt: Long? = null,

    // FDMS validation results and cross-receipt references
    val fdmsValidationStatus: String? = null,
    val fdmsValidationColor: String? = null,
    val fdmsValidationCode: String? = null,
    val fdmsValidationErrorsJson: String? = null,
    val fdmsStrandedFiscalDayNo: Int? = null,
    val fdmsOriginalGlobalNo: Long? = null,
    val fdmsReissuedFromTxnId: Long? = null,

    // API sync state machine
    val apiSyncStatus: String = "PENDING",
    val apiRetryCount: Int = 0,
    val apiNextRetryAt: Long? = null,
    val apiSyncError: String? = null,
    val apiSyncedAt: Long? = null,
    val apiRequestJson: String? = null,

    // Credit/Debit note linking — snapshot-based
    val linkedTransactionId: Long? = null, // local id of the original transaction
    val linkedTransactionSnapshot: OriginalInvoiceSnapshot? = null, // embedded snapshot

    // Credit/Debit note correction tracking
    // true when the note is issued after the fiscal day expiry time
    val createdAfterFiscalDayExpiry: Boolean = false,

    // Reason code for a post-expiry correction
    val correctionReason: String? = null,

    // Who authorised the correction; null for normal transactions
    val correctionAuthorisedBy: String? = null,

) {

    // Conversion lives here as static-style functions that take the entity as an argument rather
    // than reading this.
    companion object {

        /**
         * Converts TransactionEntity → TransactionModel
         */
        fun toModel(entity: TransactionEntity): TransactionModel {
            // Arguments are positional, so their order must match TransactionModel's constructor;
            // VAT comes before createdAt and the grand total after status. A null
            // transactionNumber becomes "TXN-42" for id 42. A null status becomes PENDING, but a
            // non-null string must exactly match a TransactionStatus constant or enumValueOf
            // throws IllegalArgumentException.
            val model = TransactionModel(
                entity.transactionId,
                entity.shiftId,
                entity.buyerSnapshot,
                entity.companySnapshot,
                entity.cashierSnapshot,
                entity.itemCount,
                entity.transactionNumber ?: "TXN-${entity.transactionId}",
                entity.transactionDate,
                Money.fromCents(entity.totalVAT, entity.totalVATCurrency),
                entity.createdAt,
                TransactionType.fromString(entity.transactionType),
                enumValueOf<TransactionStatus>(entity.transactionStatus ?: "PENDING"),
                Money.fromCents(entity.transactionTotal, entity.transactionTotalCurrency),
                entity.updatedAt
            )

            // Both the id and the snapshot must be present; a row with only one of them converts
            // to an unlinked model.
            if (entity.linkedTransactionId != null && entity.linkedTransactionSnapshot != null) {
                // The link is attached after construction because the constructor call above has
                // no slot for it.
                model.setLinkedTransaction(entity.linkedTransactionId, entity.linkedTransactionSnapshot)
            }

            return model
        }

        /**
         * Converts list of TransactionEntity → List<TransactionModel>
         */
        fun toModelList(entities: List<TransactionEntity>): List<TransactionModel> {
            // Keeps input order, and an empty list yields an empty list. Because it maps through
            // toModel, one row with an unrecognised status string makes the whole call throw.
            return entities.map { toModel(it) }
        }
    }
}
