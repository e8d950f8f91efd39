package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.Buyer
import com.dortedex.revcoll.infrastructure.fdms.models.CreditDebitNote
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.MoneyType
import com.dortedex.revcoll.infrastructure.fdms.models.Payment
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptLine
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * DSL for building complete receipts with validation.
 *
 * **Simple Usage** (for common cases):
 * ```kotlin
 * val receipt = receipt {
 *     fiscalInvoice()
 *     invoiceNo("INV-001")
 *     date(Clock.System.now())
 *
 *     line {
 *         productCode = "SKU001"
 *         productName = "Widget"
 *         quantity = 1.0.toBigDecimal()
 *         unitPrice = 100.00.toBigDecimal()
 *         taxCode = "A"
 *         taxPercent = 14.0.toBigDecimal()
 *     }
 *
 *     // Minimal approach: auto-calculates taxes and payment
 *     calculatedTaxes()  // Optional - calculates if not provided
 *     cashPayment()      // Optional - defaults to CASH
 * }
 * ```
 *
 * **Detailed Usage** (when taxes/payments differ from line items):
 * ```kotlin
 * val receipt = receipt {
 *     fiscalInvoice()
 *     invoiceNo("INV-002")
 *
 *     line {
 *         productCode = "SKU001"
 *         productName = "Widget"
 *         quantity = 1.0.toBigDecimal()
 *         unitPrice = 100.00.toBigDecimal()
 *         taxCode = "EXEMPT"
 *         taxPercent = 0.0.toBigDecimal()
 *     }
 *
 *     // Detailed approach: specify exact taxes and payments
 *     // Example: split payment across multiple cards
 *     tax {
 *         this@tax.taxCode = "EXEMPT"
 *         taxPercent = 0.0.toBigDecimal()
 *         salesAmountWithTax = 50.00.toBigDecimal()
 *     }
 *     tax {
 *         this@tax.taxCode = "EXEMPT"
 *         taxPercent = 0.0.toBigDecimal()
 *         salesAmountWithTax = 50.00.toBigDecimal()
 *     }
 *
 *     payment(MoneyType.CARD, 30.00.toBigDecimal(), "Visa ****1234")
 *     payment(MoneyType.CARD, 70.00.toBigDecimal(), "Mastercard ****5678")
 * }
 * ```
 *
 * **Credit Note Example**:
 * ```kotlin
 * val creditNote = receipt {
 *     creditNote(
 *         originalReceiptId = 123L,
 *         originalDeviceId = 456,
 *         originalFiscalDayNo = 10,
 *         originalGlobalNo = 50L,
 *         reason = "Product return"
 *     )
 *     invoiceNo("CN-001")
 *
 *     line {
 *         productCode = "SKU001"
 *         productName = "Returned Widget"
 *         quantity = (-1.0).toBigDecimal()  // Negative for returns
 *         unitPrice = 100.00.toBigDecimal()
 *         taxCode = "A"
 *         taxPercent = 14.0.toBigDecimal()
 *     }
 *
 *     calculatedTaxes()  // Auto-calculate from negative quantities
 *     cashPayment()
 * }
 * ```
 */
@ReceiptDslMarker
class ReceiptBuilder {
    // Core receipt properties
    private var receiptType: ReceiptType = ReceiptType.FISCAL_INVOICE
    private var currency: String = "USD"
    private var invoiceNo: String = ""
    /**
     * Defaults to the moment the builder was created, not the moment build() runs.
     */
    private var receiptDate: Instant = Clock.System.now()
    private var isTaxInclusive: Boolean = true

    // User info
    private var userName: String? = null
    private var userFullName: String? = null

    // Line items
    private val lines = mutableListOf<ReceiptLine>()

    // Taxes and payments
    private val taxes = mutableListOf<ReceiptTax>()
    private val payments = mutableListOf<Payment>()

    // Optional fields
    private var buyer: Buyer? = null
    private var creditDebitNote: CreditDebitNote? = null
    private var notes: String? = null
    private var printForm: String? = null  // Receipt print format (e.g., "Receipt48")

    // Submission fields (set internally)
    private var receiptCounter: Long = 0
    private var globalNo: Long? = null
    private var fiscalDayNo: Int? = null
    private var deviceSignature: DeviceSignatureData? = null

    /**
     * Mark this as a fiscal invoice.
     */
    fun fiscalInvoice() {
        receiptType = ReceiptType.FISCAL_INVOICE
    }

    /**
     * Mark this as a credit note (simplified API).
     *
     * @param originalGlobalNo Global number of the original invoice
     * @param reason Reason for credit note
     */
    fun creditNote(originalGlobalNo: Long, reason: String) {
        receiptType = ReceiptType.CREDIT_NOTE
        creditDebitNote = CreditDebitNote(
            receiptGlobalNo = originalGlobalNo.toInt()
        )
        // The reason is stored in notes. A later notes() call replaces it, and calling this after
        // notes() replaces those notes.
        notes = reason
    }

    /**
     * Mark this as a credit note (detailed API with all reference fields).
     *
     * @param originalReceiptId Optional receipt ID
     * @param originalDeviceId Optional device ID
     * @param originalFiscalDayNo Optional fiscal day number
     * @param originalGlobalNo Optional global number
     * @param reason Reason for credit note
     */
    fun creditNote(
        originalReceiptId: Long? = null,
        originalDeviceId: Int? = null,
        originalFiscalDayNo: Int? = null,
        originalGlobalNo: Long? = null,
        reason: String
    ) {
        receiptType = ReceiptType.CREDIT_NOTE
        creditDebitNote = CreditDebitNote(
            receiptID = originalReceiptId,
            deviceID = originalDeviceId,
            receiptGlobalNo = originalGlobalNo?.toInt(),
            fiscalDayNo = originalFiscalDayNo
        )
        notes = reason
    }

    /**
     * Mark this as a debit note (simplified API).
     *
     * @param originalGlobalNo Global number of the original invoice
     * @param reason Reason for debit note
     */
    fun debitNote(originalGlobalNo: Long, reason: String) {
        receiptType = ReceiptType.DEBIT_NOTE
        creditDebitNote = CreditDebitNote(
            receiptGlobalNo = originalGlobalNo.toInt()
        )
        notes = reason
    }

    /**
     * Mark this as a debit note (detailed API with all reference fields).
     *
     * @param originalReceiptId Optional receipt ID
     * @param originalDeviceId Optional device ID
     * @param originalFiscalDayNo Optional fiscal day number
     * @param originalGlobalNo Optional global number
     * @param reason Reason for debit note
     */
    fun debitNote(
        originalReceiptId: Long? = null,
        originalDeviceId: Int? = null,
        originalFiscalDayNo: Int? = null,
        originalGlobalNo: Long? = null,
        reason: String
    ) {
        receiptType = ReceiptType.DEBIT_NOTE
        creditDebitNote = CreditDebitNote(
            receiptID = originalReceiptId,
            deviceID = originalDeviceId,
            receiptGlobalNo = originalGlobalNo?.toInt(),
            fiscalDayNo = originalFiscalDayNo
        )
        notes = reason
    }

    /**
     * Set currency (ISO 4217 code).
     */
    fun currency(code: String) {
        // The length is checked before uppercasing, so "usd" is accepted as USD and any code that
        // is not 3 characters throws.
        require(code.length == 3) { "Currency must be a 3-letter ISO code" }
        currency = code.uppercase()
    }

    /**
     * Set invoice number.
     */
    fun invoiceNo(no: String) {
        invoiceNo = no
    }

    /**
     * Set receipt date.
     */
    fun date(dateTime: Instant) {
        receiptDate = dateTime
    }

    /**
     * Set receipt date to now.
     */
    fun dateNow() {
        receiptDate = Clock.System.now()
    }

    /**
     * Set tax inclusive flag.
     */
    fun taxInclusive() {
        isTaxInclusive = true
    }

    fun taxExclusive() {
        isTaxInclusive = false
    }

    /**
     * Add notes to receipt.
     */
    fun notes(text: String) {
        notes = text
    }

    /**
     * Set receipt print format.
     *
     * @param form Print form format (e.g., "Receipt48", "Receipt80", "A4", "Thermal80Plain")
     */
    fun printForm(form: String) {
        printForm = form
    }

    /**
     * Set receipt user.
     * Identifies the user who issued the receipt.
     *
     * @param username Username of the person who issued the receipt
     * @param fullName Optional full name of the person
     */
    fun user(username: String, fullName: String? = null) {
        userName = username
        userFullName = fullName
    }

    /**
     * Add a line item.
     */
    fun line(configure: ReceiptLineBuilder.() -> Unit) {
        // The builder receives the 1-based position the new line will take. Pre-built lines added
        // with line(receiptLine) also count toward that position.
        val builder = ReceiptLineBuilder(lines.size + 1)
        builder.configure()
        lines.add(builder.build())
    }

    /**
     * Add a pre-built line item.
     */
    fun line(receiptLine: ReceiptLine) {
        lines.add(receiptLine)
    }

    /**
     * Add a tax summary.
     */
    fun tax(configure: TaxSummaryBuilder.() -> Unit) {
        val builder = TaxSummaryBuilder()
        builder.configure()
        taxes.add(builder.build())
    }

    /**
     * Add a pre-built tax.
     */
    fun tax(receiptTax: ReceiptTax) {
        taxes.add(receiptTax)
    }

    /**
     * Auto-calculate tax summaries from line items (simplified API).
     *
     * Groups lines by tax code, percent & ID and creates one ReceiptTax per group.
     * Any taxes added before are replaced.
     *
     * Uses the `isTaxInclusive` flag to determine calculation:
     * - Inclusive: line totals already include tax → split into taxableAmount + taxAmount
     * - Exclusive: line totals exclude tax → add tax on top
     */
    fun calculatedTaxes() {
        // Any taxes added earlier through tax() are discarded. The order of the groups follows the
        // first line that uses each key.
        taxes.clear()

        // BigDecimal equality counts scale, so a percent of 14.0 and one of 14.00 fall into
        // separate groups and produce separate tax entries. A null percent also forms its own
        // group, apart from zero.
        data class TaxKey(val taxCode: String, val taxPercent: BigDecimal?, val taxId: Int)

        // Group line items by taxCode + taxPercent + taxID
        val taxGroups = lines.groupBy { TaxKey(it.taxCode, it.taxPercent, it.taxId) }

        for ((taxKey, groupLines) in taxGroups) {
            val (taxCode, taxPercent, taxID) = taxKey
            if (isTaxInclusive) {
                // Tax-inclusive: line totals already include tax
                // salesAmountWithTax = sum of line totals
                // taxableAmount = salesAmountWithTax / (1 + taxPercent/100)
                // taxAmount = salesAmountWithTax - taxableAmount
                val grossTotal = groupLines.fold(BigDecimal.ZERO) { acc, line -> acc + line.total }
                // A null percent is computed as zero, but the stored tax entry keeps the null.
                val percent = taxPercent ?: BigDecimal.ZERO
                // The percent fraction is kept to 10 places so the divisor adds no rounding before
                // the final 2-place result. For example, 14 becomes 0.14 and the divisor is 1.14.
                val divisor = BigDecimal.ONE + percent.divide(BigDecimal("100"), 10, RoundingMode.HALF_UP)
                // A gross of 114.00 at 14% gives 100.00 taxable. A gross of 100.00 at 15% gives
                // 86.96. A negative credit-note gross of -114.00 gives -100.00, because HALF_UP
                // rounds away from zero on both signs.
                val taxableAmount = grossTotal.divide(divisor, 2, RoundingMode.HALF_UP)
                // Tax is the gross minus the rounded taxable amount, so taxable plus tax always
                // equals the gross. For example, 100.00 - 86.96 = 13.04.
                val taxAmount = (grossTotal - taxableAmount).setScale(2, RoundingMode.HALF_UP)

                taxes.add(
                    ReceiptTax(
                        taxCode = taxCode,
                        taxId = taxID,
                        taxPercent = taxPercent,
                        taxableAmount = taxableAmount,
                        taxAmount = taxAmount,
                        salesAmountWithTax = grossTotal
                    )
                )
            } else {
                // Tax-exclusive: line totals exclude tax
                // taxableAmount = sum of line totals
                // taxAmount = taxableAmount * taxPercent / 100
                // salesAmountWithTax = taxableAmount + taxAmount
                val taxableAmount = groupLines.fold(BigDecimal.ZERO) { acc, line -> acc + line.total }
                val percent = taxPercent ?: BigDecimal.ZERO
                // At 14%, a taxable amount of 100.00 gives 14.00 tax and 114.00 with tax. The
                // taxable amount itself is not rescaled, so it keeps the scale of the line totals.
                val taxAmount = taxableAmount
                    .multiply(percent.divide(BigDecimal("100"), 10, RoundingMode.HALF_UP))
                    .setScale(2, RoundingMode.HALF_UP)
                val salesAmountWithTax = taxableAmount + taxAmount

                taxes.add(
                    ReceiptTax(
                        taxCode = taxCode,
                        taxId = taxID,
                        taxPercent = taxPercent,
                        taxableAmount = taxableAmount,
                        taxAmount = taxAmount,
                        salesAmountWithTax = salesAmountWithTax
                    )
                )
            }
        }

    }

    /**
     * Add a payment (detailed API).
     */
    fun payment(
        type: MoneyType,
        amount: BigDecimal,
        reference: String? = null
    ) {
        // The currency is copied into the payment now. A later currency() call does not change
        // payments that were already added.
        payments.add(
            Payment(
                moneyType = type,
                amount = amount,
                currency = currency,
                reference = reference
            )
        )
    }

    /**
     * Add a cash payment for the full invoice total (simplified API).
     * The amount is auto-calculated from taxes or line items.
     */
    fun cashPayment() {
        // The amount is fixed when this is called. If taxes do not exist yet, it is the sum of the
        // line totals. In tax-exclusive mode that sum leaves out the tax, so call
        // calculatedTaxes() first.
        val amount = calculateGrandTotal()
        payments.add(Payment(moneyType = MoneyType.CASH, amount = amount, currency = currency))
    }

    /**
     * Add a card payment for the full invoice total (simplified API).
     */
    fun cardPayment(reference: String? = null) {
        val amount = calculateGrandTotal()
        payments.add(Payment(moneyType = MoneyType.CARD, amount = amount, currency = currency, reference = reference))
    }

    /**
     * Add a mobile wallet payment for the full invoice total (simplified API).
     */
    fun mobilePayment(reference: String? = null) {
        val amount = calculateGrandTotal()
        payments.add(Payment(moneyType = MoneyType.MOBILE_WALLET, amount = amount, currency = currency, reference = reference))
    }

    /**
     * Add buyer information.
     */
    fun buyer(configure: BuyerBuilder.() -> Unit) {
        val builder = BuyerBuilder()
        builder.configure()
        buyer = builder.build()
    }

    /**
     * Internal: Set submission context.
     */
    internal fun setSubmissionContext(
        signature: String,
        counter: Long,
        global: Long,
        fiscalDay: Int
    ) {
        receiptCounter = counter
        globalNo = global
        fiscalDayNo = fiscalDay
    }

    /**
     * Internal: Set actual device signature.
     */
    internal fun setDeviceSignature(signature: DeviceSignatureData) {
        this.deviceSignature = signature
    }

    /**
     * Build and validate the receipt.
     */
    fun build(): Receipt {
        // Validate minimum requirements
        require(lines.isNotEmpty()) { "Receipt must have at least one line item" }
        require(invoiceNo.isNotBlank()) { "Invoice number is required" }

        // Auto-calculate taxes from line items if not provided
        if (taxes.isEmpty()) {
            calculatedTaxes()
        }
        // Once lines are non-empty, the tax step yields at least one group, so this check holds.
        require(taxes.isNotEmpty()) { "Receipt must have at least one tax entry" }

        // Auto-add full cash payment if no payments specified
        if (payments.isEmpty()) {
            cashPayment()
        }
        require(payments.isNotEmpty()) { "Receipt must have at least one payment" }

        // In both modes the receipt total is the sum of amounts with tax, as the payments are. The
        // tax is also carried on its own in totalTax.
        val totalAmount = taxes.fold(BigDecimal.ZERO) { acc, tax -> acc + tax.salesAmountWithTax }

        val totalTax = taxes.fold(BigDecimal.ZERO) { acc, tax -> acc + tax.taxAmount }

        // Use provided device signature or generate a temporary one
        val signature = deviceSignature

        return Receipt(
            deviceSignature = signature ?: generateTempSignature(),
            receiptType = receiptType,
            linesTaxInclusive = isTaxInclusive,
            currency = currency,
            receiptCounter = receiptCounter,
            globalNo = globalNo ?: 0L,
            invoiceNo = invoiceNo,
            receiptDate = receiptDate,
            lines = lines.toList(),
            taxes = taxes.toList(),
            payments = payments.toList(),
            total = totalAmount,
            taxTotal = totalTax,
            creditDebitNote = creditDebitNote,
            fiscalDayNo = fiscalDayNo,
            buyer = buyer,
            notes = notes,
            username = userName,
            usernameSurname = userFullName
        )
    }

    /**
     * Calculate the grand total for the receipt.
     * Uses taxes if available, otherwise sums line item totals.
     */
    private fun calculateGrandTotal(): BigDecimal {
        // This falls back to the line totals only while no tax entries exist.
        return if (taxes.isNotEmpty()) {
            taxes.fold(BigDecimal.ZERO) { acc, tax -> acc + tax.salesAmountWithTax }
        } else {
            lines.fold(BigDecimal.ZERO) { acc, line -> acc + line.total }
        }
    }

    /**
     * Generate a temporary signature.
     * The hash is the signature bytes cut or zero-padded to 32 bytes.
     */
    private fun generateTempSignature(): DeviceSignatureData {
        val signature = "TEMP-${System.currentTimeMillis()}".toByteArray()
        val expectedSize = 32
        return DeviceSignatureData(
            hash = signature.copyOf(expectedSize).let { truncated ->
                if (truncated.size < expectedSize) {
                    truncated + ByteArray(expectedSize - truncated.size)
                } else {
                    truncated
                }
            },
            signature = signature
        )
    }
}

/**
 * Create a receipt using DSL.
 */
fun receipt(configure: ReceiptBuilder.() -> Unit): Receipt {
    val builder = ReceiptBuilder()
    builder.configure()
    return builder.build()
}

/**
 * Create a receipt builder without building the receipt.
 */
fun receiptBuilder(configure: ReceiptBuilder.() -> Unit): ReceiptBuilder {
    // This returns the builder before build(), so the internal submission setters can be applied
    // first.
    val builder = ReceiptBuilder()
    builder.configure()
    return builder
}
