package com.dortedex.revcoll.infrastructure.printing.drivers

import android.util.Log
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosWrapperBuilder
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplWrapperBuilder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Factory for creating the appropriate PrinterDriver based on config.
 *
 * Printer language is taken from the stored user preference, or otherwise
 * detected from the stored printer address by [PrinterTypeDetector].
 */
@Singleton
class PrinterFactory @Inject constructor(
    private val printerZebra: PrinterZebra,
    private val printerEscPos: PrinterEscPos,
    private val dataStoreManager: DataStoreManager,
    private val printerTypeDetector: PrinterTypeDetector
) {


    companion object {
        private const val TAG = "PrinterFactory"
    }

    /**
     * Gets the appropriate printer driver based on configuration.
     *
     * Behavior:
     * 1. If user has explicitly set a printer language in settings, use that (user override)
     * 2. Otherwise, detect the language from the stored printer address
     * 3. Saves the detected language to DataStore
     *
     * @return Result containing PrinterDriver or error
     */
    suspend fun getPrinter(): Result<PrinterDriver> {
        // Any exception from DataStore access or detection becomes a Result.failure whose message
        // is prefixed, with the original kept as the cause.
        return try {
            // First check if user has explicitly set a preference
            val userLanguage = dataStoreManager.getPrinterLanguage()

            if (userLanguage != null) {
                // User has explicitly chosen a language - respect that choice
                Log.d(TAG, "Using user-selected printer language: $userLanguage")
                // These when expressions have no else branch, so adding a PrinterLanguage value
                // fails to compile until every mapping in this class handles it.
                val driver: PrinterDriver = when (userLanguage) {
                    PrinterLanguage.ZPL -> printerZebra
                    PrinterLanguage.ESC_POS -> printerEscPos
                }
                // Returning here skips detection and the save below, so a stored preference is
                // never overwritten by this method.
                return Result.success(driver)
            }

            // No user preference - auto-detect from printer address
            Log.d(TAG, "No printer language preference set, attempting auto-detection")
            // The detected language is stored with setPrinterLanguage, the setter that pairs with
            // getPrinterLanguage above. If that read returns the saved value, later calls take the
            // preference branch and skip detection.
            val printerAddress = dataStoreManager.getPrinterMacAddress()
            // A missing address is passed as an empty string, so detection always runs and always
            // yields a language; no failure is reported for an unconfigured printer here.
            val detectedLanguage = printerTypeDetector.detectPrinterLanguage(printerAddress ?: "")

            // Save detected language to storage
            dataStoreManager.setPrinterLanguage(detectedLanguage)
            Log.d(TAG, "Auto-detected printer language: $detectedLanguage")

            val driver: PrinterDriver = when (detectedLanguage) {
                PrinterLanguage.ZPL -> printerZebra
                PrinterLanguage.ESC_POS -> printerEscPos
            }
            Result.success(driver)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get printer driver", e)
            Result.failure(
                Exception("Failed to select printer: ${e.message}", e)
            )
        }
    }

    /**
     * Gets a specific printer driver by language.
     *
     * @param language Printer language
     * @return The corresponding PrinterDriver
     */
    fun getPrinterForLanguage(language: PrinterLanguage): PrinterDriver {
        // This does not read DataStore, so it needs no coroutine and ignores the stored
        // preference.
        return when (language) {
            PrinterLanguage.ZPL -> printerZebra
            PrinterLanguage.ESC_POS -> printerEscPos
        }
    }

    /**
     * Gets the current selected printer language.
     *
     * @return Stored printer language or null
     */
    suspend fun getCurrentLanguage(): PrinterLanguage? {
        return dataStoreManager.getPrinterLanguage()
    }

    /**
     * Wraps content with the appropriate document wrapper (ZPL or ESC/POS).
     * Falls back to ZPL when no language is stored.
     *
     * @param formattedContent Already-formatted content lines
     * @return Complete document ready to print
     */
    suspend fun wrapDocument(formattedContent: String): String {
        // Only the stored value is consulted; detection is not run here, so with nothing stored
        // the output is always ZPL.
        val language = getCurrentLanguage() ?: PrinterLanguage.ZPL

        return when (language) {
            PrinterLanguage.ZPL -> ZplWrapperBuilder.wrap(formattedContent)
            PrinterLanguage.ESC_POS -> EscPosWrapperBuilder.wrap(formattedContent)
        }
    }

    /**
     * Wraps content with the appropriate shift report wrapper (ZPL or ESC/POS).
     * Falls back to ZPL when no language is stored.
     *
     * @param formattedContent Already-formatted content lines
     * @return Complete document ready to print
     */
    suspend fun wrapShiftReport(formattedContent: String): String {
        val language = getCurrentLanguage() ?: PrinterLanguage.ZPL

        return when (language) {
            PrinterLanguage.ZPL -> ZplWrapperBuilder.wrapShiftReport(formattedContent)
            PrinterLanguage.ESC_POS -> EscPosWrapperBuilder.wrapShiftReport(formattedContent)
        }
    }

    /**
     * Prints a test page to verify printer connectivity and configuration.
     *
     * This method uses the standard printing pipeline (PrinterDriver.start()).
     *
     * @param companyName Optional company/user name to display (defaults to null)
     * @return Result.success(Unit) if print was sent successfully, Result.failure(e) if failed
     */
    suspend fun printTestPage(companyName: String? = null): Result<Unit> {
        return try {
            // Get printer driver and print
            val printerResult = getPrinter()
            // The caller gets a new exception carrying only the message of getPrinter's failure,
            // not its cause.
            val printer = printerResult.getOrNull()
                ?: return Result.failure(Exception("No printer configured: ${printerResult.exceptionOrNull()?.message}"))
            // The content follows the driver chosen above, which may have just detected the language.
            val printerLanguage = if (printer === printerEscPos) PrinterLanguage.ESC_POS else PrinterLanguage.ZPL

            // Generate wrapped test content for the current language
            val wrappedContent = when (printerLanguage) {
                PrinterLanguage.ZPL -> ZplWrapperBuilder.wrapTestPrint(companyName)
                PrinterLanguage.ESC_POS -> EscPosWrapperBuilder.wrapTestPrint(companyName)
            }

            Log.d(TAG, "Sending test print to printer (language: $printerLanguage)")
            // A failure returned or thrown while sending is caught below and returned as a failure
            // rather than propagated.
            printer.start(wrappedContent).getOrThrow()
            Log.i(TAG, "Test print sent successfully")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Test print failed", e)
            Result.failure(Exception("Test print failed: ${e.message}", e))
        }
    }

}
