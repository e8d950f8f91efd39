package com.dortedex.revcoll.ui.home

import androidx.navigation.NavHostController
import com.dortedex.revcoll.ui.navigation.navigateToAccounts
import com.dortedex.revcoll.ui.navigation.navigateToFdmsManagement
import com.dortedex.revcoll.ui.navigation.navigateToProducts
import com.dortedex.revcoll.ui.navigation.navigateToSettings
import com.dortedex.revcoll.ui.navigation.navigateToSettingsSection
import com.dortedex.revcoll.ui.navigation.navigateToSyncCenter
import com.dortedex.revcoll.ui.navigation.navigateToTransactionHistory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [HomeUiEvent]s and performs the matching [NavHostController] navigation.
 */
internal class HomeUiEventCollector(
    private val navController: NavHostController
) : FlowCollector<HomeUiEvent> {

    /**
     * Each event causes at most one navigation call. Events without their own branch fall through
     * to else and are ignored here.
     */
    override suspend fun emit(value: HomeUiEvent) {
        // SettingsClicked does not navigate; only NavigateToSettings opens settings. Several
        // events share a destination: new transaction and inventory both open products, and the
        // FDMS card and the open-fiscal-day snackbar both open FDMS management.
        when (value) {
            is HomeUiEvent.NewTransactionClicked -> navigateToProducts(navController)
            is HomeUiEvent.HistoryClicked -> navigateToTransactionHistory(navController)
            is HomeUiEvent.SettingsClicked -> Unit
            is HomeUiEvent.NavigateToSettings -> navigateToSettings(navController)
            is HomeUiEvent.AccountsClicked -> navigateToAccounts(navController)
            is HomeUiEvent.InventoryClicked -> navigateToProducts(navController)
            is HomeUiEvent.NavigateToPrinterSettings -> navigateToSettingsSection(navController, "printer")
            is HomeUiEvent.FdmsCardClicked -> navigateToFdmsManagement(navController)
            is HomeUiEvent.SnackbarOpenFiscalDayClicked -> navigateToFdmsManagement(navController)
            is HomeUiEvent.NavigateToSyncCenter -> navigateToSyncCenter(navController)
            is HomeUiEvent.SyncStatusCardClicked -> navigateToSyncCenter(navController)
            // All other events need no navigation.
            else -> Unit
        }
    }
}
