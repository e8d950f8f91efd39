/*
 * Builds the verification URL printed as a QR code on a receipt, and the short code derived from
 * the receipt signature. The URL is the base URL followed by a fixed-width device ID, a ddMMyyyy
 * date, the global receipt number and sixteen characters of QR data. That QR data is also what
 * formatVerificationCode splits into readable groups.
 */
package com.dortedex.revcoll.infrastructure.fdms.qr

import com.dortedex.revcoll.infrastructure.fdms.core.ZimraTimeZone
import kotlinx.datetime.Instant
import kotlinx.datetime.toLocalDateTime
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Generates receipt QR code URLs for ZIMRA FDMS.
 *
 * Receipt QR code URL format: {qrUrl}/{deviceID(10)}{date(ddMMyyyy)}{globalNo(10)}{qrData(16)}
 */
@Singleton
class ReceiptQrCodeGenerator @Inject constructor() {

    /**
     * Generate the full receipt QR code URL string.
     */
    fun generateQrCodeUrl(
        qrBaseUrl: String,
        deviceId: String,
        receiptDate: Instant,
        receiptGlobalNo: Long,
        signatureBytes: ByteArray
    ): String {
        // A blank base URL yields an empty string, and none of the other parts are computed.
        if (qrBaseUrl.isBlank()) return ""

        // Adds one slash only when it is missing, so "x" and "x/" both give "x/".
        val baseUrl = if (qrBaseUrl.endsWith("/")) qrBaseUrl else "$qrBaseUrl/"
        // Pads to ten digits, then keeps the last ten, so "321" becomes "0000000321" and longer
        // IDs lose their leading characters.
        val paddedDeviceId = deviceId.padStart(DEVICE_ID_LENGTH, '0').takeLast(GLOBAL_NO_LENGTH)
        val dateStr = formatReceiptDate(receiptDate)
        // Pads to ten digits, so 42 becomes "0000000042"; longer numbers are not cut.
        val paddedGlobalNo = receiptGlobalNo.toString().padStart(GLOBAL_NO_LENGTH, '0')
        val qrData = generateReceiptQrData(signatureBytes)

        return "$baseUrl$paddedDeviceId$dateStr$paddedGlobalNo$qrData"
    }

    /**
     * Generate the 16-character QR data from a signature via MD5.
     */
    fun generateReceiptQrData(signatureBytes: ByteArray): String {
        // An empty signature gives sixteen zeros instead of a hash.
        if (signatureBytes.isEmpty()) return "0".repeat(QR_DATA_LENGTH)

        val digest = MessageDigest.getInstance("MD5").digest(signatureBytes)
        // MD5 gives 16 bytes, which become 32 uppercase hex characters; only the first 16, from
        // the first 8 bytes, are kept.
        val hexString = digest.joinToString("") { "%02x".format(it) }.uppercase()
        return hexString.take(QR_DATA_LENGTH)
    }

    /**
     * Format the QR data as a human-readable verification code.
     */
    fun formatVerificationCode(receiptQrData: String): String {
        if (receiptQrData.length < QR_DATA_LENGTH) return receiptQrData
        // For example, "ABCD1234EF567890" becomes "ABCD-1234-EF56-7890".
        return receiptQrData.take(QR_DATA_LENGTH).chunked(4).joinToString("-")
    }

    private fun formatReceiptDate(instant: Instant): String {
        // The calendar day is taken in the ZIMRA time zone, so an instant close to midnight UTC
        // can fall on the next or previous day.
        val zdt = instant.toLocalDateTime(ZimraTimeZone.ZIMRA_TIMEZONE)
        return "${zdt.dayOfMonth.toString().padStart(2, '0')}" +
                "${zdt.monthNumber.toString().padStart(2, '0')}" +
                "${zdt.year.toString().padStart(4, '0')}"
    }

    companion object {
        private const val DEVICE_ID_LENGTH = 10
        private const val GLOBAL_NO_LENGTH = 10
        private const val QR_DATA_LENGTH = 16
    }
}
