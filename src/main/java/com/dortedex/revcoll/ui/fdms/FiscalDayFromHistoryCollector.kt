package com.dortedex.revcoll.ui.fdms

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Extracted from [FdmsManagementViewModel.observeFiscalDayFromHistory]'s collect lambda. Per-emit
 * FiscalDay surface assembler.
 */
internal class FiscalDayFromHistoryCollector(
    private val viewModel: FdmsManagementViewModel,
) : FlowCollector<Pair<String?, FiscalDayHistoryEntity?>> {
    override suspend fun emit(value: Pair<String?, FiscalDayHistoryEntity?>) {
        val deviceId = value.first
        val latest = value.second
        // A null deviceId is the clear signal FiscalDayFromHistoryFlatMapLatest sends for a null
        // or empty id. It only clears when no deviceInfo is held, so an existing registration is
        // never wiped here.
        if (deviceId == null) {
            // Check if we actually have a registered device before clearing UI state
            // This prevents flip-flopping during race conditions
            if (viewModel._uiState.value.deviceInfo == null) {
                Log.d("FdmsManagementVM", "observeFiscalDayFromHistory: No device registered, clearing fiscal day state")
                viewModel._uiState.update { it.copy(
                        currentFiscalDay = null,
                        todayStatistics = FiscalStatistics(0, 0, 0),
                    ) }
            } else {
                Log.d("FdmsManagementVM", "observeFiscalDayFromHistory: DeviceId is null but deviceInfo exists (race condition), skipping clear")
            }
            return
        }

        Log.d("FdmsManagementVM", "observeFiscalDayFromHistory: Latest fiscal day = ${latest?.fiscalDayNo}, status=${latest?.status}")

        // Null when no history entry exists. currentFiscalDay is then cleared, but statistics are
        // still computed below.
        val currentDay =
            latest?.let {
                FiscalDayInfo(
                    fiscalDayNumber = it.fiscalDayNo,
                    openedAt = Instant.ofEpochMilli(it.openDateTime),
                    isOpen = it.isOpen,
                    isCloseInProgress = it.isCloseInProgress,
                    isCloseFailed = it.isCloseFailed,
                    status = viewModel.mapEntityStatusToUiStatus(it.status),
                )
            }

        // Calculate statistics for the current fiscal day
        // DeviceState might not have synced yet, so we use latest history entity as fallback
        val deviceState = viewModel.deviceStateDao.getFirst()
        // The day number comes from device state only if it is above zero, then from the latest
        // history entry, else 0. Example: device state 0 and latest day 14 gives 14.
        val currentDayNo =
            deviceState?.currentFiscalDayNo?.takeIf { it > 0 }
                ?: latest?.fiscalDayNo
                ?: 0
        // receiptCount from this result also feeds fiscalisedTodayCount, so both show the same
        // figure.
        val statistics = viewModel.calculateTodayStatistics(currentDayNo)

        // Update UI state with both fiscal day info and statistics
        viewModel._uiState.update { it.copy(
                currentFiscalDay = currentDay,
                todayStatistics = statistics,
                fiscalisedTodayCount = statistics.receiptCount,
            ) }
    }
}
