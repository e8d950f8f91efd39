package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import kotlin.text.toLongOrNull

// Export actions (payments CSV, shift report PDF, database backup), each run on the IO
// dispatcher with its progress and failure reported through the UI state.

class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    // Export use cases
    private val exportTransactionsUseCase: ExportTransactionsToCsvUseCase,
    private val exportShiftReportUseCase: ExportShiftReportToPdfUseCase,
    private val exportDatabaseBackupUseCase: ExportDatabaseBackupUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    private fun exportPaymentsCsv() {
        viewModelScope.launch(ioDispatcher) {
            // The progress flag is set before the try block, so every exit path below must clear
            // it again. Otherwise the UI would stay in its exporting state.
            _uiState.update { it.copy(exportInProgress = true, currentExportType = "Payments CSV") }
            try {
                val result = exportTransactionsUseCase.exportPayments()
                handleExportResult(result, "Payments")
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Payments export failed", e)
                _uiState.update {
                    it.copy(
                        exportInProgress = false,
                        currentExportType = null,
                        error = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }

    private fun exportShiftReportPdf() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(exportInProgress = true, currentExportType = "Shift Report PDF") }
            try {
                // Get current shift ID from DataStore
                val currentShiftId = dataStoreManager.getShiftNumber()

                // An empty stored shift number is reported as no active shift, before it reaches
                // the parse below.
                if (currentShiftId.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            exportInProgress = false,
                            currentExportType = null,
                            error = "No active shift found",
                            exportSuccess = false
                        )
                    }
                    // State was reset just above. return@launch ends only this coroutine and skips
                    // the export.
                    return@launch
                }

                // The shift number is stored as text. "42" becomes 42L, while a non-numeric or
                // out-of-range value such as "A42" gives null and is reported as an invalid ID.
                val shiftIdLong = currentShiftId.toLongOrNull()
                if (shiftIdLong == null) {
                    _uiState.update {
                        it.copy(
                            exportInProgress = false,
                            currentExportType = null,
                            error = "Invalid shift ID",
                            exportSuccess = false
                        )
                    }
                    return@launch
                }

                val result = exportShiftReportUseCase(shiftIdLong)
                handleExportResult(result, "Shift Report")
            } catch (e: Exception) {
                // Exceptions from the DataStore read and from the export both land here, so
                // exportInProgress is cleared whichever step fails.
                Log.e("SettingsViewModel", "Shift report export failed", e)
                _uiState.update {
                    it.copy(
                        exportInProgress = false,
                        currentExportType = null,
                        error = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }

    private fun exportDatabaseBackup() {
        viewModelScope.launch(ioDispatcher) {
            // As with the other exports, the flag is set outside the try block and both the result
            // path and the catch path must reset it.
            _uiState.update { it.copy(exportInProgress = true, currentExportType = "Database Backup") }
            try {
                val result = exportDatabaseBackupUseCase()
                handleExportResult(result, "Database Backup")
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Database backup export failed", e)
                _uiState.update {
                    it.copy(
                        exportInProgress = false,
                        currentExportType = null,
                        error = "Export failed: ${e.message}",
                        exportSuccess = false
                    )
                }
            }
        }
    }
}
