/*
 * Shows a device's fiscal day history as UI state and tracks which day the user has selected. On
 * creation it reads the first stored device state to get a device id, then observes that device's
 * fiscal day rows. Each row becomes a FiscalDay, whose receipt count and revenue come from
 * fiscalised transaction stats when those are positive and from the row's own totals otherwise.
 * Events from the screen change the selection, trigger a refresh or are passed on for back
 * navigation. All results are written to the single _uiState flow.
 */
package com.dortedex.revcoll.ui.fdms.history

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.fdms.FiscalDay
import com.dortedex.revcoll.ui.fdms.FiscalDayHistoryStatus
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for Fiscal Day History screen
 *
 * Provides historical view of all fiscal days with close status.
 */
class FiscalDayHistoryViewModel @Inject constructor(
    private val deviceStateDao: DeviceStateDao,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao,
    /** Used only for post-FISCALISED receipt/revenue stats on each fiscal day card. */
    private val transactionDao: TransactionSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FiscalDayHistoryUiState, FiscalDayHistoryUiEvent>() {

    companion object {
        private const val TAG = "FiscalDayHistoryVM"
    }

    /**
     * Every method reads and writes this one flow, starting from initial().
     */
    override val _uiState = MutableStateFlow(FiscalDayHistoryUiState.initial())
    
    init {
        // Loading starts at construction, so it is already running before the screen sends any
        // event.
        loadHistory()
    }
    
    override fun onEvent(event: FiscalDayHistoryUiEvent) {
        when (event) {
            is FiscalDayHistoryUiEvent.Refresh -> {
                refreshHistory()
            }
            
            is FiscalDayHistoryUiEvent.ViewFiscalDayDetails -> {
                // This branch only logs; the selected day is set through SelectFiscalDay instead.
                Log.d(TAG, "View fiscal day details: ${event.fiscalDayNumber}")
            }
            
            is FiscalDayHistoryUiEvent.SelectFiscalDay -> {
                selectFiscalDay(event.fiscalDayNumber)
            }
            
            is FiscalDayHistoryUiEvent.ClearSelection -> {
                clearSelection()
            }
            
            is FiscalDayHistoryUiEvent.NavigateBack -> {
                // The NavigateBack event is passed on unchanged through sendEvent, inside a
                // coroutine tied to this ViewModel's lifetime.
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
        }
    }
    
    /**
     * Select fiscal day for details view
     */
    private fun selectFiscalDay(fiscalDayNumber: Int) {
        val currentState = _uiState.value
        // find returns null when the number is not in the loaded list, so the state can hold a
        // selected number with no matching day.
        val selectedDay = currentState.fiscalDayHistory.find { it.fiscalDayNumber == fiscalDayNumber }
        
        // Positional copy: the last flag is reset to false
        _uiState.value = currentState.copy(
            currentState.fiscalDayHistory,
            currentState.isLoading,
            currentState.isRefreshing,
            currentState.error,
            fiscalDayNumber,
            selectedDay,
            false
        )
    }
    
    /**
     * Clear fiscal day selection
     */
    private fun clearSelection() {
        val currentState = _uiState.value
        // Positional copy: the last flag is reset to false
        _uiState.value = currentState.copy(
            currentState.fiscalDayHistory,
            currentState.isLoading,
            currentState.isRefreshing,
            currentState.error,
            null,
            null,
            false
        )
    }

    /**
     * Load fiscal day history
     */
    private fun loadHistory() {
        viewModelScope.launch(ioDispatcher) {
            // The previous error is cleared here, so refreshHistory's error check sees null once a
            // reload has begun.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val deviceState = deviceStateDao.getFirst()
                // Only the first device state row is used, and getFirst can return null, which
                // leads to the "No device registered" branch.
                val deviceId = deviceState?.deviceId
                
                if (deviceId != null) {
                    // Observation runs in its own coroutine, so isLoading stays true until the
                    // flow emits its first list.
                    observeFiscalDayHistory(deviceId)
                } else {
                    _uiState.value = _uiState.value.copy(
                        fiscalDayHistory = emptyList(),
                        isLoading = false,
                        error = "No device registered"
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading history", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Failed to load history: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Observe fiscal day history reactively
     */
    private fun observeFiscalDayHistory(deviceId: String) {
        viewModelScope.launch(ioDispatcher) {
            // collectLatest cancels the mapping of an older list when a newer one arrives, so only
            // the newest list reaches the state.
            fiscalDayHistoryDao.observeByDeviceId(deviceId).collectLatest { entities ->
                val uiModels = entities.map { entity ->
                    val fiscalisedStats = runCatching {
                        transactionDao.getFiscalisedStatsForFiscalDay(entity.fiscalDayNo)
                    }.getOrNull()
                    // Positive stats win over stored totals. For example, stats with 0 receipts
                    // become null through takeIf, so the row's receiptCount is used, while stats
                    // with 12 receipts show 12. Revenue follows the same rule in cents.
                    FiscalDay(
                        fiscalDayNumber = entity.fiscalDayNo,
                        date = entity.fiscalDayDate,
                        openedAt = Instant.ofEpochMilli(entity.openDateTime),
                        closedAt = entity.closeDateTime?.let { Instant.ofEpochMilli(it) },
                        receiptCount = fiscalisedStats?.receiptCount
                            ?.takeIf { it > 0 }
                            ?: entity.receiptCount,
                        totalRevenue = fiscalisedStats?.totalRevenueCents
                            ?.takeIf { it > 0 }
                            ?: entity.totalSalesCents,
                        status = mapEntityStatusToUiStatus(entity.status)
                    )
                }
                
                // Each emission clears both the loading and refreshing flags along with replacing
                // the list.
                _uiState.value = _uiState.value.copy(
                    fiscalDayHistory = uiModels,
                    isLoading = false,
                    isRefreshing = false
                )
            }
        }
    }
    
    /**
     * Map entity status string to UI status enum
     */
    private fun mapEntityStatusToUiStatus(status: String): FiscalDayHistoryStatus {
        // Any status string not listed here is shown as CLOSED, so an unknown value never appears
        // as OPEN.
        return when (status) {
            "OPEN" -> FiscalDayHistoryStatus.OPEN
            "CLOSE_INITIATED" -> FiscalDayHistoryStatus.CLOSE_INITIATED
            "CLOSED" -> FiscalDayHistoryStatus.CLOSED
            "CLOSE_FAILED" -> FiscalDayHistoryStatus.CLOSE_FAILED
            else -> FiscalDayHistoryStatus.CLOSED
        }
    }
    
    /**
     * Refresh history
     */
    private fun refreshHistory() {
        // A reload happens only when the last load ended with an error. The 500 ms flag toggle
        // below runs in both cases.
        if (_uiState.value.error != null) loadHistory()
        viewModelScope.launch(ioDispatcher) {
            // Refresh reloads after a failed load; otherwise it toggles the flag for 500 ms and
            // fresh data arrives through the observed flow.
            _uiState.update { it.copy(isRefreshing = true) }
            
            // This is for UI feedback
            delay(500) // Give time for visual feedback
            
            // update applies the change to whatever state is current, so a list written by the
            // observer during the delay is kept.
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }
}
