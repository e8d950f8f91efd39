/*
 * Defines every user action the export screen can send as one sealed hierarchy of UiEvent, so a
 * `when` over ExportUiEvent must cover each case or use an else branch. Events fall into date
 * range, export type, options sheet, table selector and export action groups. Actions without
 * input are data objects, which are singletons with a readable toString, while actions that need
 * input are data classes carrying it.
 */
package com.dortedex.revcoll.ui.export

import com.dortedex.revcoll.domain.usecases.export.models.BackupTable
import com.dortedex.revcoll.domain.usecases.export.models.ExportDataType
import com.dortedex.revcoll.ui.base.UiEvent
import java.time.LocalDate

sealed interface ExportUiEvent : UiEvent {

    // ─── Date Range ───────────────────────────────────────────────────────────

    data class SelectDateRangeOption(val option: DateRangeOption) : ExportUiEvent

    /**
     * Both bounds travel in one event, so a receiver gets the start and end from the same user
     * choice rather than two separate updates.
     */
    data class SetCustomDateRange(
        val startDate: LocalDate,
        val endDate: LocalDate,
    ) : ExportUiEvent

    data object ShowDateRangePicker : ExportUiEvent

    data object DismissDateRangePicker : ExportUiEvent

    // ─── Export Type ──────────────────────────────────────────────────────────

    data class SelectExportType(val type: ExportDataType) : ExportUiEvent

    data class SelectShift(val shiftId: Long) : ExportUiEvent

    // ─── Export Options Sheet ─────────────────────────────────────────────────

    data object ShowExportOptionsSheet : ExportUiEvent

    data object DismissExportOptionsSheet : ExportUiEvent

    /**
     * Carries the chosen Boolean rather than a bare flip, unlike ToggleTable, which names only the
     * table.
     */
    data class ToggleIncludePayments(val include: Boolean) : ExportUiEvent

    data class ToggleIncludeLineItems(val include: Boolean) : ExportUiEvent

    data class ToggleIncludeFdmsData(val include: Boolean) : ExportUiEvent

    // ─── Table Selector Sheet ─────────────────────────────────────────────────

    data object ShowTableSelector : ExportUiEvent

    data object DismissTableSelector : ExportUiEvent

    data class ToggleTable(val table: BackupTable) : ExportUiEvent

    data object SelectAllTables : ExportUiEvent

    data object DeselectAllTables : ExportUiEvent

    // ─── Export Actions ───────────────────────────────────────────────────────

    data object ExportTransactionsCsv : ExportUiEvent

    data object ExportPaymentsCsv : ExportUiEvent

    data object ExportLineItemsCsv : ExportUiEvent

    data object ExportShiftReportPdf : ExportUiEvent

    data object ExportDatabaseBackup : ExportUiEvent

    data object StartExport : ExportUiEvent

    data object CancelExport : ExportUiEvent

    data object ShareExport : ExportUiEvent

    data object ClearExportResult : ExportUiEvent

    data object ClearError : ExportUiEvent

    data object NavigateBack : ExportUiEvent
}
