/*
 * Lists the phone's paired Bluetooth devices, or looks one up by address, and describes each as a
 * PrinterDevice with a language from PrinterTypeDetector and a supported flag from a
 * class-then-name heuristic. Both public suspend entry points switch to Dispatchers.IO and check
 * hasBluetoothPermission before touching the adapter. Every failure, whether from permissions, an
 * invalid address or anything else, becomes an empty list or null, so callers never see an
 * exception. getBluetoothAdapter and isPrinterDevice are shared by the listing path and the
 * single-device path.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service for discovering and enumerating Bluetooth thermal printers.
 */
@Singleton
class PrinterDiscoveryService @Inject constructor(
    private val context: Context,
    private val printerTypeDetector: PrinterTypeDetector
) {
    /**
     * name may hold the device address when Bluetooth reports no name, and isSupported comes only
     * from isPrinterDevice, independent of detectedLanguage.
     */
    data class PrinterDevice(
        val address: String,
        val name: String?,
        val detectedLanguage: PrinterLanguage,
        val isSupported: Boolean
    )

    companion object {
        private const val TAG = "PrinterDiscoveryService"
    }

    /**
     * Discovers all paired Bluetooth devices with their supported status.
     */
    suspend fun discoverPrinters(): List<PrinterDevice> = withContext(Dispatchers.IO) {
        Log.d(TAG, "discoverPrinters() called")
        try {
            // Returns an empty list, the same as having no paired devices, so callers cannot tell
            // a missing permission from an empty pairing list.
            if (!hasBluetoothPermission()) {
                Log.w(TAG, "discoverPrinters() - Bluetooth permission not granted")
                return@withContext emptyList()
            }
            Log.d(TAG, "discoverPrinters() - Permission granted, calling getPairedPrinterDevices()")

            // getPairedPrinterDevices catches its own exceptions, so the catches below mainly
            // cover the permission check and the dispatcher switch.
            val printers = getPairedPrinterDevices()
            Log.d(TAG, "discoverPrinters() - getPairedPrinterDevices() returned ${printers.size} devices")
            printers
        } catch (e: SecurityException) {
            Log.w(TAG, "discoverPrinters() - SecurityException during printer discovery (missing permissions)", e)
            emptyList()
        } catch (e: Exception) {
            Log.e(TAG, "discoverPrinters() - Unexpected error during printer discovery", e)
            emptyList()
        }
    }

    /**
     * Gets a printer device by its Bluetooth address.
     */
    suspend fun getDevice(address: String): PrinterDevice? = withContext(Dispatchers.IO) {
        try {
            if (!hasBluetoothPermission()) {
                Log.w(TAG, "Bluetooth permission not granted")
                return@withContext null
            }

            val bluetoothAdapter = getBluetoothAdapter() ?: return@withContext null

            // getRemoteDevice throws on an invalid address
            val bluetoothDevice: BluetoothDevice = try {
                bluetoothAdapter.getRemoteDevice(address)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "Invalid Bluetooth address: $address", e)
                return@withContext null
            }
            
            // The name falls back first to the device's own address and then to the caller's
            // string, so it is never null here.
            val deviceName = bluetoothDevice.name ?: bluetoothDevice.address ?: address
            // Language detection runs for any valid address, even when the device turns out not to
            // be a printer.
            val detectedLanguage = printerTypeDetector.detectPrinterLanguage(address)
            // Uses the non-null fallback name, so a device with no Bluetooth name is matched
            // against the address text.
            val isSupported = isPrinterDevice(bluetoothDevice, deviceName)

            PrinterDevice(
                address = address,
                name = deviceName,
                detectedLanguage = detectedLanguage,
                isSupported = isSupported
            )
        } catch (e: SecurityException) {
            Log.w(TAG, "SecurityException getting device (missing permissions)", e)
            null
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error getting device", e)
            null
        }
    }

    /**
     * Checks if Bluetooth permission is granted.
     */
    fun hasBluetoothPermission(): Boolean {
        val adapter = getBluetoothAdapter() ?: return false
        
        // From API 31 (S), the runtime permission is BLUETOOTH_CONNECT; older releases use the
        // legacy BLUETOOTH permission.
        val perm = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            android.Manifest.permission.BLUETOOTH_CONNECT
        } else {
            android.Manifest.permission.BLUETOOTH
        }
        
        // Below S the adapter must also be switched on, so a disabled adapter returns false there;
        // from S on, a disabled adapter still counts as permitted.
        return ActivityCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED &&
                (adapter.isEnabled || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
    }

    /**
     * Retrieves the Bluetooth adapter.
     */
    private fun getBluetoothAdapter(): android.bluetooth.BluetoothAdapter? {
        return try {
            // The safe cast yields null instead of throwing if the service is missing or of
            // another type.
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager
            bluetoothManager?.adapter
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get Bluetooth adapter", e)
            null
        }
    }

    /**
     * Gets all paired Bluetooth devices with their supported status, supported ones first.
     */
    private suspend fun getPairedPrinterDevices(): List<PrinterDevice> {
        val bluetoothAdapter = getBluetoothAdapter()
        if (bluetoothAdapter == null) {
            Log.w(TAG, "getPairedPrinterDevices() - Bluetooth adapter is null")
            return emptyList()
        }

        Log.d(TAG, "getPairedPrinterDevices() - Bluetooth adapter found, checking for paired devices")
        
        try {
            // Reading bondedDevices without the connect permission raises SecurityException, which
            // the catch below turns into an empty list.
            val pairedDevices = bluetoothAdapter.bondedDevices
            Log.d(TAG, "getPairedPrinterDevices() - Total paired devices found: ${pairedDevices.size}")
            
            if (pairedDevices.isEmpty()) {
                Log.w(TAG, "getPairedPrinterDevices() - No paired devices at all")
                return emptyList()
            }
            
            // Non-printers are kept with isSupported false, not dropped; only devices lacking an
            // address are skipped.
            val printers = pairedDevices
                .mapNotNull { device ->
                    val deviceName = device.name ?: device.address
                    
                    // This can only be true when both name and address are null.
                    if (deviceName == null) {
                        Log.w(TAG, "  Device skipped: no name or address - ${device}")
                        return@mapNotNull null
                    }
                    
                    val address = device.address
                    if (address == null) {
                        Log.w(TAG, "  Device skipped: no address - $deviceName")
                        return@mapNotNull null
                    }
                    
                    Log.d(TAG, "  Checking device: $deviceName ($address)")
                    
                    // Check whether it looks like a printer by Bluetooth class or name
                    val isPrinter = isPrinterDevice(device, deviceName)
                    
                    if (!isPrinter) {
                        Log.d(TAG, "    → Not a printer by class/name pattern")
                    } else {
                        Log.d(TAG, "    → Is a printer")
                    }
                    
                    // Detect printer language
                    Log.d(TAG, "    → Is a printer, detecting language...")
                    // Language is detected for every paired device, whether or not isPrinter is
                    // true.
                    val detectedLanguage = printerTypeDetector.detectPrinterLanguage(address)
                    Log.d(TAG, "    → Detected language: $detectedLanguage")
                    
                    PrinterDevice(
                        address = address,
                        name = deviceName,
                        detectedLanguage = detectedLanguage,
                        isSupported = isPrinter
                    )
                }
                .sortedWith(compareByDescending<PrinterDevice> { it.isSupported }
                    .thenBy { it.name })
            
            Log.d(TAG, "getPairedPrinterDevices() - Filtered to ${printers.size} printer devices")
            return printers
        } catch (e: SecurityException) {
            Log.w(TAG, "SecurityException accessing paired devices", e)
            return emptyList()
        } catch (e: Exception) {
            Log.e(TAG, "Error getting paired devices", e)
            return emptyList()
        }
    }

    /**
     * Checks if a Bluetooth device is a thermal printer.
     * Uses Bluetooth class and device name patterns to identify all printer types.
     */
    private fun isPrinterDevice(device: BluetoothDevice, deviceName: String): Boolean {
        // Check Bluetooth class first
        try {
            // Reading the class can throw; any exception only skips to the name check rather than
            // rejecting the device.
            val bluetoothClass = device.bluetoothClass
            if (bluetoothClass != null) {
                val majorClass = bluetoothClass.majorDeviceClass
                val deviceClass = bluetoothClass.deviceClass
                
                Log.d(TAG, "    Bluetooth Class - Major: $majorClass, Device: $deviceClass")
                
                // Major device class 0x0600 = Imaging device (includes printers, scanners, cameras)
                val isImagingDevice = majorClass == 0x0600
                
                // Minor device class 0x0680 = Printer (not scanner, camera, etc.)
                val isPrinterClass = deviceClass == 0x0680
                
                // Both tests must pass, so scanners and cameras with the imaging major class
                // are not accepted here.
                if (isImagingDevice && isPrinterClass) {
                    Log.d(TAG, "    ✓ Is a printer (Bluetooth Class IMAGING: $isImagingDevice, Printer class: $isPrinterClass)")
                    return true
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "    Could not read Bluetooth Class: ${e.message}")
        }
        
        // Fallback: check by device name patterns
        if (deviceName.isBlank()) {
            Log.d(TAG, "    Device name is blank and Bluetooth class not recognized")
            return false
        }
        
        // Each keyword is a case-insensitive substring test, and one hit is enough, so short
        // entries such as "pt", "zm" or "pos" also match inside longer unrelated names.
        val isPrinterByName = listOf(
            "zebra",
            "zm",
            "zq",
            "zd",
            "star",
            "epson",
            "tm-t",
            "sm-s",
            "sunmi",
            "brother",
            "thermal",
            "printer",
            "print",
            "receipt",
            "pos",
            "pt",
            "mtp",
            "rpp"
        ).any { keyword -> 
            deviceName.contains(keyword, ignoreCase = true) 
        }
        
        Log.d(TAG, "    Device name check - '$deviceName' matches printer patterns: $isPrinterByName")
        return isPrinterByName
    }
}
