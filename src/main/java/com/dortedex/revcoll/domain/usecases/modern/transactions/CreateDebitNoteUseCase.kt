package com.dortedex.revcoll.domain.usecases.modern.transactions

import android.util.Log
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
 * Raises a debit note against an already-issued, fiscalised sale to charge an *additional*
 * amount the buyer owes.
 *
 * The original, once fiscalised, is never edited. A new correction transaction pointing back at
 * the original is inserted and then fiscalised by id through [TransactionFiscalizationUseCase].
 *
 * The adjustment is header-level: one additional charge, with its own amount, VAT and reason,
 * not tied to specific lines on the original.
 *
 * ## VAT
 *
 * One charge line at a single rate. If the original receipt carried more than one tax profile,
 * *which* rate this charge falls under is ambiguous, so the debit note is refused in that case.
 */
@Singleton
class CreateDebitNoteUseCase @Inject constructor(
    private val fullTransactionRepository: FullTransactionSuspendRepository,
    private val transactionRelationshipDao: TransactionRelationshipDao,
    private val receiptNumberGenerator: ReceiptNumberGenerator,
    private val clientTransactionIdGenerator: ClientTransactionIdGenerator,
    private val fiscalizationUseCase: TransactionFiscalizationUseCase,
    private val failureReporter: TerminalFailureReporter,
) {

    /**
     * @param transactionId The fiscalised sale being adjusted.
     * @param shiftId The shift used to look up the original transaction.
     * @param additionalAmount The extra amount charged, VAT **inclusive**. Must be positive -
     *        the direction of a debit note is "buyer owes more", so a non-positive amount is
     *        rejected rather than treated as a credit.
     * @param reason Why money is being collected. Required.
     * @param authorisedBy Who approved the adjustment, if anyone.
     */
    suspend fun execute(
        transactionId: Long,
        shiftId: Long,
        additionalAmount: Long,
        reason: String,
        authorisedBy: String?,
    ): Result<Long> = coroutineScope {
        try {
            // A blank reason is rejected here; a non-blank one is stored trimmed.
            if (reason.isBlank()) {
                return@coroutineScope Result.failure(
                    IllegalArgumentException(
                        "A reason is required for a debit note - ZIMRA rejects a correction without one.",
                    ),
                )
            }
            // Zero is rejected along with negatives.
            if (additionalAmount <= 0L) {
                return@coroutineScope Result.failure(
                    IllegalArgumentException(
                        "A debit note must charge a positive amount. To reverse a receipt, " +
                            "raise a credit note instead.",
                    ),
                )
            }

            // Checked up front so a blocked device is refused before anything is written.
            val readiness = fiscalizationUseCase.readinessForCorrection()
            // A blocked device is refused before the original is even loaded, so nothing is
            // written.
            if (readiness is TransactionFiscalizationUseCase.CorrectionReadiness.Blocked) {
                return@coroutineScope Result.failure(IllegalStateException(readiness.reason))
            }

            // ── 1. Retrieve and validate the original transaction ────────────────────────────
            val originalResult = fullTransactionRepository.getFullTransaction(transactionId, shiftId)
            // If the lookup fails without an exception, a generic not-found failure is returned
            // instead.
            val originalFull = originalResult.getOrNull()
                ?: return@coroutineScope Result.failure(
                    originalResult.exceptionOrNull() ?: Exception("Original transaction not found"),
                )

            // Beyond rejecting bad originals, this validation is what makes the later first()
            // calls on line items and payments safe.
            val originalTransaction = validateOriginal(originalFull)
                .getOrElse { return@coroutineScope Result.failure(it) }
            // This runs after validation, so the original is known to have line items.
            val taxProfile = singleTaxProfile(originalFull)
                ?: return@coroutineScope Result.failure(
                    IllegalArgumentException(
                        "This receipt has line items at more than one tax rate, so a debit note " +
                            "cannot be raised against it yet - the additional charge would have " +
                            "to state which rate it falls under.",
                    ),
                )

            // One outstanding correction per original.
            if (transactionRelationshipDao.hasPendingCorrectionFor(transactionId)) {
                // This runs after validation but before any write, so a second correction against
                // the same original never inserts a row.
                return@coroutineScope Result.failure(
                    IllegalStateException(
                        "A correction against this receipt is still waiting to reach ZIMRA. " +
                            "Retry that one from the receipt rather than raising another.",
                    ),
                )
            }

            // ── 2. Generate the debit note number, with a timestamp fallback ──────────────────
            val debitNoteNumber = receiptNumberGenerator
                .generate(TransactionType.DEBIT_NOTE)
                .getOrElse { error ->
                    Log.e(TAG, "Failed to generate debit note number, using fallback", error)
                    "DBN-${System.currentTimeMillis()}"
                }

            // ── 3. Split the additional amount VAT-inclusive ─────────────────────────────────
            // The amount is VAT-inclusive; the inclusive VAT portion is extracted rather than
            // added on top. The base figures use the original sale's exchange rate (1.0 when it
            // is not positive).
            val vatCents = vatOfInclusive(additionalAmount, taxProfile.taxPercent)
            // A missing, zero or negative rate falls back to 1.0, so the division below can never
            // be by zero or flip the sign.
            val exchangeRate = originalTransaction.exchangeRateUsed.takeIf { it > 0 } ?: 1.0
            // Each base-currency figure is rounded on its own, so neither is derived from the
            // other. For example, 1150 at 15% VAT gives 150 VAT; at rate 2.0 that becomes 575 and
            // 75 in the base currency. The line subtotal is then taken by subtraction, giving 500.
            val amountCcyCents = Math.round(additionalAmount / exchangeRate)
            val vatCcyCents = Math.round(vatCents / exchangeRate)

            // ── 4. Build and insert the debit note ───────────────────────────────────────────
            val debitNote = buildTransaction(
                original = originalTransaction,
                debitNoteNumber = debitNoteNumber,
                amountCents = additionalAmount,
                vatCents = vatCents,
                amountCcyCents = amountCcyCents,
                vatCcyCents = vatCcyCents,
                reason = reason.trim(),
                authorisedBy = authorisedBy,
            )
            // The line totals mirror the header figures: the same VAT, and a grand total equal to
            // the full additional amount.
            val lineItem = buildLineItem(
                original = originalFull,
                taxProfile = taxProfile,
                additionalAmountCents = additionalAmount,
                vatCents = vatCents,
                amountCcyCents = amountCcyCents,
                vatCcyCents = vatCcyCents,
            )
            // The payment covers the full VAT-inclusive amount, so payments match the header
            // total.
            val payment = buildPayment(
                original = originalFull,
                amountCents = additionalAmount,
                amountCcyCents = amountCcyCents,
            )

            // The header, the line and the payment go in through one call, and the returned id is
            // the one that gets fiscalised. A non-positive id is treated as a failed insert.
            val debitNoteId = transactionRelationshipDao.insertTransactionWithDetailsAndAutoIds(
                transaction = debitNote,
                lineItems = listOf(lineItem),
                payments = listOf(payment),
            )
            if (debitNoteId <= 0L) {
                return@coroutineScope Result.failure(Exception("Failed to generate valid debit note ID"))
            }

            // ── 5. Fiscalise it by id ────────────────────────────────────────────────────────
            when (val result = fiscalizationUseCase.fiscalizeById(debitNoteId, ReceiptType.DEBIT_NOTE)) {
                is TransactionFiscalizationUseCase.Result.Success ->
                    Log.i(TAG, "Debit note $debitNoteId created and fiscalised")
                is TransactionFiscalizationUseCase.Result.Queued ->
                    Log.i(TAG, "Debit note $debitNoteId created and queued for ZIMRA - not yet fiscalised")
                is TransactionFiscalizationUseCase.Result.Failure -> {
                    Log.w(
                        TAG,
                        "Debit note $debitNoteId created but not fiscalised: ${result.error}",
                    )
                    // The debit note row already exists and the call still returns success with
                    // its id. Reporting the failure is what keeps an unfiscalised correction
                    // visible. Nullable fields fall back to defaults so the report can always be
                    // built.
                    failureReporter.report(
                        TerminalFailure.CorrectionNotFiscalised(
                            transactionNumber = debitNote.transactionNumber ?: "",
                            transactionType = debitNote.transactionType ?: "DEBIT_NOTE",
                            originalTransactionId = transactionId,
                            totalCents = debitNote.transactionTotal,
                            currency = debitNote.transactionTotalCurrency ?: "",
                            error = result.error,
                        ),
                    )
                }
                is TransactionFiscalizationUseCase.Result.NotConfigured ->
                    Log.w(
                        TAG,
                        "Debit note $debitNoteId created but FDMS is not configured - it will " +
                            "not reach ZIMRA until the device is registered",
                    )
            }

            // Success at the database level, regardless of fiscalisation outcome.
            Result.success(debitNoteId)
        } catch (e: Exception) {
            // Any exception thrown along the way is returned as a failure instead of propagating
            // to the caller.
            Result.failure(e)
        }
    }

    /**
     * Checks that the original can be corrected: it has line items and a payment, was
     * fiscalised with a fiscal day number, and has reached ZIMRA.
     */
    private fun validateOriginal(
        original: FullTransactionEntity,
    ): Result<TransactionEntity> {
        val transaction = original.transactionEntity
            ?: return Result.failure(IllegalArgumentException("Original transaction entity not found"))
        if (original.lineItemEntities.isEmpty()) {
            return Result.failure(IllegalArgumentException("Original transaction has no line items"))
        }
        if (original.paymentEntities.isEmpty()) {
            return Result.failure(IllegalArgumentException("Original transaction has no payment"))
        }
        // The global number and fiscal day number are copied into OriginalInvoiceSnapshot, and
        // that snapshot is how the debit note references the original.
        if (transaction.fdmsReceiptGlobalNo == null) {
            return Result.failure(
                IllegalArgumentException(
                    "Cannot raise a debit note against a transaction that was never fiscalised.",
                ),
            )
        }
        if (transaction.fdmsFiscalDayNo == null) {
            return Result.failure(
                IllegalArgumentException(
                    "Cannot raise a debit note: the original receipt has no fiscal day number, " +
                        "which ZIMRA requires to identify it.",
                ),
            )
        }
        // Either a SUBMITTED status or a server signature shows the original has reached ZIMRA.
        if (transaction.fdmsSubmissionStatus != "SUBMITTED" &&
            transaction.fdmsServerSignature.isNullOrBlank()
        ) {
            // Either signal is accepted on its own: a SUBMITTED status without a signature passes,
            // and so does a signature under any status.
            return Result.failure(
                IllegalArgumentException(
                    "Cannot raise a debit note: the original receipt has not reached ZIMRA " +
                        "(status ${transaction.fdmsSubmissionStatus}), so a correction cannot " +
                        "reference it.",
                ),
            )
        }
        return Result.success(transaction)
    }

    /**
     * The single tax profile every line on the original carries, or null if there are none or
     * they differ.
     */
    private fun singleTaxProfile(original: FullTransactionEntity): TaxSnapshot? {
        // A line carrying several tax snapshots contributes each of them, so one such line alone
        // can make the profile ambiguous.
        val taxes = original.lineItemEntities.flatMap { it.taxesSnapshot }
        if (taxes.isEmpty()) return null
        val distinctProfiles = taxes.map { it.taxCode to it.taxPercent }.distinct()
        // Profiles are compared by code and percent only, so lines that differ only in taxId or
        // name still count as one. The first snapshot is returned as the representative; only its
        // id, code, name and percent are reused, not its amounts. No taxes at all also yields
        // null, which the caller reports as a mixed-rate receipt.
        return if (distinctProfiles.size == 1) taxes.first() else null
    }

    /**
     * The inclusive VAT portion of a VAT-inclusive amount: `total * rate / (100 + rate)`.
     */
    private fun vatOfInclusive(amountInclusiveCents: Long, ratePercent: Double): Long {
        if (ratePercent <= 0.0) return 0L
        // Worked example: 1150 at 15% gives 1150 * 15 / 115 = 150 exactly, and 1000 at 15% gives
        // 130.43, which rounds to 130. A zero or negative rate yields no VAT rather than dividing
        // by a non-positive base.
        return Math.round(amountInclusiveCents * ratePercent / (100.0 + ratePercent))
    }

    private fun buildTransaction(
        original: TransactionEntity,
        debitNoteNumber: String,
        amountCents: Long,
        vatCents: Long,
        amountCcyCents: Long,
        vatCcyCents: Long,
        reason: String,
        authorisedBy: String?,
    ): TransactionEntity {
        // Date, createdAt and updatedAt all share this single timestamp.
        val now = System.currentTimeMillis()
        // transactionId 0 marks a new row; the id returned by the insert is the one used
        // afterwards. Currency labels and status are copied from the original, while the amounts
        // are the new charge.
        return TransactionEntity(
            transactionId = 0L,
            // Buyer / issuer / staff copied forward.
            shiftId = original.shiftId,
            buyerSnapshot = original.buyerSnapshot,
            companySnapshot = original.companySnapshot,
            cashierSnapshot = original.cashierSnapshot,
            itemCount = 1,
            transactionType = TransactionType.DEBIT_NOTE.type,
            transactionNumber = debitNoteNumber,
            clientTransactionId = clientTransactionIdGenerator.generate(),
            transactionDate = now,
            transactionStatus = original.transactionStatus,
            transactionTotal = amountCents,
            transactionTotalCurrency = original.transactionTotalCurrency,
            transactionTotalBase = amountCcyCents,
            totalVAT = vatCents,
            totalVATCurrency = original.totalVATCurrency,
            totalVATBase = vatCcyCents,
            // The original's rate.
            exchangeRateUsed = original.exchangeRateUsed,
            isSynced = false,
            createdAt = now,
            updatedAt = now,
            // Reference back to the original, plus the reason and who authorised it.
            linkedTransactionId = original.transactionId,
            linkedTransactionSnapshot = OriginalInvoiceSnapshot(
                original.transactionId,
                original.transactionNumber ?: "UNKNOWN",
                original.transactionDate,
                original.transactionTotal,
                original.transactionTotalCurrency,
                original.buyerSnapshot?.accountName,
                original.buyerSnapshot?.tinNumber,
                original.fdmsReceiptId,
                original.fdmsDeviceId,
                original.fdmsReceiptGlobalNo,
                original.fdmsFiscalDayNo,
                original.fdmsReceiptCounter,
                original.fdmsReceiptType,
            ),
            correctionReason = reason,
            correctionAuthorisedBy = authorisedBy,
        )
    }

    /**
     * A single charge line carrying the whole additional amount at the original's single tax
     * profile: quantity 1, with the unit price equal to the VAT-exclusive line total.
     */
    private fun buildLineItem(
        original: FullTransactionEntity,
        taxProfile: TaxSnapshot,
        additionalAmountCents: Long,
        vatCents: Long,
        amountCcyCents: Long,
        vatCcyCents: Long,
    ): LineItemEntity {
        // first() cannot throw here because validateOriginal rejected originals with no line
        // items. Product and unit snapshots come from the first original line only.
        val originalItem = original.lineItemEntities.first()
        val now = System.currentTimeMillis()
        // The subtotal is the difference, not a separate rounding, so subtotal plus VAT always
        // equals the grand total exactly. For example, 1150 - 150 = 1000.
        val subTotalCents = additionalAmountCents - vatCents
        val subTotalCcy = amountCcyCents - vatCcyCents
        return LineItemEntity(
            0L,
            0L,
            productSnapshot = originalItem.productSnapshot,
            taxesSnapshot = listOf(
                TaxSnapshot(
                    taxId = taxProfile.taxId,
                    taxCode = taxProfile.taxCode,
                    taxName = taxProfile.taxName,
                    taxPercent = taxProfile.taxPercent,
                    taxAmount = vatCents,
                    taxAmountBase = vatCcyCents,
                ),
            ),
            uomsSnapshot = originalItem.uomsSnapshot,
            lineItemQuantity = 1,
            unitPrice = subTotalCents,
            unitPriceCurrency = originalItem.unitPriceCurrency,
            unitPriceBase = subTotalCcy,
            subtotal = subTotalCents,
            subtotalCurrency = originalItem.subtotalCurrency,
            subtotalBase = subTotalCcy,
            vatAmount = vatCents,
            vatAmountCurrency = originalItem.vatAmountCurrency,
            vatAmountBase = vatCcyCents,
            lineItemTotal = additionalAmountCents,
            isSynced = false,
            createdAt = now,
            updatedAt = now,
        )
    }

    private fun buildPayment(
        original: FullTransactionEntity,
        amountCents: Long,
        amountCcyCents: Long,
    ): PaymentEntity {
        // validateOriginal guarantees at least one payment. When the original was split across
        // payments, method, currency, bank, account and reference come from the first one only.
        val originalPayment = original.paymentEntities.first()
        val now = System.currentTimeMillis()
        return PaymentEntity(
            0L,
            0L,
            paymentMethodSnapshot = originalPayment.paymentMethodSnapshot,
            currencySnapshot = originalPayment.currencySnapshot,
            bankSnapshot = originalPayment.bankSnapshot,
            amountTendered = amountCents,
            amountApplied = amountCents,
            amountBase = amountCcyCents,
            accountId = originalPayment.accountId,
            isSynced = false,
            createdAt = now,
            updatedAt = now,
            reference = originalPayment.reference,
        )
    }

    companion object {
        private const val TAG = "CreateDebitNoteUseCase"
    }
}
