package com.dortedex.revcoll.ui.settings

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase
import com.dortedex.revcoll.domain.usecases.export.models.ExportOptions
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * SettingsViewModel - ViewModel for Settings screen.
 * Handles all settings-related operations and state management.
 */
class SettingsViewModel(
    private val exportTransactionsUseCase: ExportTransactionsToCsvUseCase,
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {
    
    companion object {
        private const val TAG = "SettingsViewModel"
    }
    
    /**
     * Exports logs to a shareable file.
     */
    suspend fun exportLogs() {
        try {
            android.util.Log.i(TAG, "Starting log export operation...")
            val dateFormat = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())
            val timestamp = dateFormat.format(java.util.Date())
            // The name has one-second resolution. Two exports within the same second reuse the
            // same file, and outputStream() truncates it.
            val logFile = java.io.File(application.cacheDir, "revcoll_logs_${timestamp}.txt")
            
            // Get device and app info
            val deviceInfo = buildString {
                appendLine("========== RevColl Log Export ==========")
                appendLine("Export Time: ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date())}")
                appendLine("App Version: 1.48.66+build.17795 (14866)")
                appendLine("Device: ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                appendLine("Android Version: ${android.os.Build.VERSION.RELEASE} (SDK ${android.os.Build.VERSION.SDK_INT})")
                appendLine("========================================\n")
            }
            
            // Get logcat logs
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-t", "10000", "-v", "time", "*:V"))
            // logcat's -d flag dumps the buffer and exits, so readText() returns instead of
            // waiting forever; -t 10000 keeps only the last 10000 lines.
            val logcatOutput = process.inputStream.bufferedReader().use { it.readText() }
            
            // Filter out unwanted system logs - keep only our app logs
            val packageName = application.packageName
            // This is a plain substring match, so any line containing one of these words is kept,
            // whichever process wrote it. If nothing matches, the file holds only the header.
            val filteredLogs = logcatOutput.lines()
                .filter { line ->
                    // Only keep logs that contain our package name or are from RevColl components
                    line.contains(packageName) || 
                    line.contains("RevColl") || 
                    line.contains("SettingsViewModel") ||
                    line.contains("FDMS") ||
                    line.contains("Sync") ||
                    line.contains("Transaction") ||
                    line.contains("Auth")
                }
                .joinToString("\n")
            
            // The header is written before the logs. Both are encoded as UTF-8 by Kotlin's
            // toByteArray().
            logFile.outputStream().use { out ->
                out.write(deviceInfo.toByteArray())
                out.write(filteredLogs.toByteArray())
            }
            
            // This runs after use{} has closed the stream, so length() counts every written byte.
            android.util.Log.i(TAG, "Log file created: ${logFile.absolutePath} (${logFile.length()} bytes)")
            
            // Use FileProvider to create a content:// URI
            val fileUri = androidx.core.content.FileProvider.getUriForFile(
                application,
                "${application.packageName}.fileprovider",
                logFile
            )
            
            // Share the log file using the content:// URI
            val shareIntent = android.content.Intent().apply {
                action = android.content.Intent.ACTION_SEND
                type = "text/plain"
                putExtra(android.content.Intent.EXTRA_STREAM, fileUri)
                putExtra(android.content.Intent.EXTRA_SUBJECT, "RevColl App Logs - $timestamp")
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // NEW_TASK is needed because the activity is started from the Application context,
                // not an Activity.
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            val chooser = android.content.Intent.createChooser(shareIntent, "Share Logs")
            // createChooser wraps the intent in a new one, so the flag is set again on the chooser
            // itself.
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(chooser)
            
            android.util.Log.i(TAG, "Log export completed, share dialog opened")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error exporting logs", e)
            // The exception is rethrown after logging, so the caller still sees the failure.
            throw e
        }
    }

    
    /**
     * Navigates back.
     */
    private fun navigateBack() {
        // This is launched in viewModelScope, so the event is dropped if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            sendEvent(SettingsUiEvent.NavigateBack)
        }
    }
    
    /**
     * Clears the error message.
     */
    private fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
    
    /**
     * Exports all transactions to CSV.
     */
    private fun exportTransactionsCsv() {
        viewModelScope.launch(ioDispatcher) {
            // The flag is set before the try. The catch below resets it, and an exception message
            // of null shows as "Export failed: null".
            _uiState.update { it.copy(isExporting = true, exportName = "Transactions CSV") }
            
            try {
                val options = ExportOptions.transactionsCsv()
                val result = exportTransactionsUseCase(options)
                handleExportResult(result, "Transactions")
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Transaction export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportName = null,
                        exportError = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }
    
    /**
     * Exports all line items to CSV.
     */
    private fun exportLineItemsCsv() {
        // Line items follow the same state flow as the transaction export on the IO dispatcher.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isExporting = true, exportName = "Line Items CSV") }
            
            try {
                val result = exportTransactionsUseCase.exportLineItems()
                handleExportResult(result, "Line Items")
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Line items export failed", e)
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportName = null,
                        exportError = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }

}
