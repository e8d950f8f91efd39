package com.dortedex.revcoll.ui.settings

import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SettingsViewModel(
    private val fileExportManager: FileExportManager
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    /**
     * Every branch resets isExporting and exportingType, so no outcome leaves an export marked as
     * running.
     */
    private suspend fun handleExportResult(result: ExportResult, exportType: String) {
        when (result) {
            is ExportResult.Success -> {
                // update retries the copy atomically, so concurrent state changes are not
                // overwritten.
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportMessage = "$exportType exported: ${result.recordCount} records",
                        exportSuccess = true
                    )
                }
                // Open share sheet
                withContext(Dispatchers.Main) {
                    // The state is marked finished before the share sheet opens, so the export
                    // indicator is cleared even if sharing throws. The share runs on the main
                    // dispatcher.
                    fileExportManager.shareFile(
                        file = result.file,
                        mimeType = result.mimeType,
                        chooserTitle = "RevColl $exportType Export"
                    )
                }
            }
            is ExportResult.Error -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportMessage = result.message,
                        exportSuccess = false
                    )
                }
            }
            is ExportResult.NoData -> {
                // No data counts as a failure here, so exportSuccess stays false and the result's
                // own message is shown.
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        exportingType = null,
                        exportMessage = result.message,
                        exportSuccess = false
                    )
                }
            }
        }
    }

    // Drops the last export message from the UI state
    private fun clearExportResult() {
        _uiState.update {
            it.copy(exportMessage = null, exportSuccess = false)
        }
    }

    companion object
}
