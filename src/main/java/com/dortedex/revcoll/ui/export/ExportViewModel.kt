/*
 * Drives the export screen: each ExportUiEvent passed to onEvent either edits the single
 * ExportUiState held in _uiState or starts an export. Choices such as export type, date range
 * option, shift and backup tables build up in that state. startExport reads a snapshot of it and
 * picks an export use case by selectedExportType, running it in a coroutine kept in exportJob.
 * Every export path sends its ExportResult through handleExportResult, which clears isExporting,
 * records lastExportResult and, on success, passes the file to FileExportManager for sharing.
 * Shift choices load once at construction, and the shift whose id matches the stored shift number
 * is pre-selected.
 */
package com.dortedex.revcoll.ui.export

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase
import com.dortedex.revcoll.domain.usecases.export.models.BackupTable
import com.dortedex.revcoll.domain.usecases.export.models.ExportDataType
import com.dortedex.revcoll.domain.usecases.export.models.ExportOptions
import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Export screen.
 *
 * Handles all export operations including:
 * - CSV exports (transactions, line items, payments)
 * - PDF exports (shift reports)
 * - Database backups
 */
class ExportViewModel @Inject constructor(
    private val application: Application,
    private val exportTransactionsUseCase: ExportTransactionsToCsvUseCase,
    private val exportShiftReportUseCase: ExportShiftReportToPdfUseCase,
    private val exportDatabaseBackupUseCase: ExportDatabaseBackupUseCase,
    private val shiftDao: ShiftSuspendDao,
    private val dataStoreManager: DataStoreManager,
    private val fileExportManager: FileExportManager
) : BaseViewModel<ExportUiState, ExportUiEvent>() {

    companion object {
        private const val TAG = "ExportViewModel"
    }

    /**
     * Holds all screen state in one place. Every change goes through update, which applies the
     * copy against the latest value, so coroutines changing different fields do not overwrite each
     * other's changes.
     */
    override val _uiState: MutableStateFlow<ExportUiState> = MutableStateFlow(ExportUiState())

    private val dateFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")

    /**
     * Handle of the most recently launched export coroutine. Each export method replaces it, so
     * cancelExport reaches only the latest one.
     */
    private var exportJob: Job? = null

    init {
        // Runs at construction, so the shift list loads while the screen first renders. Until that
        // coroutine finishes, availableShifts keeps the default from ExportUiState.
        loadAvailableShifts()
    }

    /**
     * Maps each UI event to one private handler. The five Export* quick events are shortcuts that
     * set the export type and then run the same startExport path as StartExport.
     */
    override fun onEvent(event: ExportUiEvent) {
        when (event) {
            is ExportUiEvent.NavigateBack -> navigateBack()
            is ExportUiEvent.SelectExportType -> selectExportType(event.type)
            is ExportUiEvent.SelectDateRangeOption -> selectDateRangeOption(event.option)
            is ExportUiEvent.SetCustomDateRange -> setCustomDateRange(event.startDate, event.endDate)
            is ExportUiEvent.SelectShift -> selectShift(event.shiftId)
            is ExportUiEvent.ToggleTable -> toggleTable(event.table)
            is ExportUiEvent.SelectAllTables -> selectAllTables()
            is ExportUiEvent.DeselectAllTables -> deselectAllTables()
            is ExportUiEvent.ToggleIncludeLineItems -> toggleIncludeLineItems(event.include)
            is ExportUiEvent.ToggleIncludePayments -> toggleIncludePayments(event.include)
            is ExportUiEvent.ToggleIncludeFdmsData -> toggleIncludeFdmsData(event.include)
            is ExportUiEvent.StartExport -> startExport()
            is ExportUiEvent.CancelExport -> cancelExport()
            is ExportUiEvent.ShareExport -> shareExport()
            is ExportUiEvent.ExportTransactionsCsv -> quickExportTransactions()
            is ExportUiEvent.ExportLineItemsCsv -> quickExportLineItems()
            is ExportUiEvent.ExportPaymentsCsv -> quickExportPayments()
            is ExportUiEvent.ExportShiftReportPdf -> quickExportShiftReport()
            is ExportUiEvent.ExportDatabaseBackup -> quickExportDatabaseBackup()
            is ExportUiEvent.ShowExportOptionsSheet -> showExportOptionsSheet()
            is ExportUiEvent.DismissExportOptionsSheet -> dismissExportOptionsSheet()
            is ExportUiEvent.ShowDateRangePicker -> showDateRangePicker()
            is ExportUiEvent.DismissDateRangePicker -> dismissDateRangePicker()
            is ExportUiEvent.ShowTableSelector -> showTableSelector()
            is ExportUiEvent.DismissTableSelector -> dismissTableSelector()
            is ExportUiEvent.ClearError -> clearError()
            is ExportUiEvent.ClearExportResult -> clearExportResult()
        }
    }

    // ========== Navigation ==========

    private fun navigateBack() {
        // sendEvent is called from viewModelScope, so the event is delivered asynchronously rather
        // than inside onEvent.
        viewModelScope.launch {
            sendEvent(ExportUiEvent.NavigateBack)
        }
    }

    // ========== Export Type Selection ==========

    private fun selectExportType(type: ExportDataType) {
        // Changes only the selected type; nothing is exported until StartExport or a quick action
        // calls startExport.
        _uiState.update { it.copy(selectedExportType = type) }
    }

    private fun selectDateRangeOption(option: DateRangeOption) {
        _uiState.update { it.copy(dateRangeOption = option) }
    }

    /**
     * Choosing explicit dates forces the option to CUSTOM and closes the picker in the same
     * update, so the custom dates are never stored under a different option. The dates are stored
     * as given, in either order.
     */
    private fun setCustomDateRange(startDate: LocalDate, endDate: LocalDate) {
        _uiState.update {
            it.copy(
                dateRangeOption = DateRangeOption.CUSTOM,
                customStartDate = startDate,
                customEndDate = endDate,
                showDateRangePicker = false
            )
        }
    }

    // ========== Shift Loading ==========

    private fun loadAvailableShifts() {
        viewModelScope.launch {
            try {
                // Both reads happen inside the try. If either one throws, availableShifts and
                // selectedShiftId are left unchanged and the failure is only logged.
                val shifts = shiftDao.getAllShifts()
                val currentShiftNumber = dataStoreManager.getShiftNumber()

                // isCurrent compares the id's decimal string with the stored shift number. For
                // example, shiftId 42 matches "42" but not "042", and a null stored number matches
                // nothing. Sorting by descending id turns ids 3, 7, 5 into 7, 5, 3.
                val shiftOptions = shifts.map { shift ->
                    ShiftOption(
                        shiftId = shift.shiftId,
                        displayName = "Shift #${shift.shiftId}",
                        userName = shift.userName ?: "",
                        isCurrent = shift.shiftId.toString() == currentShiftNumber
                    )
                }.sortedByDescending { it.shiftId }

                // The list is published first, and the pre-selection follows as a separate update.
                // If several shifts matched, find takes the first one in descending order.
                _uiState.update { it.copy(availableShifts = shiftOptions) }

                // Pre-select current shift if available
                shiftOptions.find { it.isCurrent }?.let { currentShift ->
                    _uiState.update { it.copy(selectedShiftId = currentShift.shiftId) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to load shifts", e)
            }
        }
    }

    private fun selectShift(shiftId: Long) {
        _uiState.update { it.copy(selectedShiftId = shiftId) }
    }

    // ========== Table Selection ==========

    private fun toggleTable(table: BackupTable) {
        // Each call flips membership. For example, toggling B on {A} gives {A, B}, and then
        // toggling A gives {B}. The read and the write sit inside one update, so the toggle is
        // computed against the current set.
        _uiState.update { state ->
            val currentTables = state.selectedTables
            val newTables = if (table in currentTables) {
                currentTables - table
            } else {
                currentTables + table
            }
            state.copy(selectedTables = newTables)
        }
    }

    private fun selectAllTables() {
        // Selects every BackupTable constant, including the FDMS ones.
        _uiState.update { it.copy(selectedTables = BackupTable.entries.toSet()) }
    }

    private fun deselectAllTables() {
        // An empty set is allowed here, but exportDatabaseBackup turns it into an error before
        // calling the use case.
        _uiState.update { it.copy(selectedTables = emptySet()) }
    }

    // ========== Export Options ==========

    private fun toggleIncludeLineItems(include: Boolean) {
        _uiState.update { it.copy(includeLineItems = include) }
    }

    private fun toggleIncludePayments(include: Boolean) {
        _uiState.update { it.copy(includePayments = include) }
    }

    private fun toggleIncludeFdmsData(include: Boolean) {
        _uiState.update { it.copy(includeFdmsData = include) }
    }

    // ========== Export Operations ==========

    private fun startExport() {
        // Takes one snapshot and passes it to the export method, so selection changes made while
        // an export runs do not affect it. Calling this again during an export launches another
        // coroutine and overwrites exportJob.
        val state = _uiState.value

        when (state.selectedExportType) {
            ExportDataType.TRANSACTIONS -> exportTransactions(state)
            ExportDataType.LINE_ITEMS -> exportLineItems(state)
            ExportDataType.PAYMENTS -> exportPayments(state)
            ExportDataType.SHIFT_REPORT_PDF -> exportShiftReport(state)
            ExportDataType.FDMS_DATA -> exportFdmsData(state)
            ExportDataType.DATABASE_BACKUP -> exportDatabaseBackup(state)
        }
    }

    /**
     * isExporting is set inside the coroutine before the use-case call. The date range comes from
     * the snapshot's getEffectiveDateRange, and shiftId may be null.
     */
    private fun exportTransactions(state: ExportUiState) {
        exportJob = viewModelScope.launch {
            _uiState.update { it.copy(isExporting = true) }

            val options = ExportOptions.transactionsCsv(
                dateRange = state.getEffectiveDateRange(),
                shiftId = state.selectedShiftId
            )

            val result = exportTransactionsUseCase(options)
            handleExportResult(result)
        }
    }

    private fun exportLineItems(state: ExportUiState) {
        exportJob = viewModelScope.launch {
            _uiState.update { it.copy(isExporting = true) }

            // Follows the same pattern as exportTransactions, but passes the date range and shift
            // straight to exportLineItems instead of building ExportOptions.
            val result = exportTransactionsUseCase.exportLineItems(
                dateRange = state.getEffectiveDateRange(),
                shiftId = state.selectedShiftId
            )
            handleExportResult(result)
        }
    }

    private fun exportPayments(state: ExportUiState) {
        exportJob = viewModelScope.launch {
            _uiState.update { it.copy(isExporting = true) }

            val result = exportTransactionsUseCase.exportPayments(
                dateRange = state.getEffectiveDateRange(),
                shiftId = state.selectedShiftId
            )
            handleExportResult(result)
        }
    }

    private fun exportShiftReport(state: ExportUiState) {
        exportJob = viewModelScope.launch {
            val shiftId = state.selectedShiftId
            // The shift check runs before isExporting is set, so a missing shift only produces an
            // error and no progress state. After the early return, smart cast hands a non-null
            // Long to the use case.
            if (shiftId == null) {
                _uiState.update { it.copy(error = "Please select a shift to export") }
                return@launch
            }

            _uiState.update { it.copy(isExporting = true) }

            val result = exportShiftReportUseCase(shiftId)
            handleExportResult(result)
        }
    }

    private fun exportFdmsData(state: ExportUiState) {
        exportJob = viewModelScope.launch {
            _uiState.update { it.copy(isExporting = true) }

            // Reuses the backup use case, limited to these three fixed tables. It ignores
            // selectedTables but still applies the effective date range.
            val fdmsTables = setOf(
                BackupTable.FDMS_DEVICE_STATE,
                BackupTable.FDMS_FISCAL_DAYS,
                BackupTable.FDMS_OFFLINE_RECEIPTS
            )

            val result = exportDatabaseBackupUseCase(
                tables = fdmsTables,
                dateRange = state.getEffectiveDateRange()
            )
            handleExportResult(result)
        }
    }

    private fun exportDatabaseBackup(state: ExportUiState) {
        exportJob = viewModelScope.launch {
            // Validation runs before isExporting is set, as in exportShiftReport, so an empty
            // selection never reaches the use case.
            if (state.selectedTables.isEmpty()) {
                _uiState.update { it.copy(error = "Please select at least one table to export") }
                return@launch
            }

            _uiState.update { it.copy(isExporting = true) }

            val result = exportDatabaseBackupUseCase(
                tables = state.selectedTables,
                dateRange = state.getEffectiveDateRange()
            )
            handleExportResult(result)
        }
    }

    /**
     * Every branch clears isExporting, and only Success leads to sharing. Sharing happens after
     * the state update, so the result stays recorded even if sharing throws.
     */
    private fun handleExportResult(result: ExportResult) {
        when (result) {
            is ExportResult.Success -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        lastExportResult = ExportResultState.Success(
                            fileName = result.fileName,
                            recordCount = result.recordCount,
                            fileSize = result.file.length()
                        )
                    )
                }
                shareExportFile(result)
            }
            is ExportResult.Error -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        lastExportResult = ExportResultState.Error(result.message)
                    )
                }
            }
            is ExportResult.NoData -> {
                _uiState.update {
                    it.copy(
                        isExporting = false,
                        lastExportResult = ExportResultState.NoData(result.message)
                    )
                }
            }
        }
    }

    /**
     * Exceptions from shareFile are caught and shown as an error message in state. A failed share
     * therefore leaves the recorded Success result in place.
     */
    private fun shareExportFile(result: ExportResult.Success) {
        try {
            fileExportManager.shareFile(
                file = result.file,
                mimeType = result.mimeType,
                title = "RevColl Data Export - ${result.fileName}"
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to share export", e)
            _uiState.update { it.copy(error = "Failed to share export: ${e.message}") }
        }
    }

    // ========== Cancel ==========

    private fun cancelExport() {
        // This cancels the coroutine launched by `startExport` and clears the flag, so its result
        // does not reach `handleExportResult`.
        exportJob?.cancel()
        _uiState.update { it.copy(isExporting = false) }
    }

    private fun shareExport() {
        val state = _uiState.value
        // Re-shares the last successful export by finding a file with the same name among
        // listExports. Smart cast works because state is a local snapshot. If no file matches,
        // nothing happens and no error is set.
        if (state.lastExportResult is ExportResultState.Success) {
            val files = fileExportManager.listExports()
            val file = files.find { it.name == state.lastExportResult.fileName }
            if (file != null) {
                // The MIME type is inferred from the file extension, so report.pdf gives
                // application/pdf and any other extension falls back to application/octet-stream.
                // The first share after an export used result.mimeType from the use case instead.
                val mimeType = when {
                    file.name.endsWith(".csv") -> "text/csv"
                    file.name.endsWith(".pdf") -> "application/pdf"
                    file.name.endsWith(".zip") -> "application/zip"
                    else -> "application/octet-stream"
                }
                fileExportManager.shareFile(
                    file = file,
                    mimeType = mimeType,
                    title = "RevColl Export - ${file.name}"
                )
            }
        }
    }

    // ========== Quick Actions ==========

    private fun quickExportTransactions() {
        // The type is written before startExport takes its snapshot. The quick action therefore
        // keeps the current date range, shift and tables and changes only the type.
        _uiState.update { it.copy(selectedExportType = ExportDataType.TRANSACTIONS) }
        startExport()
    }

    private fun quickExportLineItems() {
        _uiState.update { it.copy(selectedExportType = ExportDataType.LINE_ITEMS) }
        startExport()
    }

    private fun quickExportPayments() {
        _uiState.update { it.copy(selectedExportType = ExportDataType.PAYMENTS) }
        startExport()
    }

    private fun quickExportShiftReport() {
        viewModelScope.launch {
            // Get current shift
            val currentShiftNumber = dataStoreManager.getShiftNumber()
            if (!currentShiftNumber.isNullOrEmpty()) {
                try {
                    // toLong accepts only a plain decimal: "12" gives 12, while "12a" throws
                    // NumberFormatException and falls into the catch.
                    val shiftId = currentShiftNumber.toLong()
                    _uiState.update {
                        it.copy(
                            selectedExportType = ExportDataType.SHIFT_REPORT_PDF,
                            selectedShiftId = shiftId
                        )
                    }
                    // startExport launches its own coroutine, so this call returns at once. The
                    // current shift id replaces any shift chosen earlier by the user.
                    startExport()
                } catch (e: NumberFormatException) {
                    _uiState.update { it.copy(error = "No active shift found") }
                }
            } else {
                _uiState.update { it.copy(error = "No active shift found") }
            }
        }
    }

    private fun quickExportDatabaseBackup() {
        _uiState.update { it.copy(selectedExportType = ExportDataType.DATABASE_BACKUP) }
        startExport()
    }

    // ========== UI Controls ==========

    private fun showExportOptionsSheet() {
        _uiState.update { it.copy(showExportOptionsSheet = true) }
    }

    private fun dismissExportOptionsSheet() {
        _uiState.update { it.copy(showExportOptionsSheet = false) }
    }

    private fun showDateRangePicker() {
        _uiState.update { it.copy(showDateRangePicker = true) }
    }

    private fun dismissDateRangePicker() {
        _uiState.update { it.copy(showDateRangePicker = false) }
    }

    private fun showTableSelector() {
        _uiState.update { it.copy(showTableSelector = true) }
    }

    private fun dismissTableSelector() {
        _uiState.update { it.copy(showTableSelector = false) }
    }

    private fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * Clears lastExportResult, after which shareExport does nothing until another export succeeds.
     */
    private fun clearExportResult() {
        _uiState.update { it.copy(lastExportResult = null) }
    }
}
