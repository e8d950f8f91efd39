/*
 * Holds the export screen's state as one immutable value: the chosen export type, a date range
 * option with optional custom dates, the table and shift selections, the include flags, the
 * progress and result of an export, and which sheets or pickers are open. getEffectiveDateRange
 * turns the date option and custom dates into the DateRange to use, or null.
 */
package com.dortedex.revcoll.ui.export

import com.dortedex.revcoll.domain.usecases.export.models.BackupTable
import com.dortedex.revcoll.domain.usecases.export.models.DateRange
import com.dortedex.revcoll.domain.usecases.export.models.ExportDataType
import com.dortedex.revcoll.domain.usecases.export.models.ExportProgress
import com.dortedex.revcoll.ui.base.UiState
import java.time.LocalDate

/**
 * By default every BackupTable is selected and all three include flags are on.
 */
data class ExportUiState(
    // Export type selection
    val selectedExportType: ExportDataType = ExportDataType.TRANSACTIONS,

    // Date range
    val dateRangeOption: DateRangeOption = DateRangeOption.ALL_TIME,
    val customStartDate: LocalDate? = null,
    val customEndDate: LocalDate? = null,

    // Table selection
    val selectedTables: Set<BackupTable> = BackupTable.entries.toSet(),

    // Shift selection
    val selectedShiftId: Long? = null,
    val availableShifts: List<ShiftOption> = emptyList(),

    // Options
    val includeLineItems: Boolean = true,
    val includePayments: Boolean = true,
    val includeFdmsData: Boolean = true,

    // Export state
    val isExporting: Boolean = false,
    val exportProgress: ExportProgress? = null,
    val lastExportResult: ExportResultState? = null,

    // UI state
    val showExportOptionsSheet: Boolean = false,
    val showDateRangePicker: Boolean = false,
    val showTableSelector: Boolean = false,
    val error: String? = null
) : UiState {

    /**
     * Get the effective date range based on selection.
     */
    fun getEffectiveDateRange(): DateRange? {
        // The when has no else branch, so each DateRangeOption needs its own branch here.
        return when (dateRangeOption) {
            DateRangeOption.ALL_TIME -> null
            // TODAY maps to lastDays(1), so its span is whatever that factory gives for one day.
            DateRangeOption.TODAY -> DateRange.lastDays(1)
            DateRangeOption.LAST_7_DAYS -> DateRange.lastDays(7)
            DateRangeOption.LAST_30_DAYS -> DateRange.lastDays(30)
            DateRangeOption.THIS_MONTH -> DateRange.currentMonth()
            // A custom range needs both dates; if either is null the result is null, the same
            // value ALL_TIME returns.
            DateRangeOption.CUSTOM -> {
                if (customStartDate != null && customEndDate != null) {
                    // Start and end are passed as entered, and nothing here checks that start
                    // comes before end.
                    DateRange(customStartDate, customEndDate)
                } else null
            }
        }
    }
}
