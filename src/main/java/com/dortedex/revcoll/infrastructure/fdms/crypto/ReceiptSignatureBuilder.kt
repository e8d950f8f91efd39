package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.ZimraTimeZone
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Base64

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Builds the signable data string for receipts.
 *
 * Monetary values are converted to cents (× 100, integer) and
 * concatenated directly — NO separators.  Dates are YYYY-MM-DDThh:mm:ss in
 * the ZIMRA time zone.
 *
 * Tax entries are sorted by taxId, then taxCode, then taxPercent.
 */
class ReceiptSignatureBuilder {

    /**
     * Build the signature string:
     *   deviceID + receiptType + currency + receiptGlobalNo + receiptDate + receiptTotal + taxItems
     *
     * When the receipt counter is greater than 1 and a preceding hash is given, it is appended:
     *   deviceID + receiptType + currency + receiptGlobalNo + receiptDate + receiptTotal + taxItems + preceding receipt hash
     */
    fun buildSignatureString(
        receipt: Receipt,
        deviceId: String,
        previousHash: String,
    ): String {
        val signableParts = mutableListOf<String>()
        // Leading zeros are stripped, so "00123" signs as "123"; an empty or all-zero ID becomes
        // "0".
        signableParts.add(deviceId.trimStart('0').ifEmpty { "0" })
        signableParts.add(receipt.receiptType.hashValue)
        signableParts.add(receipt.currency.uppercase())
        signableParts.add(receipt.globalNo.toString())
        signableParts.add(formatReceiptDate(receipt.receiptDate))
        signableParts.add(toCents(receipt.total).toString())

        sortTaxEntries(receipt.taxes).forEach { tax ->
            signableParts.add(formatTaxEntry(tax))
        }

        // The preceding hash is chained only from the second receipt on, and only when one is
        // given; otherwise the string ends with the tax items.
        if (receipt.receiptCounter > 1 && previousHash.isNotEmpty()) {
            signableParts.add(previousHash)
        }

        // Fields are joined with no separator, so the order of the parts above is fixed.
        val result = signableParts.joinToString("")
        Log.d(TAG, "Signature string: $result")
        return result
    }

    private fun formatReceiptDate(instant: Instant): String {
        // Converted in the ZIMRA zone, not the device zone. Each field is zero-padded to a fixed
        // width, so hour 7 becomes "07".
        val local: LocalDateTime = instant.toLocalDateTime(ZimraTimeZone.ZIMRA_TIMEZONE)
        return buildString {
            append(local.year.toString().padStart(4, '0'))
            append('-')
            append(local.monthNumber.toString().padStart(2, '0'))
            append('-')
            append(local.dayOfMonth.toString().padStart(2, '0'))
            append('T')
            append(local.hour.toString().padStart(2, '0'))
            append(':')
            append(local.minute.toString().padStart(2, '0'))
            append(':')
            append(local.second.toString().padStart(2, '0'))
        }
    }

    /**
     * toLong drops any fraction below one cent, so 12.345 gives 1234 and -1.50 gives -150.
     */
    private fun toCents(amount: BigDecimal): Long = amount.multiply(BigDecimal("100")).toLong()

    private fun sortTaxEntries(taxes: List<ReceiptTax>): List<ReceiptTax> =
        taxes.sortedWith(TAX_COMPARATOR)

    private fun formatTaxEntry(tax: ReceiptTax): String {
        return buildString {
            append(tax.taxCode.uppercase())
            // A null percent adds nothing. Otherwise it has two decimals, so 15 becomes "15.00".
            tax.taxPercent?.let { append(it.setScale(2, RoundingMode.HALF_UP).toPlainString()) }
            append(toCents(tax.taxAmount).toString())
            append(toCents(tax.salesAmountWithTax).toString())
        }
    }

    companion object {
        private const val TAG = "ReceiptSigBuilder"

        /**
         * compareBy puts a null taxPercent before any non-null value.
         */
        val TAX_COMPARATOR: Comparator<ReceiptTax> =
            compareBy<ReceiptTax> { it.taxId }
                .thenBy { it.taxCode }
                .thenBy { it.taxPercent }

        /**
         * Encode bytes to a Base64 string.
         */
        fun toBase64(bytes: ByteArray): String =
            Base64.getEncoder().encodeToString(bytes)

        /**
         * Decode a Base64 string to bytes.
         */
        fun fromBase64(base64: String): ByteArray =
            Base64.getDecoder().decode(base64)

        /**
         * Convert hex string to Base64.
         */
        fun hexToBase64(hex: String): String {
            // Each pair of hex digits is one byte, so "0aff" gives 0x0A and 0xFF. A non-hex pair
            // throws NumberFormatException.
            val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            return toBase64(bytes)
        }
    }
}
