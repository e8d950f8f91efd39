package com.dortedex.revcoll.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Utility class for generating QR code bitmaps.
 * Uses ZXing library for QR code encoding.
 */
object QRCodeGenerator {

    /**
     * Generates a QR code bitmap from the given content string.
     *
     * @param content The data to encode in the QR code
     * @param size The desired size of the QR code in pixels (width and height)
     * @return A Bitmap containing the QR code image
     * @throws IllegalArgumentException if content is blank or size is not positive
     */
    @Throws(WriterException::class)
    fun generate(content: String, size: Int): Bitmap {
        require(content.isNotBlank()) { "QR code content cannot be blank" }
        require(size > 0) { "QR code size must be positive" }

        // Level M recovers roughly 15% damaged codewords. Margin 1 is a one-module quiet zone.
        // UTF-8 lets non-ASCII content encode.
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 1,
            EncodeHintType.CHARACTER_SET to "UTF-8"
        )

        val writer = MultiFormatWriter()
        // ZXing never shrinks the code below its module count, so if size is too small the matrix
        // comes back larger than size.
        val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints)

        return bitMatrixToBitmap(bitMatrix)
    }

    /**
     * Generates a QR code with default size (180px).
     *
     * @param content The data to encode in the QR code
     * @return A Bitmap containing the QR code image
     */
    @Throws(WriterException::class)
    fun generate(content: String): Bitmap {
        return generate(content, 180)
    }

    /**
     * Converts a BitMatrix to a Bitmap.
     */
    private fun bitMatrixToBitmap(bitMatrix: com.google.zxing.common.BitMatrix): Bitmap {
        val width = bitMatrix.width
        val height = bitMatrix.height
        // RGB_565 has no alpha and uses two bytes per pixel, which is enough for pure black and
        // white.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

        // Pixels are set one by one: 180 by 180 means 32,400 setPixel calls.
        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = if (bitMatrix[x, y]) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
                bitmap.setPixel(x, y, pixel)
            }
        }

        return bitmap
    }

    /**
     * Safely generates a QR code, returning null if content is blank or generation fails.
     *
     * @param content The data to encode in the QR code
     * @param size The desired size of the QR code in pixels (default: 180)
     * @return A Bitmap containing the QR code image, or null if invalid input
     */
    fun generateOrNull(content: String?, size: Int = 180): Bitmap? {
        // Null or blank returns early. Any later exception, including a non-positive size failing
        // require, also gives null.
        if (content.isNullOrBlank()) return null
        return try {
            generate(content, size)
        } catch (e: Exception) {
            null
        }
    }
}
