/*
 * Builds a credit note that reverses an already fiscalised receipt, stores it, and submits it for
 * fiscalisation. execute runs its checks in order: a non-blank reason, fiscalisation readiness,
 * loading the original for the shift, validating its structure and FDMS identity, no pending
 * correction, and no fiscalised credit note already. It then builds negated copies of the header,
 * line items and payments, inserts them together through the relationship DAO, and passes the new
 * id to fiscalisation. A failed check returns a failed Result before anything is written. Once the
 * row exists, its id is returned whatever fiscalisation does, and only an outright fiscalisation
 * failure goes to the failure reporter.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.entities.FullTransactionEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.FullTransactionSuspendRepository
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailure
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator
import com.dortedex.revcoll.utils.enums.TransactionType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope

/**
 * Use case for creating credit notes against original transactions.
 *
 * A credit note has to identify the FDMS receipt it corrects, so it can only be
 * made against a receipt ZIMRA already holds. The original's FDMS identity is
 * copied into the credit note's [OriginalInvoiceSnapshot].
 */
@Singleton
class CreateCreditNoteUseCase @Inject constructor(
    private val fullTransactionRepository: FullTransactionSuspendRepository,
    private val transactionRelationshipDao: TransactionRelationshipDao,
    private val receiptNumberGenerator: ReceiptNumberGenerator,
    private val clientTransactionIdGenerator: ClientTransactionIdGenerator,
    private val fiscalizationUseCase: TransactionFiscalizationUseCase,
    private val failureReporter: TerminalFailureReporter
) {

    /**
     * Holds the log tag shared by every android.util.Log call in this class.
     */
    companion object {
        private const val TAG = "CreateCreditNoteUseCase"
    }

    /**
     * Returns the new credit note's row id on success. Every refusal comes back as a failed Result
     * rather than a throw, and the catch block wraps anything thrown along the way. The shiftId is
     * passed straight to the repository lookup, so the original is looked up together with that
     * shift.
     */
    suspend fun execute(
        transactionId: Long,
        shiftId: Long,
        userId: Long,
        reason: String,
        authorisedBy: String
    ): Result<Long> = coroutineScope {
        // The checks run from cheapest to most involved, so a blank reason is refused without any
        // fiscalisation or database call.
        try {
            // ZIMRA rejects a correction without a reason, so refuse it here
            // rather than after a round trip.
            if (reason.isBlank()) {
                // return@coroutineScope leaves the whole coroutineScope block with this value,
                // which makes it the value of execute.
                return@coroutineScope Result.failure(
                    IllegalArgumentException("A reason is required for a credit note - ZIMRA rejects a correction without one.")
                )
            }

            // Refuse early if fiscalisation cannot currently accept a correction.
            val readiness = fiscalizationUseCase.readinessForCorrection()
            // Only the Blocked case stops here, and its reason string becomes the failure message.
            // Any other readiness result lets the flow continue.
            if (readiness is TransactionFiscalizationUseCase.CorrectionReadiness.Blocked) {
                // Nothing has been read or written yet at this point, so refusing here leaves no
                // partial state.
                return@coroutineScope Result.failure(IllegalStateException(readiness.reason))
            }

            // A failed lookup passes its own exception on. The generic message is used only if no
            // exception is attached.
            val originalTransactionResult = fullTransactionRepository.getFullTransaction(transactionId, shiftId)
            if (originalTransactionResult.isFailure) {
                return@coroutineScope Result.failure(
                    originalTransactionResult.exceptionOrNull()
                        ?: Exception("Failed to fetch original transaction")
                )
            }

            // This is reached only when the lookup succeeded, so a null here means the lookup
            // succeeded but returned no transaction, reported as not found.
            val originalTransaction = originalTransactionResult.getOrNull()
                ?: return@coroutineScope Result.failure(Exception("Original transaction not found"))

            // fold is used only for its failure branch: the return@coroutineScope inside the
            // lambda ends execute with the validation error. Success falls through to the next
            // check.
            validateOriginalTransaction(originalTransaction).fold(
                onSuccess = { },
                onFailure = {
                    return@coroutineScope Result.failure(
                        it ?: Exception("Validation failed")
                    )
                }
            )

            // Refuse a second correction while one against the same receipt
            // is still waiting to reach ZIMRA.
            if (transactionRelationshipDao.hasPendingCorrectionFor(transactionId)) {
                return@coroutineScope Result.failure(
                    IllegalStateException(
                        "A correction against this receipt is still waiting to reach ZIMRA. " +
                            "Retry that one from the receipt rather than raising another."
                    )
                )
            }

            // A receipt whose credit note has been fiscalised is already fully credited.
            if (transactionRelationshipDao.hasFiscalisedCreditNoteFor(transactionId, TransactionType.CREDIT_NOTE.type)) {
                return@coroutineScope Result.failure(
                    IllegalStateException("This receipt has already been credited.")
                )
            }

            // Credit notes get their own document series.
            val creditNoteNumber = receiptNumberGenerator.generate(TransactionType.CREDIT_NOTE)
                .getOrElse { error ->
                    android.util.Log.e(TAG, "Failed to generate credit note number, using fallback", error)
                    "CRN-${System.currentTimeMillis()}"
                }

            // The reason is trimmed before storing, so "  damaged  " is saved as "damaged". The
            // blank check above already ran on the untrimmed value.
            val creditNote = createCreditNoteTransaction(
                originalTransaction,
                creditNoteNumber,
                reason.trim(),
                authorisedBy
            )

            // The line items and payments are built with transactionId 0. The insert call below
            // receives them together with the header.
            val creditNoteLineItems = createCreditNoteLineItems(originalTransaction)
            val creditNotePayments = createCreditNotePayments(originalTransaction)

            // The header, line items and payments go in through one DAO call. The returned id is
            // the one handed to fiscalisation and returned to the caller.
            val creditNoteId = transactionRelationshipDao.insertTransactionWithDetailsAndAutoIds(
                creditNote,
                creditNoteLineItems,
                creditNotePayments
            )

            // Any id of zero or below counts as a failed insert, and fiscalisation is not
            // attempted for it.
            if (creditNoteId <= 0) {
                return@coroutineScope Result.failure(Exception("Failed to generate valid credit note ID"))
            }

            // The credit note is fiscalised as a receipt of its own.
            when (val outcome =
                fiscalizationUseCase.fiscalizeById(creditNoteId, ReceiptType.CREDIT_NOTE)) {
                is TransactionFiscalizationUseCase.Result.Success ->
                    android.util.Log.i(TAG, "Credit note $creditNoteId created and fiscalised")
                is TransactionFiscalizationUseCase.Result.Queued ->
                    android.util.Log.i(TAG, "Credit note $creditNoteId created and queued for ZIMRA - not yet fiscalised")
                is TransactionFiscalizationUseCase.Result.Failure -> {
                    // Only this branch notifies the failure reporter. Queued and NotConfigured are
                    // only logged, even though those notes have not reached ZIMRA either.
                    android.util.Log.w(TAG, "Credit note $creditNoteId created but not fiscalised: ${outcome.error}")
                    // Surface it; the credit note row itself stays in place.
                    reportUnfiscalisedCorrection(creditNote, transactionId, outcome.error)
                }
                is TransactionFiscalizationUseCase.Result.NotConfigured ->
                    android.util.Log.w(TAG, "Credit note $creditNoteId created but FDMS is not configured - it will not reach ZIMRA until the device is registered")
            }

            // Success here means the credit note was stored. The caller cannot tell from this
            // Result whether it was fiscalised, queued or left unfiscalised.
            Result.success(creditNoteId)
        } catch (e: Exception) {
            // This wraps anything thrown, including the IllegalArgumentException that
            // createCreditNoteTransaction throws for a missing entity, into a failed Result.
            Result.failure(e)
        }
    }

    /**
     * Uses the entity built before insert, so its own transactionId is still 0 and the original's
     * id is passed separately. The reported totalCents is the negated figure, e.g. -1500 for an
     * original of 1500.
     */
    private fun reportUnfiscalisedCorrection(note: TransactionEntity, originalTransactionId: Long, error: String) {
        // The number and currency become empty strings when null. The type falls back to
        // "CREDIT_NOTE", although the entity built in this class always sets it.
        failureReporter.report(
            TerminalFailure.CorrectionNotFiscalised(
                transactionNumber = note.transactionNumber.orEmpty(),
                transactionType = note.transactionType ?: "CREDIT_NOTE",
                originalTransactionId = originalTransactionId,
                totalCents = note.transactionTotal,
                currency = note.transactionTotalCurrency.orEmpty(),
                error = error
            )
        )
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the message: entity,
     * then line items, then payments, then global number, then fiscal day number, then submission
     * status.
     */
    private fun validateOriginalTransaction(originalTransaction: FullTransactionEntity): Result<Unit> {
        val transactionEntity = originalTransaction.transactionEntity
            ?: return Result.failure(IllegalArgumentException("Original transaction entity not found"))

        if (originalTransaction.lineItemEntities.isEmpty()) {
            return Result.failure(IllegalArgumentException("Original transaction has no line items"))
        }

        // A credit note with no payments would have nothing to reverse, because
        // createCreditNotePayments only maps the original's payments.
        if (originalTransaction.paymentEntities.isEmpty()) {
            return Result.failure(IllegalArgumentException("Original transaction has no payment"))
        }

        // A correction has to name the receipt it corrects; a receipt without
        // a global number was never fiscalised.
        if (transactionEntity.fdmsReceiptGlobalNo == null) {
            return Result.failure(
                IllegalArgumentException(
                    "Cannot create credit note for non-fiscalized transaction. " +
                        "Original transaction must be fiscalized first."
                )
            )
        }

        // The fiscal day number is needed to identify the original receipt.
        if (transactionEntity.fdmsFiscalDayNo == null) {
            return Result.failure(
                IllegalArgumentException(
                    "Cannot create credit note: the original receipt has no fiscal day " +
                        "number, which ZIMRA requires to identify it."
                )
            )
        }

        // The original must have reached ZIMRA: either it is marked as
        // submitted or it carries a server signature.
        val fdmsStatus = transactionEntity.fdmsSubmissionStatus
        // Both conditions must fail for a refusal. For example, status "PENDING" with a non-blank
        // server signature passes, while status null with a blank signature is refused, and the
        // message then reads "status null".
        if (fdmsStatus != "SUBMITTED" && transactionEntity.fdmsServerSignature.isNullOrBlank()) {
            return Result.failure(
                IllegalArgumentException(
                    "Cannot create credit note: the original receipt has not reached " +
                        "ZIMRA (status $fdmsStatus), so a correction cannot reference it."
                )
            )
        }

        // Passing these checks guarantees the global number and fiscal day number copied into the
        // snapshot below are non-null.
        return Result.success(Unit)
    }

    private fun createCreditNoteTransaction(
        originalTransaction: FullTransactionEntity,
        creditNoteNumber: String,
        reason: String,
        authorisedBy: String
    ): TransactionEntity {
        // validateOriginalTransaction has already rejected a null entity, so this throw only
        // guards direct misuse. execute's catch turns it into a failed Result.
        val original = originalTransaction.transactionEntity
            ?: throw IllegalArgumentException("Original transaction entity not found")

        // One timestamp is shared by transactionDate, createdAt and updatedAt. The line item
        // and payment helpers take their own, so they may differ by a few milliseconds.
        val currentTimeMillis = System.currentTimeMillis()

        // The snapshot freezes the original's identity and totals as they were, with positive
        // amounts. A null original number is stored as "UNKNOWN".
        val originalInvoiceSnapshot = OriginalInvoiceSnapshot(
            transactionId = original.transactionId,
            transactionNumber = original.transactionNumber ?: "UNKNOWN",
            transactionDate = original.transactionDate,
            transactionTotal = original.transactionTotal,
            transactionTotalCurrency = original.transactionTotalCurrency,
            buyerName = original.buyerSnapshot?.accountName,
            buyerTinNumber = original.buyerSnapshot?.tinNumber,

            // Carry the original's FDMS identity so the credit note can
            // reference the receipt it corrects.
            fdmsDeviceId = original.fdmsDeviceId,
            fdmsReceiptId = original.fdmsReceiptId,
            fdmsReceiptGlobalNo = original.fdmsReceiptGlobalNo,
            fdmsFiscalDayNo = original.fdmsFiscalDayNo,
            fdmsReceiptCounter = original.fdmsReceiptCounter,
            fdmsReceiptType = original.fdmsReceiptType
        )

        // transactionId is 0 for a new row. Money fields are negated, so an original of 1500 with
        // VAT 207 gives a note of -1500 with VAT -207. Currencies, exchange rate, itemCount,
        // status and the buyer, company and cashier snapshots are copied unchanged. The shiftId is
        // the original's, not the shiftId passed to execute.
        return TransactionEntity(
            transactionId = 0,
            transactionType = TransactionType.CREDIT_NOTE.type,
            transactionNumber = creditNoteNumber,
            // Each credit note gets its own client transaction id.
            clientTransactionId = clientTransactionIdGenerator.generate(),
            transactionDate = currentTimeMillis,
            transactionTotal = -original.transactionTotal,
            transactionTotalCurrency = original.transactionTotalCurrency,
            transactionTotalBase = -original.transactionTotalBase,
            totalVAT = -original.totalVAT,
            totalVATCurrency = original.totalVATCurrency,
            totalVATBase = -original.totalVATBase,
            exchangeRateUsed = original.exchangeRateUsed,
            shiftId = original.shiftId,
            buyerSnapshot = original.buyerSnapshot,
            companySnapshot = original.companySnapshot,
            cashierSnapshot = original.cashierSnapshot,
            itemCount = original.itemCount,
            transactionStatus = original.transactionStatus,
            isSynced = false,

            createdAt = currentTimeMillis,
            updatedAt = currentTimeMillis,

            // Relationship fields
            linkedTransactionSnapshot = originalInvoiceSnapshot,
            linkedTransactionId = original.transactionId,
            correctionReason = reason,
            correctionAuthorisedBy = authorisedBy
        )
    }

    /**
     * Prices, subtotals, VAT and totals are negated but quantities are not. A line of 3 at 250
     * with subtotal 750 becomes 3 at -250 with subtotal -750, so quantity times price keeps the
     * sign of the subtotal.
     */
    private fun createCreditNoteLineItems(originalTransaction: FullTransactionEntity): List<LineItemEntity> {
        val currentTimeMillis = System.currentTimeMillis()

        // The mapping keeps the original's line order and count one to one, including the product
        // and unit-of-measure snapshots.
        return originalTransaction.lineItemEntities.map { originalLineItem ->
            LineItemEntity(
                lineItemId = 0,
                transactionId = 0, // Will be set when inserting
                productSnapshot = originalLineItem.productSnapshot,
                taxesSnapshot = originalLineItem.taxesSnapshot.map { tax ->
                    TaxSnapshot(
                        taxId = tax.taxId,
                        taxCode = tax.taxCode,
                        taxName = tax.taxName,
                        taxPercent = tax.taxPercent,
                        taxAmount = -tax.taxAmount,
                        taxAmountBase = -tax.taxAmountBase
                    )
                },
                uomsSnapshot = originalLineItem.uomsSnapshot,
                lineItemQuantity = originalLineItem.lineItemQuantity,
                unitPrice = -originalLineItem.unitPrice,
                unitPriceCurrency = originalLineItem.unitPriceCurrency,
                unitPriceBase = -(originalLineItem.unitPriceBase ?: 0L),
                subtotal = -originalLineItem.subtotal,
                subtotalCurrency = originalLineItem.subtotalCurrency,
                subtotalBase = -(originalLineItem.subtotalBase ?: 0L),
                vatAmount = -originalLineItem.vatAmount,
                vatAmountCurrency = originalLineItem.vatAmountCurrency,
                vatAmountBase = -(originalLineItem.vatAmountBase ?: 0L),
                lineItemTotal = -originalLineItem.lineItemTotal,
                isSynced = false,
                createdAt = currentTimeMillis,
                updatedAt = currentTimeMillis
            )
        }
    }

    /**
     * Each tendered, applied and base amount is negated, e.g. 2000 tendered becomes -2000. Method,
     * currency, bank, account and the reference, card and phone details are copied unchanged.
     */
    private fun createCreditNotePayments(originalTransaction: FullTransactionEntity): List<PaymentEntity> {
        val currentTimeMillis = System.currentTimeMillis()

        return originalTransaction.paymentEntities.map { originalPayment ->
            PaymentEntity(
                paymentId = 0,
                transactionId = 0, // Will be set when inserting
                paymentMethodSnapshot = originalPayment.paymentMethodSnapshot,
                currencySnapshot = originalPayment.currencySnapshot,
                bankSnapshot = originalPayment.bankSnapshot,
                amountTendered = -originalPayment.amountTendered,
                amountApplied = -originalPayment.amountApplied,
                amountBase = -originalPayment.amountBase,
                accountId = originalPayment.accountId,
                isSynced = false,
                createdAt = currentTimeMillis,
                updatedAt = currentTimeMillis,

                // Preserve payment details
                reference = originalPayment.reference,
                cardLastFour = originalPayment.cardLastFour,
                phoneNumber = originalPayment.phoneNumber
            )
        }
    }
}
