package com.dortedex.revcoll.infrastructure.printing.drivers

import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import com.dortedex.revcoll.infrastructure.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Printer Language Detector
 *
 * Detects printer language (ZPL vs ESC/POS) based on manufacturer information
 * from the Bluetooth device name. Uses a combination of:
 * 1. Bluetooth device name pattern matching
 * 2. Stored user preference (from previous selection)
 * 3. Safe default (ZPL)
 *
 * Security exceptions and unexpected errors fall back to ZPL.
 */
@Singleton
class PrinterTypeDetector @Inject constructor(
    private val context: Context,
    private val dataStoreManager: DataStoreManager
) {
    companion object {
        private const val TAG = "PrinterTypeDetector"
    }

    /**
     * Detect printer language based on the printer's Bluetooth address/MAC.
     *
     * Priority order:
     * 1. Check Bluetooth device name for known manufacturer patterns
     * 2. Check stored manual preference from DataStore
     * 3. Default to ZPL
     *
     * @param address The Bluetooth MAC address of the printer
     * @return PrinterLanguage enum value (ZPL or ESC_POS)
     */
    suspend fun detectPrinterLanguage(address: String): PrinterLanguage {
        // Validate input
        if (address.isBlank()) {
            // A blank address would only fail in getRemoteDevice, so it returns the default before
            // any Bluetooth service lookup.
            Log.w(TAG, "Printer address is blank, defaulting to ZPL")
            return PrinterLanguage.ZPL
        }

        // The early returns inside this try leave the function directly. device.name can throw
        // SecurityException when the Bluetooth connect permission is not granted, and that also
        // ends in ZPL.
        return try {
            // Get Bluetooth manager safely
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            if (bluetoothManager == null) {
                Log.w(TAG, "Cannot access BluetoothManager")
                return PrinterLanguage.ZPL
            }

            val adapter = bluetoothManager.adapter
            if (adapter == null) {
                Log.w(TAG, "Bluetooth adapter not available")
                return PrinterLanguage.ZPL
            }

            // Get device safely - this can throw IllegalArgumentException
            val device = try {
                // Throws IllegalArgumentException unless the address has the form
                // "00:11:22:AA:BB:CC" with uppercase hex digits.
                adapter.getRemoteDevice(address)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "Invalid Bluetooth address format: $address", e)
                return PrinterLanguage.ZPL
            }

            // Get device name - this can be null
            val deviceName = device.name ?: device.address ?: ""

            // When the name is null the address is used instead. An address holds only hex digits
            // and colons, so it never matches a pattern and detection moves on to the stored
            // preference.
            Log.d(TAG, "Detecting printer from device: $deviceName")

            // Step 1: Try to detect by manufacturer pattern
            val detectedByName = classifyByManufacturer(deviceName)

            // A name match always wins. The stored preference is read only when the name matches
            // nothing, so a saved choice cannot override a recognised manufacturer.
            val resultLanguage = detectedByName
                ?: run {
                    // Step 2: If unknown, check stored preference (suspend function!)
                    Log.d(TAG, "Unknown manufacturer: $deviceName, checking stored preference")
                    // Null means no preference has been saved, not an error.
                    val storedLanguage = dataStoreManager.getPrinterLanguage()

                    storedLanguage ?: run {
                        // Step 3: Default to ZPL
                        Log.d(TAG, "No preference stored, defaulting to ZPL for backward compatibility")
                        PrinterLanguage.ZPL
                    }
                }

            Log.d(TAG, "Detected printer language: $resultLanguage for device: $deviceName")
            resultLanguage

        } catch (e: SecurityException) {
            Log.w(TAG, "Security exception during detection (missing permissions)", e)
            PrinterLanguage.ZPL
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during printer detection", e)
            PrinterLanguage.ZPL
        }
    }

    /**
     * Classify printer type based on manufacturer naming patterns
     * found in the Bluetooth device name.
     *
     * @param deviceName The Bluetooth device name
     * @return PrinterLanguage if known manufacturer, null if unknown
     */
    private fun classifyByManufacturer(deviceName: String): PrinterLanguage? {
        // Returning null here sends an empty name to the stored preference or the default.
        if (deviceName.isBlank()) {
            return null
        }

        val lowerName = deviceName.lowercase()

        // ZPL (Zebra Programming Language) manufacturers
        return when {
            lowerName.contains("zebra") -> {
                Log.d(TAG, "Classified as Zebra (ZPL)")
                PrinterLanguage.ZPL
            }
            // These are plain substring tests anywhere in the name, so any name containing "zm",
            // "zq" or "zd" counts as ZPL. The ZPL branches come first, so a name that also
            // contains "thermal" is still classified as ZPL.
            lowerName.contains("zm", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Zebra ZM series (ZPL)")
                PrinterLanguage.ZPL
            }
            lowerName.contains("zq", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Zebra ZQ series (ZPL)")
                PrinterLanguage.ZPL
            }
            lowerName.contains("zd", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Zebra ZD series (ZPL)")
                PrinterLanguage.ZPL
            }

            // ESC/POS manufacturers
            lowerName.contains("star", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Star Micronics (ESC/POS)")
                PrinterLanguage.ESC_POS
            }
            lowerName.contains("epson", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Epson (ESC/POS)")
                PrinterLanguage.ESC_POS
            }
            lowerName.contains("tm-t", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Epson TM-T series (ESC/POS)")
                PrinterLanguage.ESC_POS
            }
            lowerName.contains("sm-s", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Star SM-S series (ESC/POS)")
                PrinterLanguage.ESC_POS
            }
            lowerName.contains("sunmi", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Sunmi (ESC/POS)")
                PrinterLanguage.ESC_POS
            }
            lowerName.contains("brother", ignoreCase = true) -> {
                Log.d(TAG, "Classified as Brother (ESC/POS)")
                PrinterLanguage.ESC_POS
            }
            lowerName.contains("thermal", ignoreCase = true) -> {
                Log.d(TAG, "Classified as generic thermal (ESC/POS)")
                PrinterLanguage.ESC_POS
            }

            // No match found
            else -> {
                Log.d(TAG, "Unknown manufacturer: $deviceName")
                null
            }
        }
    }
}
