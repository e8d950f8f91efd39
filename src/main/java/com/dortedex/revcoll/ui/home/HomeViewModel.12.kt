package com.dortedex.revcoll.ui.home

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies all the dependencies. The dispatcher is injected rather than fixed, so background
 * work runs on whichever dispatcher is supplied.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    /**
     * Every screen starts from the default HomeUiState before any observer emits.
     */
    override fun initialState() = HomeUiState()

    /**
     * These observers start as soon as the ViewModel is created, in the order listed, and run in
     * viewModelScope.
     */
    init {
        observeNetworkState()
        observeAppResumed()
        observeUserName() // Observe user name changes
        observePrinterSettings() // Observe printer settings with reactive Flow

    }

    fun onIntent(intent: HomeIntent) {
        // Each intent goes to exactly one handler. ShowQuickSync and QuickSyncClicked both use
        // handleQuickSync().
        when (intent) {
            // User actions
            is HomeIntent.StartSaleClicked -> handleStartSale()
            is HomeIntent.QuickSyncClicked -> handleQuickSync()
            is HomeIntent.PrintCompletedDownloadClicked -> handlePrintCompletedDownload()
            is HomeIntent.PrintIncompleteJobsClicked -> handlePrintIncompleteJobs()
            is HomeIntent.CollapseQuickSync -> handleCollapseQuickSync()
            is HomeIntent.TriggerSync -> performStandardSync()
            is HomeIntent.ReprintDownloadClicked -> handleReprintDownload()

            // Snackbar actions
            is HomeIntent.SnackbarStartShiftClicked -> handleSnackbarStartShiftClicked()
            is HomeIntent.SnackbarOpenFiscalDayClicked -> handleSnackbarOpenFiscalDayClicked()
            is HomeIntent.SnackbarSyncClicked -> handleSnackbarSyncClicked()

            // Dialog dismissals
            is HomeIntent.DismissCompletedDownloadPrintConfirmation -> handleDismissCompletedDownloadPrint()
            is HomeIntent.DismissIncompleteJobsPrintConfirmation -> handleDismissIncompleteJobsPrint()
            is HomeIntent.CompletedDownloadPrintFeedback -> handleCompletedDownloadPrintFeedback(intent.message)
            is HomeIntent.IncompleteJobsPrintFeedback -> handleIncompleteJobsPrintFeedback(intent.message)
            is HomeIntent.DismissPrintFeedback -> handleDismissPrintFeedback()

            // Error handling
            is HomeIntent.DismissError -> handleDismissError()
            is HomeIntent.RetryShiftLoad -> handleRetryShiftLoad()
            is HomeIntent.RetryFdmsLoad -> handleRetryFdmsLoad()
            is HomeIntent.RetryPrinterLoad -> handleRetryPrinterLoad()
            is HomeIntent.DismissShiftRequiredSnackbar -> handleDismissShiftRequiredSnackbar()
            is HomeIntent.DismissFiscalDayRequiredSnackbar -> handleDismissFiscalDayRequiredSnackbar()
            is HomeIntent.DismissNoProductsSnackbar -> handleDismissNoProductsSnackbar()
            is HomeIntent.DismissPermissionDeniedSnackbar -> handleDismissPermissionDeniedSnackbar()

            is HomeIntent.RefreshShiftsOnly -> handleRefreshShiftsOnly()

            // Collapsible card handlers
            is HomeIntent.ToggleUnassignedCustodyList -> handleToggleUnassignedCustodyList()
            is HomeIntent.ToggleAssignedCustodyList -> handleToggleAssignedCustodyList()
            is HomeIntent.TogglePendingReceiptSources -> handleTogglePendingReceiptSources()
            is HomeIntent.ToggleSyncCounts -> handleToggleSyncCounts()
            is HomeIntent.ToggleShiftDetails -> handleToggleShiftDetails()
            is HomeIntent.ToggleQuickActionsGrid -> handleToggleQuickActionsGrid()

            // Quick Action handlers
            is HomeIntent.ShowReceiptsHistory -> handleShowReceiptsHistory()
            is HomeIntent.ShowReceiptCollection -> handleShowReceiptCollection()
            is HomeIntent.ShowFieldPoints -> handleShowFieldPoints()
            is HomeIntent.ShowMyPerformance -> handleShowMyPerformance()
            is HomeIntent.ShowRevenueSummary -> handleShowRevenueSummary()
            is HomeIntent.ShowReprintLastReceipt -> handleShowReprintLastReceipt()
            is HomeIntent.ShowQuickSync -> handleQuickSync()
            is HomeIntent.ShowCloseShift -> handleShowCloseShift()

            // Last Shift Revenue handler
            is HomeIntent.ToggleLastShiftRevenue -> handleToggleLastShiftRevenue()

            is HomeIntent.CloseShiftClicked -> handleCloseShiftClicked()
            is HomeIntent.SnackbarCloseShiftClicked -> handleSnackbarCloseShiftClicked()

            // Co-Marshal Modal actions
            is HomeIntent.ShowCoMarshalModal -> handleShowCoMarshalModal(intent.shiftItemId)
            is HomeIntent.DismissCoMarshalModal -> handleDismissCoMarshalModal()
            is HomeIntent.AddCoMarshal -> handleAddCoMarshal(intent.shiftItemId, intent.coMarshalUserId, intent.action)
            is HomeIntent.UpdateCoMarshal -> handleUpdateCoMarshal(intent.shiftItemId, intent.coMarshalUserId, intent.action)
            is HomeIntent.RemoveCoMarshal -> handleRemoveCoMarshal(intent.userShiftId)
            is HomeIntent.UseMySelfForShift -> handleUseMySelfForShift(intent.shiftItemId, intent.action)

            // Custody clearance handling
            is HomeIntent.CompleteLocalCustodyClearance -> handleCompleteLocalCustodyClearance(
                intent.batchId,
                intent.amountReceived,
                intent.selectedCustodyType,
                intent.entryDate
            )
        }
    }

    /**
     * Handle snackbar "Start Shift Today" button - opens shift details
     * and hides the shift required snackbar.
     */
    private fun handleSnackbarStartShiftClicked() {
        _uiState.update {
            // Both flags change in one update, so the UI never sees the snackbar still showing
            // once the shift details are editable.
            it.copy(isShiftInfoEditable = true, showShiftRequiredSnackbar = false)
        }
        android.util.Log.d("HomeViewModel", "User clicked Start Shift from snackbar - opening shift details")
    }

    /**
     * Handle dismiss shift required snackbar (X button).
     */
    private fun handleDismissShiftRequiredSnackbar() {
        _uiState.update { it.copy(showShiftRequiredSnackbar = false) }
    }

    /**
     * Handle snackbar "Open Fiscal Day" button - navigate to fiscal day management.
     */
    private fun handleSnackbarOpenFiscalDayClicked() {
        // The flag is cleared at once, while the navigation event is sent later from a coroutine,
        // so the snackbar hides even before the event is handled.
        _uiState.update { it.copy(showFiscalDayRequiredSnackbar = false) }
        viewModelScope.launch {
            sendEvent(HomeUiEvent.SnackbarOpenFiscalDayClicked)
        }
    }

    /**
     * Handle dismiss fiscal day required snackbar (X button).
     */
    private fun handleDismissFiscalDayRequiredSnackbar() {
        _uiState.update { it.copy(showFiscalDayRequiredSnackbar = false) }
    }

    /**
     * Handle dismiss no products snackbar (X button).
     */
    private fun handleDismissNoProductsSnackbar() {
        _uiState.update { it.copy(showNoProductsSnackbar = false) }
    }

    /**
     * Handle snackbar "Sync" button click.
     * Expands quick sync and hides the no products snackbar.
     */
    private fun handleSnackbarSyncClicked() {
        // Copies the nested quickSyncState, so its other fields keep their values and only
        // isExpanded changes.
        _uiState.update {
            it.copy(
                quickSyncState = it.quickSyncState.copy(
                    isExpanded = true
                ),
                showNoProductsSnackbar = false
            )
        }
        android.util.Log.d("HomeViewModel", "User clicked Sync from snackbar - opening quick sync")
    }

    /**
     * Handle dismiss permission denied snackbar (X button).
     */
    private fun handleDismissPermissionDeniedSnackbar() {
        _uiState.update { it.copy(showPermissionDeniedSnackbar = false) }
    }

    /**
     * Handle dismiss of the print feedback message.
     */
    private fun handleDismissPrintFeedback() {
        _uiState.update { it.copy(printFeedbackMessage = null) }
    }

    /**
     * Handle dismiss of the current error.
     */
    private fun handleDismissError() {
        // Message and type are cleared together so they never disagree.
        _uiState.update { it.copy(errorMessage = null, errorType = null) }
    }

    /**
     * Handle manual retry of shift data.
     */
    private fun handleRetryShiftLoad() {
        android.util.Log.d("HomeViewModel", "handleRetryShiftLoad() - User triggered shift data retry")
        // Clears the old error first, so a stale message is not shown while loadShifts() runs.
        _uiState.update { it.copy(errorMessage = null, errorType = null) }
        loadShifts()
    }

    /**
     * Handle manual retry of FDMS data/validation.
     */
    private fun handleRetryFdmsLoad() {
        android.util.Log.d("HomeViewModel", "handleRetryFdmsLoad() - User triggered FDMS validation retry")
        _uiState.update { it.copy(isFdmsLoading = true) }
        // Only the cache is cleared here. The loading flag set above is not reset in this method.
        getFdmsReadinessUseCase.clearValidationCache() // Clear cached validation
    }

    /**
     * Handle manual retry of printer data.
     */
    private fun handleRetryPrinterLoad() {
        android.util.Log.d("HomeViewModel", "handleRetryPrinterLoad() - User triggered printer data retry")
        // Drops the previous printer error and marks loading before observation restarts, so the
        // retry starts from a clean loading state.
        _uiState.update { it.copy(printerErrorMessage = null, isPrinterLoading = true) }
        observePrinterSettings() // Restart printer observation
    }

    /**
     * Handle refresh shifts only.
     * Fetches shifts from API and reloads shift status.
     */
    private fun handleRefreshShiftsOnly() {
        android.util.Log.d("HomeViewModel", "handleRefreshShiftsOnly() - Refreshing shifts only")
        // Runs on the injected dispatcher; every state change below goes through the atomic
        // update, so writing from this thread is fine.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isShiftLoading = true) }
            try {
                // Fetch shifts from API
                val userId = dataStoreManager.getLoggedInUserId()
                // A non-positive id skips the remote fetch, but the shift status is still reloaded
                // below.
                if (userId > 0) {
                    // Any result is not used here; only the call itself matters before the reload.
                    shiftManager.getMarshalShifts(userId)
                }

                // Reload shift status
                loadShifts()

            } catch (e: Exception) {
                android.util.Log.e("HomeViewModel", "Error refreshing shifts", e)
            } finally {
                // Clears the loading flag on success and on failure alike. Exceptions are logged
                // and swallowed, so no error message reaches the UI from this path.
                _uiState.update { it.copy(isShiftLoading = false) }
            }
        }
    }
}
