package com.dortedex.revcoll.utils.helpers

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Generates QR codes for fiscal receipt verification
 *
 * Unlike QRCodeGenerator:
 * - No caching
 * - Higher error correction level
 * - Larger default size
 */
object FiscalQRCodeGenerator {
    
    /**
     * Generate QR code for fiscal receipt verification
     *
     * @param url The fiscal verification URL
     * @param size QR code size in pixels (default: 300)
     * @return QR code bitmap, or null if generation fails
     */
    fun generateVerificationQRCode(
        url: String,
        size: Int = 300
    ): Bitmap? {
        // Validate URL
        if (url.isBlank()) {
            return null
        }
        
        return try {
            val writer = QRCodeWriter()
            val hints = mutableMapOf<EncodeHintType, Any>(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, // Highest error correction level
                EncodeHintType.MARGIN to 4 // Quiet zone around QR code
            )
            
            val bitMatrix: BitMatrix = writer.encode(
                url,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )
            
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            
            bitmap
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Check if a fiscal verification URL is valid for QR generation
     *
     * @param url The URL to validate
     * @return true if URL is valid for QR generation
     */
    fun isValidFiscalUrl(url: String?): Boolean {
        return !url.isNullOrBlank() && 
               url.length <= 500 && // QR codes have limits
               (url.startsWith("http://", ignoreCase = true) || 
                url.startsWith("https://", ignoreCase = true))
    }
    
    /**
     * Estimate QR code complexity based on data size
     *
     * @param url The URL to analyze
     * @return Complexity score (20-100, where 100 is most complex)
     */
    fun estimateQRComplexity(url: String): Int {
        val length = url.length
        return when {
            length < 50 -> 20   // Very simple
            length < 100 -> 40  // Simple
            length < 200 -> 60  // Moderate
            length < 300 -> 80  // Complex
            else -> 100         // Very complex
        }
    }
}
