package com.dortedex.revcoll.ui.fdms

import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import java.time.Instant
import kotlinx.coroutines.flow.update

/**
 * Extracted from [FdmsManagementViewModel.observeFiscalDayHistory]'s collect lambda. Per-emit
 * multi-day history list projection.
 */
internal class FiscalDayHistoryListUpdater(
    private val viewModel: FdmsManagementViewModel,
) {
    /**
     * Replaces fiscalDayHistory wholesale on each emit. An empty history gives an empty list and
     * still ends loading.
     */
    suspend operator fun invoke(history: List<FiscalDayHistoryEntity>) {
        // Stored times are epoch milliseconds. closedAt stays null while a day has no close time,
        // and order follows the input list.
        val minDays =
            history.map { entity ->
                FiscalDay(
                    fiscalDayNumber = entity.fiscalDayNo,
                    date = entity.fiscalDayDate,
                    openedAt = Instant.ofEpochMilli(entity.openDateTime),
                    closedAt = entity.closeDateTime?.let { Instant.ofEpochMilli(it) },
                    receiptCount = entity.receiptCount,
                    totalRevenue = entity.totalSalesCents,
                    status = viewModel.mapEntityStatusToUiStatus(entity.status),
                )
            }

        viewModel._uiState.update { it.copy(
                fiscalDayHistory = minDays,
                isLoadingHistory = false,
            ) }
    }
}
