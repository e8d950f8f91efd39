package com.dortedex.revcoll.infrastructure.printing.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import androidx.core.graphics.createBitmap
import androidx.core.graphics.get
import androidx.core.graphics.set
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * Utility for converting bitmaps to printer-compatible formats.
 *
 * Handles:
 * - Image validation (file size and dimensions)
 * - Resizing and center-cropping to a target size
 * - Monochrome conversion
 * - Conversion to ZPL GFA (Graphic Field ASCII) format for Zebra printers
 * - Conversion to ESC/POS raster format for thermal printers
 */
object BitmapPrinterConverter {

    /**
     * Scale bitmap to cover the target bounds, preserving aspect ratio, then crop the center
     * to exactly the target size.
     */
    private fun resizeBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val widthRatio = targetWidth / width.toFloat()
        val heightRatio = targetHeight / height.toFloat()
        val ratio = maxOf(widthRatio, heightRatio)

        val matrix = Matrix().apply { postScale(ratio, ratio) }

        // Taking the larger ratio makes the scaled image cover both target sides, so one side fits
        // and the other overflows. For example, 800x600 to 400x200 gives ratios 0.5 and 0.333, so
        // it scales to 400x300.
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)

        // Crops the overflow equally from both sides to keep the center. In the 400x300 example
        // the y offset is (300 - 200) / 2 = 50 and the x offset is 0.
        val finalBitmap = Bitmap.createBitmap(
            scaled,
            ((width * ratio).toInt() - targetWidth) / 2,
            ((height * ratio).toInt() - targetHeight) / 2,
            targetWidth,
            targetHeight
        )

        return finalBitmap
    }

    /**
     * Converts a bitmap to pure black and white (monochrome).
     *
     * Brightness < threshold becomes black (on bit), brighter pixels become white (off bit).
     * This is important for thermal printers which cannot handle gray scale.
     */
    fun convertToMonochrome(bitmap: Bitmap, threshold: Int = 128): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // The output holds only pure black or white, so RGB_565 stores both exactly. Black keeps
        // red at 0, which the ZPL and ESC/POS encoders test for.
        val monochrome = createBitmap(width, height, Bitmap.Config.RGB_565)

        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel = bitmap[x, y]
                val r = Color.red(pixel)
                val g = Color.green(pixel)
                val b = Color.blue(pixel)
                val alpha = Color.alpha(pixel)

                // Treat transparent pixels as white
                if (alpha < 128) {
                    monochrome[x, y] = Color.WHITE
                    continue
                }

                // Use standard luminance formula
                val luminance = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
                // If below threshold => black
                val color = if (luminance < threshold) Color.BLACK else Color.WHITE
                monochrome[x, y] = color
            }
        }

        return monochrome
    }

    /**
     * Converts a bitmap to ZPL GFA (Graphic Field ASCII) format.
     *
     * Format: ^FOx,y^GFA,total_bytes,total_bytes,bytes_per_row,hex_data^FS
     */
    @Suppress("SameParameterValue")
    fun bitmapToZplGfa(
        bitmap: Bitmap,
        x: Int = 100,
        y: Int = 20
    ): Result<String> {
        return try {
            val width = bitmap.width
            val height = bitmap.height

            // Width must be multiple of 8 for byte alignment
            if (width % 8 != 0) {
                return Result.failure(
                    Exception("Bitmap width must be divisible by 8")
                )
            }

            // For example, a 400x200 bitmap gives 50 bytes per row and 10000 bytes in total.
            val bytesPerRow = width / 8
            val totalBytes = bytesPerRow * height

            // Build hex string
            val sb = StringBuilder()
            for (row in 0 until height) {
                for (byteIndex in 0 until bytesPerRow) {
                    var byteValue = 0
                    for (bit in 0 until 8) {
                        val pixelX = byteIndex * 8 + bit
                        // black pixel = bit set
                        if (Color.red(bitmap[pixelX, row]) == 0) {
                            // The leftmost pixel of each group of 8 goes into the most significant
                            // bit.
                            byteValue = byteValue or (1 shl (7 - bit))
                        }
                    }

                    // Each byte becomes two uppercase hex digits, so the data is 2 * totalBytes
                    // characters long.
                    sb.append("%02X".format(byteValue))
                }
            }

            // The binary byte count and the graphic field count are both totalBytes, since the
            // data is uncompressed.
            val zplCode = "^FO$x,$y^GFA,$totalBytes,$totalBytes,$bytesPerRow,${sb}^FS"

            Result.success(zplCode)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Converts a bitmap to ESC/POS raster format (GS v 0).
     */
    fun bitmapToEscPos(bitmap: Bitmap, mode: Int = 0): Result<ByteArray> {
        return try {
            val width = bitmap.width
            val height = bitmap.height

            if (width % 8 != 0) {
                return Result.failure(Exception("Bitmap width must be divisible by 8"))
            }

            val bytesPerRow = width / 8
            val output = ByteArrayOutputStream()

            output.write(0x1D) // GS
            output.write(0x76) // v
            output.write(0x30) // 0

            // The header after GS v 0 is m, xL, xH, yL, yH, with width in bytes and height in dots
            // as 16-bit little-endian values. For 400x200 this gives 50, 0, 200, 0.
            output.write(mode)
            output.write(bytesPerRow and 0xFF)
            output.write((bytesPerRow shr 8) and 0xFF)
            output.write(height and 0xFF)
            output.write((height shr 8) and 0xFF)

            for (row in 0 until height) {
                for (byteIndex in 0 until bytesPerRow) {
                    var byteValue = 0
                    for (bit in 0 until 8) {
                        val pixelX = byteIndex * 8 + bit
                        if (Color.red(bitmap[pixelX, row]) == 0) {
                            byteValue = byteValue or (1 shl (7 - bit))
                        }
                    }
                    output.write(byteValue)
                }
            }

            Result.success(output.toByteArray())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Validates an image file before attempting to load it.
     *
     * This performs a quick file-size check and also decodes bounds to ensure
     * reasonable dimensions.
     */
    suspend fun validateImage(context: Context, uri: Uri): Result<ImageValidation> =
        withContext(Dispatchers.IO) {
            try {
                // The file size is the number of bytes read from the stream. A stream that cannot
                // be opened is reported as Invalid, not as a failure.
                val fileSize = context.contentResolver.openInputStream(uri)?.use { stream ->
                    var total = 0L
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = stream.read(buffer)
                    while (read >= 0) {
                        total += read
                        read = stream.read(buffer)
                    }
                    total
                } ?: return@withContext Result.success(
                    ImageValidation.Invalid("Cannot read image file")
                )

                if (fileSize > MAX_FILE_SIZE_BYTES) {
                    // Integer division rounds down, so a file just over 5MB is shown as 5MB.
                    val sizeMB = fileSize / (1024 * 1024)
                    return@withContext Result.success(
                        ImageValidation.Invalid("Image too large: ${sizeMB}MB. Maximum allowed: 5MB")
                    )
                }

                // Decode bounds without loading bitmap
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // If this stream cannot be opened or the decode fails, outWidth and outHeight stay
                // non-positive, and the next check reports it.
                context.contentResolver.openInputStream(uri)?.use { stream ->
                    BitmapFactory.decodeStream(stream, null, options)
                }

                val width = options.outWidth
                val height = options.outHeight

                if (width <= 0 || height <= 0) {
                    return@withContext Result.success(
                        ImageValidation.Invalid("Cannot decode image. Unsupported format or corrupted file.")
                    )
                }

                // The limits are inclusive: 100x50 passes and 99x50 does not.
                if (width < MIN_SOURCE_WIDTH || height < MIN_SOURCE_HEIGHT) {
                    return@withContext Result.success(
                        ImageValidation.Invalid("Image too small: ${width}x$height. Minimum: ${MIN_SOURCE_WIDTH}x$MIN_SOURCE_HEIGHT")
                    )
                }

                if (width > MAX_SOURCE_WIDTH || height > MAX_SOURCE_HEIGHT) {
                    return@withContext Result.success(
                        ImageValidation.Invalid("Image too large: ${width}x$height. Maximum: ${MAX_SOURCE_WIDTH}x$MAX_SOURCE_HEIGHT")
                    )
                }

                Result.success(ImageValidation.Valid)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // Validation Constants
    const val MAX_FILE_SIZE_BYTES = 5 * 1024 * 1024L // 5MB
    const val MAX_SOURCE_WIDTH = 4096
    const val MAX_SOURCE_HEIGHT = 4096
    const val MIN_SOURCE_WIDTH = 100
    const val MIN_SOURCE_HEIGHT = 50

    /**
     * Loads the image at [uri], resizes it to the target size and converts it to monochrome.
     *
     * Returns Result<Bitmap> rather than throwing.
     */
    suspend fun prepareLogoBitmap(
        context: Context,
        uri: Uri,
        targetWidth: Int = 400,
        targetHeight: Int = 200,
        threshold: Int = 128
    ): Result<Bitmap> = withContext(Dispatchers.IO) {
        try {
            // 1. Load
            val stream = context.contentResolver.openInputStream(uri)
                ?: return@withContext Result.failure(Exception("Could not open image"))

            // The whole image is decoded here with no size check, so callers should run
            // validateImage first.
            val decoded = BitmapFactory.decodeStream(stream)

            // Close the stream before checking the decode result
            stream.close()

            val rawBitmap = decoded
                ?: return@withContext Result.failure(Exception("Could not decode image"))

            // 2. Resize
            val resized = resizeBitmap(rawBitmap, targetWidth, targetHeight)

            // 3. Monochrome
            val monochrome = convertToMonochrome(resized, threshold)

            // 4. Cleanup
            if (resized != rawBitmap) resized.recycle()
            // The caller owns the returned monochrome bitmap. At the default 400 width it is a
            // multiple of 8, so both encoders accept it.
            rawBitmap.recycle()

            Result.success(monochrome)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Image validation sealed class.
     */
    sealed class ImageValidation {
        data object Valid : ImageValidation()
        /**
         * Invalid is returned inside Result.success. Result.failure is used only for thrown
         * exceptions.
         */
        data class Invalid(val reason: String) : ImageValidation()
    }
}
