/*
 * Prints a ZPL document on a Zebra printer over Bluetooth and reports every outcome as a Result
 * instead of throwing. The start method checks the document, Bluetooth support, permission and the
 * radio, reads the saved printer address, opens a connection with retries and builds a
 * ZebraPrinter. It then hands off to printDocument, which reads the printer status and either
 * sends the ZPL through printZpl or turns the not-ready state into a message in
 * handlePrinterErrors. Once a connection is open, every exit path closes it through safeClose,
 * which tolerates repeated closes. The public Bluetooth helpers let a caller show the state or ask
 * the user to turn Bluetooth on.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers.zebra

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDriver
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFeature
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.comm.Connection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.printer.PrinterStatus
import com.zebra.sdk.printer.SGD
import com.zebra.sdk.printer.ZebraPrinter
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Printer implementation for Zebra printers.
 *
 * Supports Bluetooth communication using the Zebra Link-OS SDK.
 */
@Singleton
class PrinterZebra @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val context: Context,
) : PrinterDriver {
    /**
     * MAX_CONNECTION_RETRIES counts total attempts, not extra ones: 3 means up to three opens with
     * RETRY_DELAY_MS waits after the first and second failures, so about 1000 ms of waiting at
     * most, plus the time each open takes.
     */
    companion object {
        private const val TAG = "PrinterZebra"
        private const val RETRY_DELAY_MS = 500L
        private const val MAX_CONNECTION_RETRIES = 3
    }

    override fun getSupportedLanguage(): PrinterLanguage = PrinterLanguage.ZPL

    /**
     * The when has no else branch, so a new PrinterFeature value is a compile error here until it
     * gets an answer.
     */
    override fun supportsFeature(feature: PrinterFeature): Boolean =
        when (feature) {
            PrinterFeature.CUTTER -> true
            PrinterFeature.BARCODE_1D -> true
            PrinterFeature.BARCODE_2D -> true // QR codes, etc.
            PrinterFeature.GRAPHICS -> true
            PrinterFeature.BOLD,
            PrinterFeature.UNDERLINE,
            PrinterFeature.FONT_SIZE,
            -> true
        }

    override fun getPrinterType(): String = "Zebra Thermal Printer"

    /**
     * Checks if Bluetooth is available and permissions are granted.
     * @return true if printer can be used, false otherwise
     */
    private fun hasBluetoothPermission(): Boolean {
        // Support is checked first, so a device with no adapter returns false before any
        // permission lookup.
        if (!isBluetoothSupported()) return false

        // From API 31 (S) the runtime BLUETOOTH_CONNECT permission applies; older versions use the
        // install-time BLUETOOTH permission.
        val hasPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH,
                ) == PackageManager.PERMISSION_GRANTED
            }

        if (!hasPermission) {
            Log.e(TAG, "bluetooth_permission_not_granted")
            return false
        }

        // False is also returned when the radio is off, so a false result does not mean the
        // permission is missing; start tells the two cases apart with getBluetoothStatus.
        if (!isBluetoothEnabled()) {
            Log.w(TAG, "bluetooth_not_enabled")
            return false
        }

        return true
    }

    /**
     * Returns null only on API 31 and later without BLUETOOTH_CONNECT, so the caller must get that
     * permission before it can ask the user to turn Bluetooth on; older versions always get an
     * intent.
     */
    fun createBluetoothEnableIntent(): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            } else {
                null
            }
        } else {
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        }

    /**
     * The first failing check wins: a device with no adapter reports NOT_SUPPORTED even without
     * permission, and DISABLED appears only once the permission is held.
     */
    fun getBluetoothStatus(): BluetoothStatus =
        when {
            !isBluetoothSupported() -> BluetoothStatus.NOT_SUPPORTED

            !(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT,
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH,
                    ) == PackageManager.PERMISSION_GRANTED
                }
            ) -> BluetoothStatus.PERMISSION_REQUIRED

            !isBluetoothEnabled() -> BluetoothStatus.DISABLED

            else -> BluetoothStatus.READY
        }

    fun isBluetoothSupported(): Boolean {
        // The safe cast gives null when the service is missing or is of another type, and that is
        // treated as no Bluetooth.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        if (bluetoothManager == null) {
            Log.e(TAG, "bluetooth_manager_not_available")
            return false
        }

        val adapter = bluetoothManager.adapter
        val isSupported = adapter != null

        if (!isSupported) Log.e(TAG, "bluetooth_is_not_supported")
        return isSupported
    }

    /**
     * Unlike isBluetoothSupported, this logs nothing when the manager or adapter is missing. On
     * API 31 and later it returns false without BLUETOOTH_CONNECT even if the radio is on, and the
     * && skips reading isEnabled in that case.
     */
    fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager ?: return false
        val adapter = bluetoothManager.adapter ?: return false

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT,
            ) == PackageManager.PERMISSION_GRANTED &&
                adapter.isEnabled
        } else {
            adapter.isEnabled
        }
    }

    /**
     * Creates a ZebraPrinter from a connection
     */
    private fun getZebraPrinter(connection: Connection): ZebraPrinter? {
        // The factory needs an open connection to ask the printer for its language; a closed one
        // returns null here, and start then closes it.
        if (!connection.isConnected) {
            Log.w(TAG, "Connection is not established")
            return null
        }

        // Both failure branches close the connection, and start closes it again on null, which
        // safeClose absorbs.
        return try {
            ZebraPrinterFactory.getInstance(connection)
        } catch (e: ZebraPrinterLanguageUnknownException) {
            Log.e(TAG, "zebraPrinter: Failed to get printer - unknown language", e)
            safeClose(connection)
            null
        } catch (e: ConnectionException) {
            Log.e(TAG, "zebraPrinter: Failed to get printer - connection error", e)
            safeClose(connection)
            null
        }
    }

    /**
     * Returns an opened connection or null, and the caller owns closing it; a blank address
     * returns null without any attempt.
     */
    private suspend fun getConnection(printerAddress: String): Connection? {
        if (printerAddress.isBlank()) {
            Log.e(TAG, "Printer address is empty or blank")
            return null
        }

        var connection: Connection? = null

        // Example with 3 attempts: fail, wait 500 ms, fail, wait 500 ms, fail, log, then return
        // null.
        for (attempt in 0 until MAX_CONNECTION_RETRIES) {
            try {
                // Each attempt builds a new BluetoothConnection, so a failed open leaves no state
                // for the next try.
                val bluetoothConnection = BluetoothConnection(printerAddress)
                bluetoothConnection.open()
                connection = bluetoothConnection
                Log.d(TAG, "Connection established on attempt ${attempt + 1}")
                return connection
            } catch (e: ConnectionException) {
                Log.e(TAG, "Connection attempt ${attempt + 1} failed", e)

                connection?.let { safeClose(it) }

                // If this isn't the last attempt, wait before retrying
                if (attempt < MAX_CONNECTION_RETRIES - 1) {
                    Log.d(TAG, "Retrying in ${RETRY_DELAY_MS}ms...")
                    delay(RETRY_DELAY_MS)
                } else {
                    Log.e(TAG, "All $MAX_CONNECTION_RETRIES connection attempts failed")
                }
            }
        }
        return null
    }

    /**
     * Runs on the IO dispatcher because the SDK calls block. The checks go from cheap to costly,
     * and no connection is opened until the address is known.
     */
    override suspend fun start(document: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            if (document.isBlank()) {
                return@withContext Result.failure(PrinterZebraException("Invalid print data provided"))
            }

            // Check Bluetooth availability
            if (!isBluetoothSupported()) {
                return@withContext Result.failure(
                    PrinterZebraException("Bluetooth is not supported on this device"),
                )
            }

            // hasBluetoothPermission also returns false when Bluetooth is off, so the Bluetooth
            // status is checked again to pick the message.
            if (!hasBluetoothPermission()) {
                val errorMessage =
                    when {
                        // This branch yields DISABLED only when the permission is held and the
                        // radio is off; every other case gets the permission message.
                        getBluetoothStatus() == BluetoothStatus.DISABLED -> {
                            "Bluetooth is not enabled. Please enable Bluetooth to print."
                        }

                        else -> {
                            "Bluetooth permission not granted. Please grant Bluetooth permissions."
                        }
                    }
                return@withContext Result.failure(PrinterZebraException(errorMessage))
            }

            // Get printer address
            val printerAddress =
                dataStoreManager.getPrinterMacAddress()?.takeIf { it.isNotBlank() }
                    ?: return@withContext Result.failure(
                        PrinterZebraException("No printer configured"),
                    )

            // From here on, each failure path must close this connection.
            val connection =
                getConnection(printerAddress)
                    ?: return@withContext Result.failure(
                        PrinterZebraException("Failed to establish printer connection"),
                    )

            val printer =
                getZebraPrinter(connection)
                    ?: run {
                        // getZebraPrinter may have closed it already; the extra close is harmless.
                        safeClose(connection)
                        return@withContext Result.failure(
                            PrinterZebraException("Unable to initialize printer"),
                        )
                    }

            // Ownership of the connection passes to printDocument, whose finally block closes it.
            return@withContext printDocument(connection, printer, document)
        }

    private fun printDocument(
        connection: Connection,
        printer: ZebraPrinter,
        zpl: String,
    ): Result<Unit> =
        try {
            // If the Link-OS wrapper cannot be created it becomes null, and the status falls back
            // to the basic printer.currentStatus.
            val linkOsPrinter = runCatching { ZebraPrinterFactory.createLinkOsPrinter(printer) }.getOrNull()
            val printerStatus = runCatching { linkOsPrinter?.currentStatus ?: printer.currentStatus }
                .getOrElse {
                    // This return leaves printDocument from inside the lambda, and the finally
                    // block still closes the connection.
                    return Result.failure(
                        PrinterZebraException("Unable to get printer status"),
                    )
                }

            if (printerStatus.isReadyToPrint) {
                printZpl(connection, printer, zpl)
            } else {
                // handlePrinterErrors closes the connection, and the finally block closes it a
                // second time through safeClose.
                handlePrinterErrors(printerStatus, connection)
            }
        } catch (e: ConnectionException) {
            Log.e(TAG, "Print operation failed", e)
            Result.failure(PrinterZebraException("Print operation failed: ${e.message}"))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during printing", e)
            Result.failure(PrinterZebraException("Unexpected printing error occurred"))
        } finally {
            safeClose(connection)
        }

    private fun printZpl(
        connection: Connection,
        printer: ZebraPrinter,
        zpl: String,
    ): Result<Unit> =
        try {
            // The language is read again after the SGD switch below, so the ZPL check uses the
            // value reported after the switch. A failed switch is only logged and does not stop the job.
            runCatching {
                // Sets the printer setting device.languages to zpl; a failure is logged and does
                // not stop the job.
                SGD.SET("device.languages", "zpl", connection)
            }.onFailure {
                Log.w(TAG, "Failed to set printer language", it)
            }
            // A new ZebraPrinter instance is built to read the language after the switch, and its
            // exceptions land in the catches below. The comparison uses the SDK's own
            // PrinterLanguage, written out in full because the import points to the app's enum of
            // that name.
            val printerLanguage = ZebraPrinterFactory.getInstance(connection).printerControlLanguage

            if (printerLanguage == com.zebra.sdk.printer.PrinterLanguage.ZPL) {
                // The document string is sent to the printer as it is, with no change.
                printer.sendCommand(zpl)
                Log.d(TAG, "Print job sent successfully")
                Result.success(Unit)
            } else {
                Log.e(TAG, "Printer language not supported: $printerLanguage")
                Result.failure(PrinterZebraException("Printer language not supported"))
            }
        } catch (e: ConnectionException) {
            Log.e(TAG, "Connection failure during print", e)
            Result.failure(PrinterZebraException("Connection failure: ${e.message}"))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during ZPL printing", e)
            Result.failure(PrinterZebraException("Print command failed"))
        }

    /**
     * The first matching condition wins, so an open head is reported even if the printer is also
     * paused or out of paper; any other not-ready reason gets the generic message.
     */
    private fun handlePrinterErrors(
        printerStatus: PrinterStatus,
        connection: Connection,
    ): Result<Unit> {
        val errorMessage =
            when {
                printerStatus.isHeadOpen -> {
                    Log.i(TAG, "Printer head is open")
                    "Printer head is open - please close it"
                }

                printerStatus.isPaused -> {
                    Log.i(TAG, "Printer is paused")
                    "Printer is paused - please resume printing"
                }

                printerStatus.isPaperOut -> {
                    Log.i(TAG, "Printer is out of paper")
                    "Printer is out of paper - please refill"
                }

                else -> {
                    Log.w(TAG, "Unknown printer error state")
                    "Printer is not ready - please check status"
                }
            }

        safeClose(connection)
        return Result.failure(PrinterZebraException(errorMessage))
    }

    /**
     * Close errors are logged, not thrown, so double closes and closes inside finally blocks
     * cannot replace the Result already built.
     */
    private fun safeClose(connection: Connection) {
        runCatching { connection.close() }
            .onFailure {
                Log.e(TAG, "Failed to close connection gracefully", it)
            }
    }

    /**
     * Values returned by getBluetoothStatus, in the order it checks them.
     */
    enum class BluetoothStatus {
        NOT_SUPPORTED, // Hardware doesn't support Bluetooth
        PERMISSION_REQUIRED, // Permissions not granted
        DISABLED, // Bluetooth is disabled
        READY, // Ready to use
    }
}
