package com.dortedex.revcoll.domain.usecases

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.utils.BitmapPrinterConverter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * UseCase for uploading and processing company logo for receipt printing.
 * Handles image validation, conversion to bitmap, and generation of both ZPL and ESC/POS formats.
 * Stores the ZPL data and the Base64 encoded ESC/POS data in DataStore for later retrieval by the printer.
 */
@Singleton
class UploadCompanyLogoUseCase @Inject constructor(
    private val context: Context,
    private val dataStoreManager: DataStoreManager
) {
    companion object {
        private const val TAG = "UploadCompanyLogoUseCase"
        /**
         * Passed to prepareLogoBitmap; ZPL and ESC/POS are both built from this one bitmap, so
         * changing these alters both stored formats.
         */
        const val LOGO_WIDTH = 400
        const val LOGO_HEIGHT = 200
        const val THRESHOLD = 128
    }

    /**
     * Upload and process a company logo from a URI.
     * Validates the image, converts to bitmap, generates ZPL and ESC/POS formats,
     * encodes the ESC/POS data as Base64, and stores both formats in DataStore.
     *
     * @param uri The image URI selected by user
     * @return UploadResult with success status and message
     */
    suspend operator fun invoke(uri: Uri): UploadResult = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "Starting logo upload from URI: $uri")

            // Step 1: Validate image
            val validationResult = BitmapPrinterConverter.validateImage(context, uri)
            // A failed Result returns Failed from withContext directly, keeping the error as its
            // cause instead of reaching the catch block.
            val validation = validationResult.getOrElse { error ->
                Log.e(TAG, "Image validation error", error)
                return@withContext UploadResult.Failed(
                    "Could not validate image: ${error.message}",
                    error
                )
            }

            // A readable image can still be rejected; Invalid yields Failed with only its reason
            // and no Throwable.
            when (validation) {
                is BitmapPrinterConverter.ImageValidation.Invalid -> {
                    Log.w(TAG, "Image validation failed: ${validation.reason}")
                    return@withContext UploadResult.Failed(validation.reason)
                }
                is BitmapPrinterConverter.ImageValidation.Valid -> {
                    Log.d(TAG, "Image validation passed")
                }
            }

            // Step 2: Prepare bitmap (resize and threshold)
            val bitmapResult = BitmapPrinterConverter.prepareLogoBitmap(
                context,
                uri,
                LOGO_WIDTH,
                LOGO_HEIGHT,
                THRESHOLD
            )
            val processedBitmap = bitmapResult.getOrElse { error ->
                Log.e(TAG, "Failed to prepare logo bitmap", error)
                return@withContext UploadResult.Failed(
                    "Could not load or process image: ${error.message}",
                    error
                )
            }

            Log.d(TAG, "Bitmap prepared: ${processedBitmap.width}x${processedBitmap.height}")

            // Step 3: Generate ZPL data
            val zplResult = BitmapPrinterConverter.bitmapToZplGfa(processedBitmap)
            // Each failure return after step 2 recycles the bitmap first, because getOrElse leaves
            // the block before the shared recycle call further down.
            val zplData = zplResult.getOrElse { error ->
                processedBitmap.recycle()
                Log.e(TAG, "Failed to generate ZPL data", error)
                return@withContext UploadResult.Failed(
                    "Could not generate ZPL format: ${error.message}",
                    error
                )
            }

            Log.d(TAG, "ZPL data generated: ${zplData.length} characters")

            // Step 4: Generate ESC/POS data
            val escPosResult = BitmapPrinterConverter.bitmapToEscPos(processedBitmap)
            // ESC/POS reads the same bitmap as ZPL, so recycling must wait until both conversions
            // have finished.
            val escPosData = escPosResult.getOrElse { error ->
                processedBitmap.recycle()
                Log.e(TAG, "Failed to generate ESC/POS data", error)
                return@withContext UploadResult.Failed(
                    "Could not generate ESC/POS format: ${error.message}",
                    error
                )
            }

            Log.d(TAG, "ESC/POS data generated: ${escPosData.size} bytes")

            // Recycle bitmap to free memory
            processedBitmap.recycle()

            // Step 5: Encode ESC/POS to Base64
            val escposBase64 = Base64.encodeToString(escPosData, Base64.DEFAULT)
            // Base64.DEFAULT inserts line breaks, so this length and the stored string include
            // them.
            Log.d(TAG, "ESC/POS Base64 encoded: ${escposBase64.length} characters")

            // Step 6: Store both formats in DataStore
            dataStoreManager.saveLogoData(zplData, escposBase64)
            // Reached only if saveLogoData returns normally; a throw there goes to the catch and
            // yields Failed.
            Log.i(TAG, "Logo uploaded successfully")

            UploadResult.Success("Logo uploaded successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during logo upload", e)
            UploadResult.Failed("Unexpected error: ${e.message}", e)
        }
    }

    /**
     * Remove the stored company logo from DataStore.
     *
     * @return UploadResult indicating the outcome
     */
    suspend fun removeLogo(): UploadResult = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "Removing logo data")
            dataStoreManager.clearLogoData()
            Log.i(TAG, "Logo removed successfully")
            UploadResult.Success("Logo removed successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to remove logo", e)
            UploadResult.Failed("Could not remove logo: ${e.message}", e)
        }
    }

    /**
     * Result type for logo upload/removal operations
     */
    sealed class UploadResult {
        data class Success(val message: String) : UploadResult()
        /**
         * error stays null for validation rejections, where no exception exists.
         */
        data class Failed(val message: String, val error: Throwable? = null) : UploadResult()
    }
}
