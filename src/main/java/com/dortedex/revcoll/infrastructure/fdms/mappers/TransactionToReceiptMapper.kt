/*
 * Turns a stored sale, with its line items, payments, buyer and any linked original receipt, into
 * receipt data for fiscal submission, or into a failure that names the field at fault. map runs
 * its steps in order: basic validation, tax matching and amount conversion for each line, grouping
 * lines into tax brackets, payment mapping, header totals, buyer, and the credit/debit note
 * reference. A step that yields nothing ends the mapping with a Failure, and an unregistered line
 * tax is raised as a private exception that map turns into a Failure. The returned ReceiptData has
 * no signature or counters; the caller adds them later through toReceipt. Amounts stored in cents
 * become two-decimal BigDecimals with half-up rounding.
 */
package com.dortedex.revcoll.infrastructure.fdms.mappers

import android.util.Log
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver
import com.dortedex.revcoll.infrastructure.fdms.models.Address
import com.dortedex.revcoll.infrastructure.fdms.models.Buyer
import com.dortedex.revcoll.infrastructure.fdms.models.CreditDebitNote
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.MoneyType
import com.dortedex.revcoll.infrastructure.fdms.models.Payment
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptLine
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptLineType
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import com.dortedex.revcoll.utils.enums.PaymentMethod
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.datetime.Instant

/**
 * Maps Transaction entities to FDMS receipt data. Tax code and HS code come from
 * the snapshots captured on the line items at sale time.
 */
@Singleton
class TransactionToReceiptMapper @Inject constructor(
    private val fdmsTaxMatcher: FdmsTaxMatcher,
    private val hsCodeResolver: HsCodeResolver
) {
    companion object {
        private const val TAG = "TransactionToReceiptMapper"
    }

    /**
     * Outcome of map, so callers branch on Success or Failure instead of catching exceptions.
     */
    sealed class MappingResult {
        data class Success(val receipt: ReceiptData) : MappingResult()
        /**
         * field names the input that failed, such as "lineItems", "payments" or
         * "correctionReason", and may be null.
         */
        data class Failure(val error: String, val field: String? = null) : MappingResult()
    }

    /**
     * Holds everything the receipt takes from the sale itself. Lines, taxes, payments and totals
     * are already rounded, and total is the sum of the tax brackets' tax-inclusive amounts.
     */
    data class ReceiptData(
        val receiptType: ReceiptType,
        val currency: String,
        val invoiceNo: String,
        val receiptDate: Instant,
        val buyer: Buyer?,
        val lines: List<ReceiptLine>,
        val taxes: List<ReceiptTax>,
        val payments: List<Payment>,
        val total: BigDecimal,
        val taxTotal: BigDecimal,
        val notes: String? = null,
        val creditDebitNote: CreditDebitNote? = null
    ) {
        /**
         * Copies every field into a Receipt and adds the values known only at submission time:
         * signature, counters and fiscal day. linesTaxInclusive defaults to true, which matches
         * map building line totals that include tax.
         */
        fun toReceipt(
            deviceSignature: DeviceSignatureData,
            receiptCounter: Long,
            globalNo: Long,
            fiscalDayNo: Int? = null,
            linesTaxInclusive: Boolean = true,
            username: String? = null,
            usernameSurname: String? = null
        ): Receipt {
            return Receipt(
                deviceSignature = deviceSignature,
                receiptType = receiptType,
                currency = currency,
                receiptCounter = receiptCounter,
                globalNo = globalNo,
                invoiceNo = invoiceNo,
                buyer = buyer,
                receiptDate = receiptDate,
                lines = lines,
                taxes = taxes,
                payments = payments,
                total = total,
                taxTotal = taxTotal,
                creditDebitNote = creditDebitNote,
                fiscalDayNo = fiscalDayNo,
                notes = notes,
                linesTaxInclusive = linesTaxInclusive,
                username = username,
                usernameSurname = usernameSurname
            )
        }
    }

    /**
     * Thrown while building receipt lines when an item's tax is not registered to
     * the device; the whole mapping then fails.
     */
    private class UnmappableLineException(message: String) : Exception(message)

    /**
     * Returns the first failure it meets, so the order of checks decides which message a sale with
     * several problems gets. It suspends because line mapping suspends.
     */
    suspend fun map(
        transaction: TransactionWithDetails,
        deviceId: String,
        receiptType: ReceiptType = ReceiptType.FISCAL_INVOICE
    ): MappingResult {
        /**
         * The validation result is a (message, field) pair.
         */
        validateTransaction(transaction)?.let { error ->
            return MappingResult.Failure(error.first, error.second)
        }

        /**
         * A sale with no currency is mapped as "USD". The same value is also the fallback for
         * payments whose own currency code is blank.
         */
        val currency = transaction.currency?.code ?: "USD"

        /**
         * Mapping stops at the first line whose tax is not registered, so a partial line list is
         * never returned.
         */
        val receiptLines = try {
            mapLineItems(transaction.lineItems, deviceId)
        } catch (e: UnmappableLineException) {
            Log.e(TAG, "Refusing to fiscalise: ${e.message}")
            return MappingResult.Failure(
                e.message ?: "A line item's tax is not registered",
                field = "lineItems"
            )
        }
        if (receiptLines.isEmpty()) {
            return MappingResult.Failure("Transaction must have at least one line item", field = "lineItems")
        }

        /**
         * Yields one ReceiptTax per distinct pair of tax code and percent.
         */
        val taxes = aggregateTaxesFromLines(receiptLines)
        if (taxes.isEmpty()) {
            return MappingResult.Failure("Transaction must have tax information", field = "taxes")
        }

        val payments = mapPayments(transaction.payments, currency)
        if (payments.isEmpty()) {
            return MappingResult.Failure("Transaction must have at least one payment", field = "payments")
        }

        // Header totals come from the tax breakdown, not from the payments: the tax
        // total sums the tax amounts, the total sums the tax-inclusive sales amounts.
        val taxTotal = taxes.sumOf { it.taxAmount }.setScale(2, RoundingMode.HALF_UP)
        /**
         * For example, brackets with 115.00 and 57.50 tax-inclusive give a total of 172.50,
         * whatever the payments add up to.
         */
        val totalAmount = taxes.sumOf { it.salesAmountWithTax }.setScale(2, RoundingMode.HALF_UP)
        /**
         * This is null for walk-in or nameless buyers, and the receipt then goes out without a
         * buyer block.
         */
        val buyerData = mapBuyer(transaction.transaction.buyerSnapshot)
        /**
         * transactionDate is read as epoch milliseconds.
         */
        val receiptDate = Instant.fromEpochMilliseconds(transaction.transaction.transactionDate)
        /**
         * Only credit and debit notes get a reason and a reference to an original receipt; every
         * other type leaves both null.
         */
        val isNote = receiptType == ReceiptType.CREDIT_NOTE || receiptType == ReceiptType.DEBIT_NOTE

        // A credit/debit note needs a correction reason and a complete reference to
        // the original receipt; fail with a clear message when either is missing.
        val creditDebitNote = if (isNote) {
            val reason = transaction.transaction.correctionReason
            if (reason.isNullOrBlank()) {
                return MappingResult.Failure(
                    "Cannot fiscalise a ${receiptType.name} without a reason. " +
                        "ZIMRA requires one on every correction (RCPT034).",
                    field = "correctionReason"
                )
            }
            // This is null when the linked snapshot is missing or lacks a global number, a fiscal
            // day or a usable device id. The message then shows the linked transaction id, or "not
            // linked".
            mapCreditDebitNote(transaction.transaction.linkedTransactionSnapshot, deviceId)
                ?: return MappingResult.Failure(
                    "Cannot fiscalise a ${receiptType.name} without a complete reference to the original receipt " +
                        "(deviceID, receiptGlobalNo and fiscalDayNo). " +
                        "Original transaction ${transaction.transaction.linkedTransactionId ?: "not linked"}.",
                    field = "creditDebitNote"
                )
        } else {
            null
        }

        val invoiceNo = transaction.transaction.transactionNumber
            ?: "INV-${transaction.transaction.transactionId}"

        // Notes carry the correction reason on a credit/debit note.
        val notes = if (isNote) transaction.transaction.correctionReason else null

        return MappingResult.Success(
            ReceiptData(
                receiptType = receiptType,
                currency = currency,
                invoiceNo = invoiceNo,
                receiptDate = receiptDate,
                buyer = buyerData,
                lines = receiptLines,
                taxes = taxes,
                payments = payments,
                total = totalAmount,
                taxTotal = taxTotal,
                notes = notes,
                creditDebitNote = creditDebitNote
            )
        )
    }

    /**
     * Returns the first problem as (message, field), or null when all checks pass. These checks
     * run before any tax matching, so structural gaps fail first.
     */
    private fun validateTransaction(transaction: TransactionWithDetails): Pair<String, String>? {
        if (transaction.lineItems.isEmpty()) return "Transaction has no line items" to "lineItems"
        if (transaction.payments.isEmpty()) return "Transaction has no payments" to "payments"
        if (transaction.transaction.transactionNumber.isNullOrBlank()) {
            return "Transaction number is required" to "transactionNumber"
        }
        return null
    }

    /**
     * Line numbers start at 1 and follow input order, and every line is typed SALE.
     */
    private suspend fun mapLineItems(
        lineItems: List<LineItemWithDetails>,
        deviceId: String
    ): List<ReceiptLine> {
        val lines = mutableListOf<ReceiptLine>()
        var lineNo = 1

        for (item in lineItems) {
            val lineItem = item.lineItem
            val productSnapshot = lineItem.productSnapshot
            val taxSnapshots = lineItem.taxesSnapshot
            val uomSnapshots = lineItem.uomsSnapshot

            // Resolve the tax against the device registration; an unregistered tax
            // fails the whole mapping.
            val match = when (val outcome = fdmsTaxMatcher.matchLineItemTax(taxSnapshots, deviceId)) {
                is FdmsTaxMatcher.TaxMatchOutcome.Unregistered ->
                    throw UnmappableLineException("Line '${productSnapshot.productName}': ${outcome.message}")
                is FdmsTaxMatcher.TaxMatchOutcome.Matched -> outcome.result
            }

            // Resolve the HS code for the matched tax type.
            val hsCode = hsCodeResolver.resolve(productSnapshot.hsCode, match.taxType)

            // Quantity goes through its string form, so 2.5 becomes exactly 2.500 and not the
            // binary expansion of the double.
            val quantity = BigDecimal(lineItem.lineItemQuantity.toString()).setScale(3, RoundingMode.HALF_UP)
            // unitPrice is in cents and keeps six decimals: 1999 becomes 19.990000.
            val unitPrice = BigDecimal(lineItem.unitPrice).divide(BigDecimal(100), 6, RoundingMode.HALF_UP)
            // subtotal is in cents: 12345 becomes 123.45.
            val lineTotal = centsToBigDecimal(lineItem.subtotal)

            // Use the tax amount of the snapshot matching the resolved rate; without
            // one, derive it from the tax-inclusive line total.
            val taxSnapshot = findMatchingTaxSnapshot(taxSnapshots, match)

            // A snapshot amount is used whenever it is present, even if it is zero. Only a missing
            // snapshot or a null amount falls back to the computed tax.
            val lineTaxAmount = taxSnapshot?.taxAmount?.let { centsToBigDecimal(it) }
                ?: calculateFallbackTax(lineTotal, match.taxPercentForApi)

            // The unit code depends only on the line's unit snapshots.
            val unitCode = buildUomUnitCode(uomSnapshots)

            // A null percent from the match stays null on the line, and such lines form their own
            // tax bracket.
            val taxPercent = match.taxPercentForApiNullable?.let { BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_UP) }

            lines.add(
                ReceiptLine(
                    lineNo = lineNo++,
                    lineType = ReceiptLineType.SALE,
                    name = productSnapshot.productCode.ifBlank { productSnapshot.productName.ifBlank { "Item $lineNo" } },
                    hsCode = hsCode,
                    quantity = quantity,
                    quantityUnit = unitCode,
                    unitPrice = unitPrice,
                    total = lineTotal,
                    taxCode = match.taxCode,
                    taxPercent = taxPercent,
                    taxId = match.taxId,
                    taxAmount = lineTaxAmount
                )
            )
        }

        return lines
    }

    /**
     * Snapshot percents are normalized through the matcher before they are compared. A tolerance
     * of 0.0001 absorbs floating-point error, and the first snapshot within it wins.
     */
    private fun findMatchingTaxSnapshot(
        taxSnapshots: List<TaxSnapshot>,
        match: FdmsTaxMatcher.MatchResult
    ): TaxSnapshot? {
        return taxSnapshots.find {
            abs(fdmsTaxMatcher.normalizeToDecimal(it.taxPercent) - match.taxPercent) < 0.0001
        }
    }

    /**
     * Takes the tax portion out of a tax-inclusive amount: total × rate ÷ (100 + rate). For
     * example, 115.00 at 15 gives 1725 ÷ 115 = 15.0000, then 15.00.
     */
    private fun calculateFallbackTax(lineTotal: BigDecimal, taxPercentForApi: Double): BigDecimal {
        // Zero or negative rates carry no tax.
        if (taxPercentForApi <= 0) return BigDecimal.ZERO
        // The string constructor keeps the rate exact, for example 15.0 rather than its binary
        // expansion.
        val taxFactor = BigDecimal(taxPercentForApi.toString())
        val divisor = BigDecimal(100).add(taxFactor)
        return lineTotal.multiply(taxFactor)
            .divide(divisor, 4, RoundingMode.HALF_UP)
            .setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * No units give "EA", and one unit gives its abbreviation, or "EA" when that is blank. Several
     * units are joined with "/", and a blank abbreviation is replaced by the first four letters of
     * the name in upper case, so "KG" and a blank "Litre" give "KG/LITR".
     */
    private fun buildUomUnitCode(uomSnapshots: List<UomSnapshot>): String {
        return when {
            uomSnapshots.isEmpty() -> "EA"
            uomSnapshots.size == 1 -> uomSnapshots[0].uomAbbreviation.ifBlank { "EA" }
            else -> {
                uomSnapshots.map { snapshot ->
                    snapshot.uomAbbreviation.ifBlank { snapshot.uomName.take(4).uppercase() }
                }.joinToString("/")
            }
        }
    }

    /**
     * Groups lines by tax code and percent and sums their tax-inclusive totals and tax amounts.
     * The result keeps the order in which each bracket first appears, because mutableMapOf
     * preserves insertion order.
     */
    private fun aggregateTaxesFromLines(lines: List<ReceiptLine>): List<ReceiptTax> {
        data class TaxKey(val taxCode: String, val taxPercent: BigDecimal?)
        // grossAmount accumulates tax-inclusive line totals.
        data class TaxAggregate(var grossAmount: BigDecimal = BigDecimal.ZERO, var taxAmount: BigDecimal = BigDecimal.ZERO, var taxId: Int = 0)

        val aggregated = mutableMapOf<TaxKey, TaxAggregate>()

        for (line in lines) {
            val key = TaxKey(line.taxCode, line.taxPercent)
            /**
             * The bracket's taxId comes from the first line with that key; later lines with the
             * same key do not change it.
             */
            val agg = aggregated.getOrPut(key) { TaxAggregate(taxId = line.taxId) }
            agg.grossAmount = agg.grossAmount.add(line.total)
            agg.taxAmount = agg.taxAmount.add(line.taxAmount)
        }

        // For example, lines of 115.00 with tax 15.00 and 57.50 with tax 7.50 in one bracket give
        // net 150.00, tax 22.50 and gross 172.50.
        return aggregated.map { (key, agg) ->
            // Per bracket: net (gross minus tax), tax, and gross, rounded to cents.
            ReceiptTax(
                key.taxCode,
                agg.taxId,
                key.taxPercent?.setScale(2, RoundingMode.HALF_UP),
                agg.grossAmount.subtract(agg.taxAmount).setScale(2, RoundingMode.HALF_UP),
                agg.taxAmount.setScale(2, RoundingMode.HALF_UP),
                agg.grossAmount.setScale(2, RoundingMode.HALF_UP)
            )
        }
    }

    /**
     * Map invoice payments to FDMS receipt payments: the method and the amount
     * applied, in the payment's currency or the receipt currency when blank.
     */
    private fun mapPayments(payments: List<PaymentWithDetails>, currency: String): List<Payment> {
        // Each stored payment gives one receipt payment, in input order, and none carries a
        // reference.
        return payments.map { paymentDetails ->
            val payment = paymentDetails.payment
            Payment(
                moneyType = mapPaymentMethodToMoneyType(paymentDetails.paymentMethodName),
                amount = centsToBigDecimal(payment.amountApplied),
                currency = payment.currencySnapshot.currencyCode.ifBlank { currency },
                reference = null
            )
        }
    }

    /**
     * Resolve a stored payment-method name to ZIMRA's money type. Uses the shared
     * [PaymentMethod] taxonomy first, then known name variants; unknown names map
     * to OTHER.
     */
    private fun mapPaymentMethodToMoneyType(paymentMethodName: String?): MoneyType {
        // A missing name cannot be classified.
        if (paymentMethodName == null) return MoneyType.OTHER
        // The shared taxonomy is checked first, so for any name it recognizes its mapping
        // overrides the list below.
        PaymentMethod.fromName(paymentMethodName)?.let { return it.moneyType }

        // Matching ignores case and surrounding spaces but needs the whole name, so " Cash " maps
        // to CASH while "cash payment" falls to OTHER.
        return when (paymentMethodName.trim().lowercase()) {
            "cash" -> MoneyType.CASH
            "card", "credit card", "debit card", "visa", "mastercard" -> MoneyType.CARD
            "mobile money", "mobile wallet", "ecocash", "onemoney", "innbucks", "zipit", "telecash" -> MoneyType.MOBILE_WALLET
            "coupon", "voucher" -> MoneyType.COUPON
            "credit", "on credit", "account" -> MoneyType.CREDIT
            "bank transfer", "eft", "rtgs", "swift", "wire transfer" -> MoneyType.BANK_TRANSFER
            else -> MoneyType.OTHER
        }
    }

    /**
     * Build the `creditDebitNote` block from the snapshot carried on the sale.
     * Returns null when the snapshot is absent or incomplete; the caller then
     * fails the mapping.
     */
    private fun mapCreditDebitNote(
        original: OriginalInvoiceSnapshot?,
        deviceId: String
    ): CreditDebitNote? {
        original ?: return null

        // A global number and a fiscal day are required. The original receipt id is passed on
        // without a check.
        val globalNo = original.fdmsReceiptGlobalNo ?: return null
        val fiscalDayNo = original.fdmsFiscalDayNo ?: return null
        // Without a stored device id, the current device id is used if it parses as an integer. A
        // non-numeric id makes the reference incomplete.
        val originalDeviceId = original.fdmsDeviceId ?: deviceId.toIntOrNull() ?: return null

        return CreditDebitNote(
            receiptID = original.fdmsReceiptId,
            deviceID = originalDeviceId,
            receiptGlobalNo = globalNo.toInt(),
            fiscalDayNo = fiscalDayNo
        )
    }

    /**
     * Returns null for no snapshot, for walk-in or cash-sale accounts, and when both name and
     * number are blank.
     */
    private fun mapBuyer(buyerSnapshot: BuyerSnapshot?): Buyer? {
        if (buyerSnapshot == null) return null

        val lowerName = buyerSnapshot.accountName.lowercase()
        val lowerNumber = buyerSnapshot.accountNumber.lowercase()
        // The name tests are substring matches that ignore case, so "Walk-In Customer" qualifies,
        // while the account number must start with "walkin".
        if (lowerName.contains("walk-in") || lowerName.contains("walkin") ||
            lowerName.contains("cash sale") || lowerNumber.startsWith("walkin")) {
            return null
        }

        if (buyerSnapshot.accountName.isBlank() && buyerSnapshot.accountNumber.isBlank()) return null

        // The buyer name falls back to the account number. The address keeps only the snapshot's
        // single address line as the street, with a fixed country.
        return Buyer(
            buyerSnapshot.accountName.ifBlank { buyerSnapshot.accountNumber.ifBlank { return null } },
            buyerSnapshot.tradingName,
            buyerSnapshot.tinNumber,
            buyerSnapshot.vatNumber,
            buyerSnapshot.address?.takeIf { it.isNotBlank() }?.let {
                Address(
                    street = it,
                    city = null,
                    postalCode = null,
                    country = "Zimbabwe"
                )
            },
            null
        )
    }

    /**
     * The scale is always 2, so 12345 cents becomes 123.45 and 5 cents becomes 0.05.
     */
    private fun centsToBigDecimal(cents: Long): BigDecimal {
        return BigDecimal(cents).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
    }

}
