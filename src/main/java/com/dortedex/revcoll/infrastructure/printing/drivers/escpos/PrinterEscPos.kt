/*
 * Sends an ESC/POS command string to a Bluetooth thermal printer and reports the outcome as a
 * Result rather than by throwing. start rejects blank documents, a missing adapter, missing
 * permission, a disabled radio and an unset printer address before any connection is tried.
 * sendDocument then gets an SPP socket from connectBluetoothSocket, which makes up to three
 * attempts, and writes the ISO-8859-1 bytes in 4096-byte chunks with short pauses between them.
 * Each call opens and closes its own socket, so no connection state lives between prints. Every
 * failure becomes a PrinterEscPosException wrapped in Result.failure.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers.escpos

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDriver
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFeature
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * ESC/POS Printer Driver for thermal printers.
 * 
 * Communication: Bluetooth SPP (Serial Port Profile)
 * 
 * Features:
 * - Bluetooth socket communication
 * - Chunked transmission for large documents
 * - Connection retry logic
 * - Errors reported as Result failures
 * 
 * @see PrinterDriver interface
 */
@Singleton
class PrinterEscPos @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val context: Context
) : PrinterDriver {

    companion object {
        private const val TAG = "PrinterEscPos"
        /**
         * Documents up to this size go out in one write. A 10000-byte document becomes three
         * chunks of 4096, 4096 and 1808 bytes.
         */
        private const val CHUNK_SIZE_BYTES = 4096  // 4KB chunks
        private const val CHUNK_DELAY_MS = 50L     // Delay between chunks
        /**
         * Gives at most three connect attempts with two 500 ms waits between them, so retry waits
         * add up to 1000 ms before connecting gives up.
         */
        private const val MAX_CONNECTION_RETRIES = 3
        private const val RETRY_DELAY_MS = 500L
        
        // Standard Serial Port Profile (SPP) UUID for Bluetooth printers
        private val SERIAL_PORT_PROFILE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    override fun getSupportedLanguage(): PrinterLanguage = PrinterLanguage.ESC_POS

    /**
     * This when has no else branch, so it compiles only while it covers every PrinterFeature
     * value. Adding a feature therefore forces a new branch here.
     */
    override fun supportsFeature(feature: PrinterFeature): Boolean {
        // All listed features are reported as supported
        return when (feature) {
            PrinterFeature.CUTTER -> true
            PrinterFeature.BARCODE_1D -> true
            PrinterFeature.BARCODE_2D -> true
            PrinterFeature.GRAPHICS -> true
            PrinterFeature.BOLD -> true
            PrinterFeature.UNDERLINE -> true
            PrinterFeature.FONT_SIZE -> true
        }
    }

    override fun getPrinterType(): String = "ESC/POS Thermal Printer"

    /**
     * Start printing with ESC/POS pipeline.
     * 
     * @param document ESC/POS command sequence as String (ISO-8859-1 encoded)
     * @return Result indicating success or failure
     */
    override suspend fun start(document: String): Result<Unit> = withContext(Dispatchers.IO) {
        // 1. Validate document content
        if (document.isBlank()) {
            // isBlank also rejects whitespace-only strings, so those never reach the printer.
            return@withContext Result.failure(
                PrinterEscPosException("Document content is empty")
            )
        }

        // 2. Check device capabilities
        if (!isBluetoothSupported()) {
            return@withContext Result.failure(
                PrinterEscPosException("Bluetooth is not supported on this device")
            )
        }

        // This returns false for a missing permission and also for a turned-off adapter, which is
        // why the message names both causes.
        if (!hasBluetoothPermission()) {
            return@withContext Result.failure(
                PrinterEscPosException("Bluetooth permission denied or Bluetooth disabled")
            )
        }

        // 3. Get printer MAC address from settings
        val printerMacAddress = dataStoreManager.getPrinterMacAddress()
        // The address is read fresh on every print, so a changed setting applies to the next call.
        if (printerMacAddress.isNullOrBlank()) {
            return@withContext Result.failure(
                PrinterEscPosException("No printer configured")
            )
        }

        sendDocument(printerMacAddress, document)
    }

    /**
     * Send ESC/POS document via Bluetooth.
     * Large documents are broken into chunks with delays between them.
     */
    private suspend fun sendDocument(
        printerAddress: String,
        document: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // The socket is declared outside try so that finally can close it on every path, including
        // the early returns below.
        var socket: BluetoothSocket? = null
        return@withContext try {
            // Establish Bluetooth connection
            socket = connectBluetoothSocket(printerAddress)
            // connectBluetoothSocket returns null for all of its failures, so the specific cause
            // only appears in the log.
            if (socket == null) {
                return@withContext Result.failure(
                    PrinterEscPosException("Failed to connect to printer")
                )
            }

            // Get output stream for writing data
            val outputStream = socket.outputStream
            if (outputStream == null) {
                return@withContext Result.failure(
                    PrinterEscPosException("Cannot obtain output stream")
                )
            }

            // Convert document to bytes
            val bytes = document.toByteArray(Charsets.ISO_8859_1)
            // ISO-8859-1 maps each character up to U+00FF to exactly one byte, so byte values
            // 0–255 encoded as chars pass through unchanged. Characters above U+00FF are replaced
            // by '?'.
            Log.d(TAG, "Sending document: ${bytes.size} bytes")

            // Single-chunk for small documents
            if (bytes.size <= CHUNK_SIZE_BYTES) {
                outputStream.write(bytes)
                outputStream.flush()
            } else {
                // Multi-chunk for large documents
                val chunkCount = (bytes.size + CHUNK_SIZE_BYTES - 1) / CHUNK_SIZE_BYTES
                var offset = 0
                var chunkNumber = 1

                // chunkCount is a ceiling division, e.g. (10000 + 4095) / 4096 = 3, and it is used
                // only in log messages. The loop itself is driven by offset.
                while (offset < bytes.size) {
                    // Only the last chunk can be shorter than CHUNK_SIZE_BYTES.
                    val chunkLength = minOf(CHUNK_SIZE_BYTES, bytes.size - offset)
                    outputStream.write(bytes, offset, chunkLength)
                    outputStream.flush()

                    Log.v(TAG, "Sent chunk $chunkNumber/$chunkCount ($chunkLength bytes)")

                    offset += chunkLength
                    chunkNumber++

                    // Delay between chunks
                    if (offset < bytes.size) {
                        // The pause applies only between chunks, so a three-chunk document waits
                        // twice, 100 ms in total.
                        delay(CHUNK_DELAY_MS)
                    }
                }

                Log.d(TAG, "All $chunkCount chunks sent successfully")
            }

            Log.d(TAG, "Document sent successfully to ESC/POS printer")
            Result.success(Unit)
        } catch (e: IOException) {
            // IOExceptions come from connect-independent stream writes or flushes here, since
            // connection errors are already turned into null.
            Log.e(TAG, "IOException while communicating with printer", e)
            Result.failure(
                PrinterEscPosException("Bluetooth communication failed: ${e.message}")
            )
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during printing", e)
            Result.failure(
                PrinterEscPosException("Print failed: ${e.message}")
            )
        } finally {
            // This runs after the return value is computed, so the socket is closed even after a
            // successful write.
            safeCloseSocket(socket)
        }
    }

    /**
     * Establish Bluetooth connection with retry logic.
     * Uses Serial Port Profile (SPP) for thermal printer communication.
     */
    private suspend fun connectBluetoothSocket(printerAddress: String): BluetoothSocket? {
        return withContext(Dispatchers.IO) {
            // sendDocument is only reached with a non-blank address, so this guard matters only
            // for other callers.
            if (printerAddress.isBlank()) {
                Log.e(TAG, "Printer address is empty")
                return@withContext null
            }

            var lastException: Exception? = null

            // attempt counts from 0, so the logs show attempt + 1 (1 to 3).
            repeat(MAX_CONNECTION_RETRIES) { attempt ->
                try {
                    // Get Bluetooth manager and adapter
                    val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE)
                        // A missing manager or adapter ends the method at once with no retry,
                        // because retrying could not change the outcome.
                        as? BluetoothManager ?: return@withContext null

                    val bluetoothAdapter = bluetoothManager.adapter ?: return@withContext null

                    // Check BLUETOOTH_CONNECT permission on API 31+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // getRemoteDevice and connect need BLUETOOTH_CONNECT on API 31 and above,
                        // so the check is repeated right before they are used.
                        if (ActivityCompat.checkSelfPermission(
                                context,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Log.e(TAG, "BLUETOOTH_CONNECT permission not granted")
                            return@withContext null
                        }
                    }

                    // Get remote device and create socket
                    val device = bluetoothAdapter.getRemoteDevice(printerAddress)
                    // getRemoteDevice throws IllegalArgumentException for a malformed address.
                    // That lands in the generic catch below and ends without retrying.
                    val socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID)

                    // Connect to printer
                    try {
                        // A socket whose connect fails is closed before rethrowing, so failed
                        // attempts leave no open sockets. IOExceptions then reach the retry
                        // branch.
                        socket.connect()
                    } catch (e: Exception) {
                        safeCloseSocket(socket)
                        throw e
                    }

                    Log.d(TAG, "Connected to ESC/POS printer on attempt ${attempt + 1}")
                    return@withContext socket
                } catch (e: IOException) {
                    lastException = e
                    Log.w(TAG, "Connection attempt ${attempt + 1} failed: ${e.message}")

                    // The wait is skipped after the final attempt, because no attempt follows it.
                    if (attempt < MAX_CONNECTION_RETRIES - 1) {
                        delay(RETRY_DELAY_MS)
                    }
                } catch (e: Exception) {
                    // Non-IO errors are treated as permanent: the method stops immediately instead
                    // of retrying.
                    lastException = e
                    Log.e(TAG, "Unexpected error on connection attempt ${attempt + 1}", e)
                    return@withContext null
                }
            }

            // This is reached only when all three attempts threw IOException.
            Log.e(TAG, "Failed to connect after $MAX_CONNECTION_RETRIES attempts", lastException)
            null
        }
    }

    /**
     * Safely close Bluetooth socket with error handling.
     */
    private fun safeCloseSocket(socket: BluetoothSocket?) {
        // Close errors are only logged, so a failing close in sendDocument's finally never
        // replaces the print Result.
        try {
            socket?.close()
        } catch (e: IOException) {
            Log.w(TAG, "Error closing Bluetooth socket", e)
        }
    }

    /**
     * Check if device has Bluetooth support.
     */
    private fun isBluetoothSupported(): Boolean {
        // Bluetooth counts as supported only when the system service exists and has an adapter.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE)
            as? BluetoothManager ?: return false
        val adapter = bluetoothManager.adapter
        return adapter != null
    }

    /**
     * Check if Bluetooth permission exists and is enabled.
     */
    private fun hasBluetoothPermission(): Boolean {
        // Check BLUETOOTH_CONNECT permission
        val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above the runtime permission is BLUETOOTH_CONNECT. Older versions
            // check the legacy BLUETOOTH permission.
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!permissionGranted) {
            Log.e(TAG, "Bluetooth permission not granted")
            return false
        }

        // Check if Bluetooth adapter is enabled
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE)
            as? BluetoothManager ?: return false
        val adapter = bluetoothManager.adapter ?: return false

        // After the permission checks the result is the adapter's enabled state, so a radio that
        // is switched off yields false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            adapter.isEnabled
        } else {
            adapter.isEnabled
        }
    }
}
