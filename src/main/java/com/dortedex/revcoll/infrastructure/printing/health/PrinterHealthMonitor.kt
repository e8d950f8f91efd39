/*
 * Keeps a StateFlow of printer health current through periodic, on-demand and
 * Bluetooth-state-triggered checks. startMonitoring registers a receiver for adapter state changes
 * and launches a loop on an IO scope that checks once at start and again after each interval;
 * stopMonitoring cancels that loop and unregisters the receiver. Each check publishes Checking,
 * then runs early-return gates (Bluetooth service, adapter, permission, enabled, stored MAC
 * address) before probing the printer. The probe goes through the Zebra SDK when the stored
 * language is ZPL and through a plain RFCOMM socket otherwise, and each probe closes its
 * connection in a finally block.
 */
package com.dortedex.revcoll.infrastructure.printing.health

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.printer.ZebraPrinterFactory
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Monitors printer health and connection status.
 * 
 * This class periodically checks:
 * - Bluetooth adapter status
 * - Paired printer connectivity
 * - Printer status (for Zebra printers via SDK)
 * 
 * Usage:
 * ```kotlin
 * healthMonitor.startMonitoring()
 * 
 * // Observe health status
 * healthMonitor.health.collect { health ->
 *     when (health) {
 *         is PrinterHealth.Ready -> showReady()
 *         is PrinterHealth.Disconnected -> showDisconnected()
 *         is PrinterHealth.Error -> showError(health.message)
 *         // ...
 *     }
 * }
 * 
 * // Check on-demand
 * val currentHealth = healthMonitor.checkHealth()
 * 
 * // Stop monitoring when done
 * healthMonitor.stopMonitoring()
 * ```
 */
@Singleton
class PrinterHealthMonitor @Inject constructor(
    private val context: Context,
    private val dataStoreManager: DataStoreManager
) {
    
    companion object {
        private const val TAG = "PrinterHealthMonitor"
        
        /** Default interval between health checks (60 seconds) */
        private const val DEFAULT_CHECK_INTERVAL_MS = 60_000L
        
        /** Timeout for Bluetooth operations */
        private const val BLUETOOTH_CONNECT_TIMEOUT_MS = 5000L
        
        /** Serial Port Profile UUID used for RFCOMM connections */
        private val SERIAL_PORT_PROFILE_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
    
    /**
     * SupervisorJob keeps one failed child, such as a receiver-launched check, from cancelling the
     * scope and blocking later launches; IO suits the blocking Bluetooth calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds only the periodic loop; checks launched by the receiver run outside it, so
     * stopMonitoring does not cancel them.
     */
    private var monitoringJob: Job? = null
    /**
     * Keeps registration and unregistration paired, so repeated start or stop calls do not
     * register or unregister the receiver twice.
     */
    private var isReceiverRegistered = false
    
    /**
     * Stays Unknown until the first check or broadcast writes a value.
     */
    private val _health = MutableStateFlow<PrinterHealth>(PrinterHealth.Unknown)
    
    /**
     * Current printer health status (reactive StateFlow).
     */
    val health: StateFlow<PrinterHealth> = _health.asStateFlow()
    
    /**
     * Bluetooth state change receiver.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra yields ERROR, which matches neither branch below and is ignored,
                // as are the TURNING_ON and TURNING_OFF states.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                Log.d(TAG, "Bluetooth state changed: $state")
                
                when (state) {
                    // A fresh check runs on the shared scope as soon as the adapter is on, without
                    // waiting for the next interval.
                    BluetoothAdapter.STATE_ON -> {
                        // Bluetooth turned on - trigger health check
                        scope.launch { checkHealth() }
                    }
                    // Sets Disconnected directly without a check, the same result
                    // performHealthCheck gives for a disabled adapter.
                    BluetoothAdapter.STATE_OFF -> {
                        // Bluetooth turned off
                        _health.value = PrinterHealth.Disconnected
                    }
                }
            }
        }
    }
    
    /**
     * Starts periodic health monitoring.
     * 
     * @param intervalMs Interval between health checks in milliseconds
     */
    fun startMonitoring(intervalMs: Long = DEFAULT_CHECK_INTERVAL_MS) {
        // Cancelling first means a second start, for example with a new interval, replaces the
        // loop instead of running two.
        monitoringJob?.cancel()
        registerBluetoothReceiver()
        
        monitoringJob = scope.launch {
            Log.i(TAG, "Starting health monitoring with ${intervalMs}ms interval")
            
            // Initial health check
            checkHealth()
            
            // Periodic checks
            while (isActive) {
                // The wait starts after each check finishes, so with 60000 ms the checks come
                // about 60 s plus the previous check's duration apart. A cancel during the wait
                // ends the loop here.
                delay(intervalMs)
                checkHealth()
            }
        }
    }
    
    /**
     * Stops health monitoring.
     */
    fun stopMonitoring() {
        Log.i(TAG, "Stopping health monitoring")
        monitoringJob?.cancel()
        monitoringJob = null
        // After this, adapter on and off events no longer touch health until monitoring starts
        // again.
        unregisterBluetoothReceiver()
    }
    
    /**
     * Performs a single on-demand health check.
     * 
     * This can be called manually for immediate feedback.
     * 
     * @return PrinterHealth status
     */
    suspend fun checkHealth(): PrinterHealth = withContext(Dispatchers.IO) {
        // The loop, the receiver and manual callers can run checks at once, so writes can
        // interleave and the last check to finish sets the final value.
        _health.value = PrinterHealth.Checking
        
        // Exceptions escaping performHealthCheck, such as from DataStoreManager, become an Error
        // result instead of reaching the caller.
        val result = try {
            performHealthCheck()
        } catch (e: Exception) {
            Log.e(TAG, "Health check failed with exception", e)
            PrinterHealth.Error("Health check failed: ${e.message}")
        }
        
        _health.value = result
        result
    }
    
    /**
     * Returns at the first failing gate, so only the first problem in the order service, adapter,
     * permission, enabled, MAC address is reported.
     */
    private suspend fun performHealthCheck(): PrinterHealth {
        // Check Bluetooth adapter
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            ?: return PrinterHealth.Error("Bluetooth not supported")
        
        val bluetoothAdapter = bluetoothManager.adapter
            ?: return PrinterHealth.Error("Bluetooth adapter not available")
        
        // Check permissions
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above the runtime BLUETOOTH_CONNECT permission is checked; below that,
            // the legacy BLUETOOTH permission is checked.
            ActivityCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!hasPermission) {
            return PrinterHealth.Error("Bluetooth permission required")
        }
        
        // Check if Bluetooth is enabled
        val isEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // isEnabled can throw SecurityException on API 31 and above if the permission is
            // revoked after the check above, so it gets its own message.
            try {
                bluetoothAdapter.isEnabled
            } catch (e: SecurityException) {
                return PrinterHealth.Error("Bluetooth permission denied")
            }
        } else {
            @Suppress("MissingPermission")
            bluetoothAdapter.isEnabled
        }
        
        // A disabled adapter counts as Disconnected, not Error, so it matches the receiver's
        // STATE_OFF result.
        if (!isEnabled) {
            return PrinterHealth.Disconnected
        }
        
        // Check if a printer is paired/configured
        val macAddress = dataStoreManager.getPrinterMacAddress()
        // A null or blank address stops the check before any connection is tried.
        if (macAddress.isNullOrBlank()) {
            return PrinterHealth.Error("No printer configured")
        }
        
        // Try to connect to printer and get status
        val language = dataStoreManager.getPrinterLanguage()
        
        // Only ZPL reads real printer status; every other language value takes the socket path.
        return if (language == PrinterLanguage.ZPL) {
            checkZebraPrinter(macAddress)
        } else {
            checkEscPosPrinter(bluetoothAdapter, macAddress)
        }
    }
    
    private fun checkZebraPrinter(macAddress: String): PrinterHealth {
        var connection: BluetoothConnection? = null
        return try {
            // The connection is assigned before open so the finally block can still close it if
            // open throws.
            connection = BluetoothConnection(macAddress)
            connection.open()
            
            val printer = ZebraPrinterFactory.getInstance(connection)
            // Prefers the Link-OS status and falls back to the base printer's status when the
            // Link-OS printer is null or its call throws.
            val status = try {
                ZebraPrinterFactory.createLinkOsPrinter(printer)?.currentStatus
                    ?: printer.currentStatus
            } catch (e: Exception) {
                printer.currentStatus
            }
            
            when {
                // Branch order sets priority: with the head open and paper out both true, the
                // result is "Printer head is open". Ready needs the first three to be false and
                // isReadyToPrint to be true.
                status.isHeadOpen -> PrinterHealth.Error("Printer head is open")
                status.isPaperOut -> PrinterHealth.Error("Printer is out of paper")
                status.isPaused -> PrinterHealth.Warning("Printer is paused")
                status.isReadyToPrint -> PrinterHealth.Ready
                else -> PrinterHealth.Warning("Printer may not be ready")
            }
        } catch (e: ConnectionException) {
            // Only ConnectionException counts as Disconnected; other SDK failures are reported as
            // Error with the exception message.
            Log.w(TAG, "Failed to connect to Zebra printer: ${e.message}")
            PrinterHealth.Disconnected
        } catch (e: Exception) {
            Log.e(TAG, "Error checking Zebra printer status", e)
            PrinterHealth.Error("Cannot check printer: ${e.message}")
        } finally {
            // A failure while closing is logged and swallowed, so it cannot replace the result
            // already chosen.
            try {
                connection?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing connection", e)
            }
        }
    }
    
    private fun checkEscPosPrinter(adapter: BluetoothAdapter, macAddress: String): PrinterHealth {
        var socket: BluetoothSocket? = null
        return try {
            // Repeats the permission gate because the socket calls below need BLUETOOTH_CONNECT on
            // API 31 and above. This return inside try still runs finally, with a null socket.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
                return PrinterHealth.Error("Bluetooth permission required")
            }
            
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which the
            // catch below maps to Disconnected.
            val device: BluetoothDevice = adapter.getRemoteDevice(macAddress)
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID)
            // connect blocks until the link opens or fails. Success alone is taken as Ready; paper
            // and head state are never read on this path.
            socket.connect()
            
            // If we can connect, assume it's ready
            PrinterHealth.Ready
        } catch (e: Exception) {
            // Every failure here, including a bad address or SecurityException, is reported as
            // Disconnected rather than Error.
            Log.w(TAG, "Failed to connect to ESC/POS printer: ${e.message}")
            PrinterHealth.Disconnected
        } finally {
            try {
                socket?.close()
            } catch (e: Exception) {
                Log.w(TAG, "Error closing socket", e)
            }
        }
    }
    
    private fun registerBluetoothReceiver() {
        if (isReceiverRegistered) return
        
        try {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            // From API 33 the receiver is registered as not exported, so other apps cannot send it
            // broadcasts while the system's adapter broadcasts still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(bluetoothReceiver, filter)
            }
            // The flag is set only after a successful registration, so a failed attempt is retried
            // on the next startMonitoring.
            isReceiverRegistered = true
            Log.d(TAG, "Bluetooth receiver registered")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to register Bluetooth receiver", e)
        }
    }
    
    private fun unregisterBluetoothReceiver() {
        if (!isReceiverRegistered) return
        
        try {
            context.unregisterReceiver(bluetoothReceiver)
            // The flag is cleared only on success; if unregistering throws, it stays true and the
            // next stopMonitoring tries again.
            isReceiverRegistered = false
            Log.d(TAG, "Bluetooth receiver unregistered")
        } catch (e: Exception) {
            Log.w(TAG, "Error unregistering Bluetooth receiver", e)
        }
    }
}
