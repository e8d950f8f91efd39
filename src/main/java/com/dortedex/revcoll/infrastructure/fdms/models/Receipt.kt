/*
 * Models a fiscal receipt as a kotlinx.serialization data class, mapping each property to the JSON
 * key in its @SerialName and using custom serializers for the receipt date and total. The init
 * block checks the receipt's shape whenever one is built or decoded, throwing
 * IllegalArgumentException on a violation. Getters and predicates derive the grand total, the
 * payment sum and the receipt's status from the stored fields, without caching.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.BigDecimalSerializer
import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraInstantSerializer
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Receipt(
    @SerialName("receiptDeviceSignature") val deviceSignature: DeviceSignatureData,
    @SerialName("receiptType") val receiptType: ReceiptType,
    @SerialName("receiptLinesTaxInclusive") val linesTaxInclusive: Boolean = true,
    @SerialName("receiptCurrency") val currency: String = "USD",
    @SerialName("receiptCounter") val receiptCounter: Long,
    @SerialName("receiptGlobalNo") val globalNo: Long,
    @SerialName("invoiceNo") val invoiceNo: String,
    @SerialName("buyerData") val buyer: Buyer? = null,
    @SerialName("receiptDate") @Serializable(with = ZimraInstantSerializer::class) val receiptDate: Instant,
    @SerialName("receiptLines") val lines: List<ReceiptLine>,
    @SerialName("receiptTaxes") val taxes: List<ReceiptTax>,
    @SerialName("receiptPayments") val payments: List<Payment>,
    @SerialName("receiptTotal") @Serializable(with = BigDecimalSerializer::class) val total: BigDecimal,
    // Not serialized; falls back to the default when decoded.
    @Transient val taxTotal: BigDecimal = BigDecimal.ZERO,
    @SerialName("creditDebitNote") val creditDebitNote: CreditDebitNote? = null,
    @Transient val fiscalDayNo: Int? = null,
    @SerialName("receiptNotes") val notes: String? = null,
    @SerialName("username") val username: String? = null,
    @SerialName("usernameSurname") val usernameSurname: String? = null,
    @SerialName("signatureData") val serverSignature: SignatureData? = null,
    @SerialName("receiptVerificationCode") val verificationCode: String? = null,
    @SerialName("receiptQRCode") val qrCode: String? = null
) {
    init {
        // Lines, taxes and payments must each be non-empty, which lets totalPayments below assume
        // at least one payment.
        require(lines.isNotEmpty()) { "Receipt must have at least one line item" }
        require(taxes.isNotEmpty()) { "Receipt must have at least one tax entry" }
        require(payments.isNotEmpty()) { "Receipt must have at least one payment" }
        // Only the length is checked, so "USD" passes and "US" throws.
        require(currency.length == 3) { "Currency must be a 3-letter ISO code" }
        // isAdjustment reads only receiptType, which the primary constructor has already set
        // before init runs.
        if (isAdjustment()) require(creditDebitNote != null) {
            "Credit/debit notes must reference the original receipt"
        }
    }

    // With total 100 and taxTotal 15, a tax-exclusive receipt gives 115 and a tax-inclusive one
    // gives 100; after decoding, taxTotal is zero, so both give total.
    val grandTotal: BigDecimal
        get() = if (linesTaxInclusive) total else total.add(taxTotal)

    // Sums every payment amount starting from zero, e.g. payments of 60 and 40 give 100.
    val totalPayments: BigDecimal
        get() = payments.fold(BigDecimal.valueOf(0L)) { acc, p -> acc.add(p.amount) }

    fun isAdjustment(): Boolean =
        receiptType == ReceiptType.CREDIT_NOTE || receiptType == ReceiptType.DEBIT_NOTE

    // Both the server signature and the verification code must be present; a QR code alone does
    // not count.
    fun isFiscalized(): Boolean = serverSignature != null && verificationCode != null
}
