package com.dortedex.revcoll.ui.fdms

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptStatus
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FdmsManagementViewModel(
    private val offlineReceiptDao: OfflineReceiptDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val networkMonitor: NetworkMonitor,
    private val transactionDao: TransactionSuspendDao,
    private val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {
    // Debounce protection for pull-to-refresh
    private var lastRefreshTime = 0L
    private val refreshDebounceMs = 1000L // 1 second minimum between refreshes
    // ============================================
    // Queue Management - Retry
    // ============================================
    /**
     * Retry a failed queued transaction
     */
    private fun retryTransaction(transactionId: String) {
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = _uiState.value.copy(
                syncingTransactionId = transactionId
            )
            try {
                // Find the transaction by transactionId and update its status to PENDING
                val transaction = _uiState.value.queuedTransactions.find { it.transactionId == transactionId }
                if (transaction != null) {
                    // The DAO is keyed by the row id, not by transactionId.
                    offlineReceiptDao.updateStatus(transaction.id, OfflineReceiptStatus.PENDING)
                }
                _uiState.value = _uiState.value.copy(
                    syncingTransactionId = null,
                    error = null
                )
                // Reload queue to show updated status
                loadQueueTab()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    syncingTransactionId = null,
                    error = "Failed to retry transaction: ${e.message}"
                )
            }
        }
    }
    // ============================================
    // Today Statistics Calculation
    // ============================================
    /**
     * Calculate today's statistics based on current fiscal day
     */
    suspend fun calculateTodayStatistics(fiscalDayNo: Int?): FiscalStatistics {
        // A null or non-positive fiscal day gives zeros without querying.
        if (fiscalDayNo == null || fiscalDayNo <= 0) {
            return FiscalStatistics(0, 0, 0)
        }
        return try {
            val result = transactionDao.getFiscalisedStatsForFiscalDay(fiscalDayNo)
            FiscalStatistics(
                result.receiptCount,
                result.totalRevenueCents,
                result.totalTaxCents,
            )
        } catch (e: Exception) {
            android.util.Log.e("FdmsManagementVM", "Error calculating today statistics for fiscal day $fiscalDayNo", e)
            // A failed query also gives zeros, so callers cannot tell it from an empty day.
            FiscalStatistics(0, 0, 0)
        }
    }
    /**
     * Observe applicable taxes from the database
     */
    private fun observeApplicableTaxes() {
        viewModelScope.launch(ioDispatcher) {
            // collectLatest cancels the handling of an older tax list when a newer one arrives.
            applicableTaxDao.observeAll().collectLatest { taxes ->
                applicableTaxesUpdate(taxes)
            }
        }
    }
    // ============================================
    // Pull to Refresh
    // ============================================
    /**
     * Handle pull-to-refresh gesture.
     * Fetches fresh data from the server and waits for it to complete.
     * Includes debouncing and minimum skeleton duration for smooth loading UX.
     */
    private fun handlePullToRefresh() {
        // Debounce protection - prevent rapid repeated refreshes
        val now = System.currentTimeMillis()
        // lastRefreshTime is shared with refreshFromServer, so a refresh of either kind started
        // within 1000 ms of the last one is dropped. Example: a manual refresh at 0 ms blocks a
        // pull at 700 ms, but a pull at 1000 ms goes through.
        if (now - lastRefreshTime < refreshDebounceMs) {
            android.util.Log.d("FdmsManagementVM", "Pull-to-refresh debounced - too soon after last refresh")
            return
        }
        // This is stamped before the network check, so an offline attempt also starts the 1000 ms
        // window.
        lastRefreshTime = now
        viewModelScope.launch(ioDispatcher) {
            // Check network before refresh
            if (!networkMonitor.isConnected()) {
                _uiState.value = _uiState.value.copy(
                    error = "You're offline. Connect to the internet to refresh."
                )
                return@launch
            }
            // Show initial loading indicator
            _uiState.value = _uiState.value.copy(isRefreshing = true)
            try {
                // Track start time for minimum skeleton duration (300ms for good UX)
                val refreshStart = System.currentTimeMillis()
                val minimumSkeletonDuration = 300L
                refreshFromServerInternal()
                // Ensure skeleton shows for at least minimum duration for smooth UX
                val elapsed = System.currentTimeMillis() - refreshStart
                // Example: if the server refresh takes 120 ms, this waits 180 ms more. At 300 ms
                // or longer there is no delay.
                if (elapsed < minimumSkeletonDuration) {
                    kotlinx.coroutines.delay(minimumSkeletonDuration - elapsed)
                }
            } finally {
                // This runs even if refreshFromServerInternal throws, so the indicator never stays
                // on. The offline path returns before isRefreshing is set, so it has nothing to
                // clear.
                _uiState.value = _uiState.value.copy(isRefreshing = false)
            }
        }
    }
    /**
     * Refresh data from server with debouncing.
     * For manual refresh actions (non-pull-to-refresh).
     */
    private fun refreshFromServer() {
        // Debounce protection
        val now = System.currentTimeMillis()
        if (now - lastRefreshTime < refreshDebounceMs) {
            android.util.Log.d("FdmsManagementVM", "Refresh debounced - too soon after last refresh")
            return
        }
        lastRefreshTime = now
        viewModelScope.launch(ioDispatcher) {
            refreshFromServerInternal()
        }
    }
}
