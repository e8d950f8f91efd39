/*
 * Flattens a stored transaction into one read-only model for receipt and display code, together
 * with its shift, currency, line items, payments and snapshots. The companion factory is the entry
 * point: it copies each column of the transaction row, wraps the stored totals as Money in the
 * currency's code and attaches that currency to every line item. Getters then derive buyer,
 * cashier and company labels from the snapshots with fixed fallbacks. They also compute payment
 * balances and VAT checks on every access rather than caching them. validate gathers a message for
 * each broken rule instead of stopping at the first, and isValid reduces that list to a yes or no.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions.models

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * Keeps amounts as Money tagged with one currency code. The totals here are the stored figures,
 * while calculatedVAT and calculatedSubtotal rebuild them from the line items so the two can be
 * compared. fdmsSubmissionStatus defaults to "NOT_FISCALIZED", but isFiscalized looks only at
 * fdmsReceiptGlobalNo.
 */
data class FullTransactionModel(
    // Core transaction info
    val transactionId: Long,
    val transactionNumber: String,
    val transactionDate: Long,
    val transactionType: TransactionType,
    val transactionStatus: TransactionStatus,

    val transactionTotal: Money,
    val totalVAT: Money,

    val itemCount: Int,
    val isSynced: Boolean,
    val createdAt: Long,
    val updatedAt: Long,

    // Historical snapshots
    val buyerSnapshot: BuyerSnapshot? = null,           // Historical buyer information
    val companySnapshot: CompanySnapshot? = null,       // Historical company information
    val cashierSnapshot: CashierSnapshot? = null,       // Historical cashier information

    // Relationship data
    val shift: ShiftEntity?,
    val currency: CurrencyEntity?,

    // Related data
    val lineItems: List<LineItemEntity>,
    val payments: List<PaymentWithDetails>,

    // FDMS Data
    val fdmsReceiptGlobalNo: Long? = null,
    val fdmsDeviceId: Int? = null,
    val fdmsReceiptId: Long? = null,
    val fdmsQrCode: String? = null,
    val fdmsServerSignature: String? = null,
    val fdmsSubmittedAt: Long? = null,
    val fdmsFiscalDayNo: Int? = null,
    val fdmsReceiptCounter: Long? = null,
    val fdmsReceiptType: Int? = null,
    val fdmsSubmissionStatus: String = "NOT_FISCALIZED",
    val fdmsValidationStatus: String? = null,
    val fdmsValidationColor: String? = null,
    val fdmsValidationCode: String? = null
) {

    // Buyer information from the snapshot, with fallbacks
    val accountHolderName: String
        get() = buyerSnapshot?.accountName?.takeIf { it.isNotBlank() } ?: "Walk-in Customer"

    /**
     * Unlike accountHolderName, a blank account number in the snapshot is returned as is; only a
     * missing snapshot or a null number gives "N/A".
     */
    val accountNumber: String
        get() = buyerSnapshot?.accountNumber ?: "N/A"

    val accountAddress: String?
        get() = buyerSnapshot?.address

    val accountPhone: String?
        get() = null

    val buyerTin: String?
        get() = buyerSnapshot?.tinNumber

    val buyerVatNumber: String?
        get() = buyerSnapshot?.vatNumber

    // Cashier information with fallbacks
    val cashierName: String
        get() = cashierSnapshot?.fullName?.ifBlank { cashierSnapshot?.username ?: "Unknown User" }
            ?: shift?.userName?.trim()?.takeIf { it.isNotBlank() }
            ?: "Unknown User"

    /**
     * Falls back to the shift's trimmed username only when the snapshot or its username is null,
     * so an empty snapshot username is returned unchanged. In cashierName above, a blank fullName
     * takes the snapshot username and never reaches the shift, while a null fullName skips
     * straight to the shift's userName.
     */
    val cashierUsername: String
        get() = cashierSnapshot?.username
            ?: shift?.username?.trim()?.takeIf { it.isNotBlank() }
            ?: "Unknown"

    // Company information with fallbacks
    val companyName: String
        get() = companySnapshot?.companyName
            ?: "Unknown Company"

    /**
     * Yields an empty string rather than a placeholder when there is no snapshot or TIN, so a
     * caller looking for a missing TIN tests for blank.
     */
    val companyTin: String
        get() = companySnapshot?.tinNumber
            ?: ""

    // Shift and currency helpers
    val shiftInfo: String
        get() = shift?.let { "Shift ${it.shiftId} - ${it.shiftType}" } ?: "Unknown Shift"

    val assignedArea: String?
        get() = shift?.assignedArea

    /**
     * With no currency row, code, symbol and rate default to USD, "$" and 1.0. The factory uses
     * the same "USD" default for its Money values, so totals and computed sums share one code.
     */
    val currencyCode: String
        get() = currency?.code ?: "USD"

    val currencySymbol: String
        get() = currency?.currencySymbol ?: "$"

    val exchangeRate: Double
        get() = currency?.exchangeRate ?: 1.0

    // Company details from snapshot for receipt generation
    val companyVatNumber: String?
        get() = companySnapshot?.vatNumber

    val companyBpNumber: String?
        get() = companySnapshot?.bpNumber

    val companyAddress: String?
        get() = companySnapshot?.address

    // Payment calculation properties
    val totalPaid: Money
        get() = Money(payments.sumOf { it.payment.amountTendered }, currencyCode)

    /**
     * Subtracts the sum of tendered amounts from the stored total. For example, a total of 50.00
     * paid with 30.00 and 25.00 leaves -5.00, which makes isOverpaid and isFullyPaid both true and
     * isUnderpaid false.
     */
    val remainingBalance: Money
        get() = displayTransactionTotal - totalPaid

    /**
     * Compares the raw cents, so a balance of exactly 0 counts as fully paid, as does any
     * overpayment.
     */
    val isFullyPaid: Boolean
        get() = remainingBalance.cents <= 0

    val isOverpaid: Boolean
        get() = remainingBalance.isNegative()

    val isUnderpaid: Boolean
        get() = remainingBalance.isPositive()

    /**
     * Relies on the order in which payments were loaded, since no sorting is applied here.
     */
    val primaryPayment: PaymentWithDetails?
        get() = payments.firstOrNull()

    val paymentMethodCount: Int
        get() = payments.size

    val hasMultiplePayments: Boolean
        get() = payments.size > 1

    // Line item calculation properties
    val actualLineItemCount: Int
        get() = lineItems.size

    /**
     * Returns the stored total unchanged, with no exchange rate applied. subtotal is therefore the
     * stored total minus the stored VAT, not the line-item sum.
     */
    val displayTransactionTotal: Money
        get() = transactionTotal

    val displayTotalVAT: Money
        get() = totalVAT

    val subtotal: Money
        get() = displayTransactionTotal - displayTotalVAT

    // Calculation accuracy checks
    val calculatedVAT: Money
        get() = Money(lineItems.sumOf { it.vatAmount }, currencyCode)

    val calculatedSubtotal: Money
        get() = Money(lineItems.sumOf { it.subtotal }, currencyCode)

    /**
     * Subtracts the stored VAT from the VAT summed over the line items and asks Money whether the
     * difference is zero; validate reports a mismatch when it is not.
     */
    val vatCalculationMatches: Boolean
        get() = (calculatedVAT - totalVAT).isZero()

    // Fiscalization properties
    val isFiscalized: Boolean
        get() = fdmsReceiptGlobalNo != null

    /**
     * Treats a transaction as fiscalized as soon as a global receipt number is present, whatever
     * fdmsSubmissionStatus or the validation fields hold.
     */
    val hasFiscalData: Boolean
        get() = isFiscalized

    val fiscalQrCode: String?
        get() = fdmsQrCode

    val fiscalGlobalNo: Long?
        get() = fdmsReceiptGlobalNo

    // Transaction type helpers
    val isCreditNote: Boolean
        get() = transactionType == TransactionType.CREDIT_NOTE

    val isDebitNote: Boolean
        get() = transactionType == TransactionType.DEBIT_NOTE

    /**
     * Sales map to the RECEIPT type, and credit and debit notes are separate types, so at most one
     * of these three flags is true.
     */
    val isSale: Boolean
        get() = transactionType == TransactionType.RECEIPT

    val isCompleted: Boolean
        get() = transactionStatus == TransactionStatus.COMPLETED

    val isPending: Boolean
        get() = transactionStatus == TransactionStatus.PENDING

    val isCancelled: Boolean
        get() = transactionStatus == TransactionStatus.CANCELLED

    // Summary and validation
    val summary: String
        get() = "$transactionNumber - ${transactionTotal.format()} - $accountHolderName"

    /**
     * Runs every check in turn and appends a message for each failure, so one call can return
     * several errors; an empty list means every check passed.
     */
    fun validate(): List<String> {
        val errors = mutableListOf<String>()

        // Basic validations
        if (lineItems.isEmpty()) {
            errors.add("Transaction must have at least one line item")
        }

        if (payments.isEmpty()) {
            errors.add("Transaction must have at least one payment")
        }

        // Only completed transactions must be paid up, so pending or cancelled ones with a
        // positive balance pass this check.
        if (!isFullyPaid && transactionStatus == TransactionStatus.COMPLETED) {
            errors.add("Completed transaction must be fully paid")
        }

        // VAT validation
        if (!vatCalculationMatches) {
            errors.add("VAT calculation mismatch: stored=${totalVAT.format()}, calculated=${calculatedVAT.format()}")
        }

        // Total validation
        val calculatedTotal = calculatedSubtotal + calculatedVAT
        // Rebuilds the total from line-item subtotals plus their VAT. For example, items of 8.70 +
        // 1.30 VAT and 4.35 + 0.65 VAT give 15.00, which must match the stored total.
        if ((calculatedTotal - transactionTotal).isZero().not()) {
            errors.add("Transaction total mismatch: calculated subtotal + VAT ≠ stored total")
        }

        // Currency validation
        if (currency == null) {
            // Tests the currency field itself, because currencyCode and exchangeRate fall back to
            // defaults and would hide a missing row.
            errors.add("Transaction must have an associated currency")
        }

        // Exchange rate validation
        if (exchangeRate <= 0) {
            // Can only fire when a currency row carries a zero or negative rate, since the
            // fallback without a row is 1.0.
            errors.add("Invalid exchange rate: $exchangeRate")
        }

        return errors
    }

    /**
     * Rebuilds the whole error list on each call, so it costs as much as validate.
     */
    fun isValid(): Boolean = validate().isEmpty()

    // Currency debugging helper
    fun getCurrencyDebugInfo(): String = """
        Currency Debug Info:
        - Currency: ${currency?.code ?: "NULL"} (${currency?.currencySymbol ?: "NULL"})
        - Exchange Rate: $exchangeRate
        - Stored Transaction Total: ${transactionTotal.format()}
        - Display Transaction Total: ${displayTransactionTotal.format()}
        - Stored VAT: ${totalVAT.format()}
        - Display VAT: ${displayTotalVAT.format()}
        - Display Subtotal: ${subtotal.format()}
        - Line Items Subtotal: ${calculatedSubtotal.format()}
        - Line Items VAT: ${calculatedVAT.format()}
    """.trimIndent()

    /**
     * The factory below is the only code here that builds the model from database rows;
     * fromTransactionWithDetailsList maps each entry through it in order.
     */
    companion object {
        /**
         * Convert TransactionWithDetails to FullTransactionModel with its relationships
         */
        fun fromTransactionWithDetails(entity: TransactionWithDetails): FullTransactionModel {
            // Populate line items with currency
            val lineItemsWithCurrency = entity.lineItems.map {
                // Each line item gets the transaction's currency, or null when the transaction has
                // none.
                populateLineItemEntity(it, entity.currency)
            }

            // Uses the same default as currencyCode, so the Money values built here match those
            // the getters build later.
            val currencyCode = entity.currency?.code ?: "USD"

            // transactionStatus uses valueOf, which throws IllegalArgumentException for a stored
            // string that names no TransactionStatus constant. A null status becomes PENDING, and
            // a null transaction number becomes an empty string.
            return FullTransactionModel(
                transactionId = entity.transaction.transactionId,
                transactionNumber = entity.transaction.transactionNumber ?: "",
                transactionDate = entity.transaction.transactionDate,
                transactionType = TransactionType.fromString(entity.transaction.transactionType),
                transactionStatus = TransactionStatus.valueOf(entity.transaction.transactionStatus ?: "PENDING"),
                transactionTotal = Money(entity.transaction.transactionTotal, currencyCode),
                totalVAT = Money(entity.transaction.totalVAT, currencyCode),
                itemCount = entity.transaction.itemCount,
                isSynced = entity.transaction.isSynced,
                createdAt = entity.transaction.createdAt,
                updatedAt = entity.transaction.updatedAt,

                // Historical snapshots from TransactionWithDetails
                buyerSnapshot = entity.transaction.buyerSnapshot,
                companySnapshot = entity.transaction.companySnapshot,
                cashierSnapshot = entity.transaction.cashierSnapshot,

                // Relationship data
                shift = entity.shift,
                currency = entity.currency,

                // Related data
                lineItems = lineItemsWithCurrency,
                payments = entity.payments,

                // FDMS Data
                fdmsReceiptGlobalNo = entity.transaction.fdmsReceiptGlobalNo,
                fdmsDeviceId = entity.transaction.fdmsDeviceId,
                fdmsReceiptId = entity.transaction.fdmsReceiptId,
                fdmsQrCode = entity.transaction.fdmsQrCode,
                fdmsServerSignature = entity.transaction.fdmsServerSignature,
                fdmsSubmittedAt = entity.transaction.fdmsSubmittedAt,
                fdmsFiscalDayNo = entity.transaction.fdmsFiscalDayNo,
                fdmsReceiptCounter = entity.transaction.fdmsReceiptCounter,
                fdmsReceiptType = entity.transaction.fdmsReceiptType,
                fdmsSubmissionStatus = entity.transaction.fdmsSubmissionStatus,
                fdmsValidationStatus = entity.transaction.fdmsValidationStatus,
                fdmsValidationColor = entity.transaction.fdmsValidationColor,
                fdmsValidationCode = entity.transaction.fdmsValidationCode
            )
        }

        /**
         * Convert list of TransactionWithDetails to FullTransactionModels
         */
        fun fromTransactionWithDetailsList(entities: List<TransactionWithDetails>): List<FullTransactionModel> {
            return entities.map { fromTransactionWithDetails(it) }
        }

        /**
         * Helper to populate LineItemEntity with currency
         */
        private fun populateLineItemEntity(
            lineItemWithDetails: LineItemWithDetails,
            currency: CurrencyEntity?
        ): LineItemEntity {
            // apply sets currencyEntity on the same LineItemEntity object that the details wrapper
            // holds and returns it, so the wrapper sees the change too.
            return lineItemWithDetails.lineItem.apply {
                currencyEntity = currency
            }
        }
    }
}
