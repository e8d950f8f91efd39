/*
 * Reacts to the active shift: with no shift it zeroes the dashboard metrics and ends loading,
 * otherwise it asks the view model to observe that shift's transactions.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DashboardMetricsCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<ShiftEntity?> {
    override suspend fun emit(value: ShiftEntity?) {
            // Null means no open shift, so the metrics show zero instead of stale values.
            if (value == null) {
                viewModel._uiState.update {
                    it.copy(
                        todaysSales = 0.0,
                        transactionCount = 0,
                        averageTransaction = 0.0,
                        isMetricsLoading = false,
                    )
                }
                return
            }
            // Observing is skipped on null because there is no shift id to use.
            viewModel.observeShiftTransactions(value.shiftId)
    }
}
