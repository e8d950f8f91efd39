/*
 * Encodes text as a 200x200 QR bitmap with no quiet zone, setting every module to black or white
 * pixel by pixel. Encoding failures propagate as WriterException instead of returning null.
 */
package com.dortedex.revcoll.utils.helpers

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.HashMap

object QRCodeGenerator {

    @Throws(WriterException::class)
    fun convertToQRCode(text: String): Bitmap {
        val writer = QRCodeWriter()
        // Add hint for margin
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.MARGIN] = 0 // Zero margin

        // Generate QR Code
        val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 200, 200, hints)

        // Convert BitMatrix to Bitmap
        val w = bitMatrix.width
        val h = bitMatrix.height
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)

        for (x in 0..<w) {
            for (y in 0..<h) {
                // Opaque ARGB black and white. RGB_565 has no alpha channel, so these are the only
                // two colors drawn.
                bitmap.setPixel(x, y, if (bitMatrix[x, y]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
            }
        }
        return bitmap
    }

}
