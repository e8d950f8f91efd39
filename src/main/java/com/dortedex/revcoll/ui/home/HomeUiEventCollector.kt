/*
 * Turns Home screen events into navigation calls on a NavHostController by acting as the collector
 * of a HomeUiEvent flow. Each emitted event is matched once in emit. Some events share a
 * destination: new-transaction and inventory clicks both open products, the FDMS card and the
 * snackbar both open FDMS management, and the two sync events both open the sync center. Events
 * not listed cause no navigation.
 */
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

    override suspend fun emit(value: HomeUiEvent) {
        // SettingsClicked is matched on purpose but does nothing, while NavigateToSettings
        // navigates. Printer settings opens the settings section keyed "printer". Events sent from
        // the Home content such as ShiftBannerClicked, PrinterCardClicked and the retry and
        // refresh events fall to else here.
        when (value) {
            is HomeUiEvent.NewTransactionClicked -> navController.navigateToProducts()
            is HomeUiEvent.HistoryClicked -> navController.navigateToTransactionHistory()
            is HomeUiEvent.SettingsClicked -> Unit
            is HomeUiEvent.NavigateToSettings -> navController.navigateToSettings()
            is HomeUiEvent.AccountsClicked -> navController.navigateToAccounts()
            is HomeUiEvent.InventoryClicked -> navController.navigateToProducts()
            is HomeUiEvent.NavigateToPrinterSettings -> navController.navigateToSettingsSection("printer")
            is HomeUiEvent.FdmsCardClicked -> navController.navigateToFdmsManagement()
            is HomeUiEvent.SnackbarOpenFiscalDayClicked -> navController.navigateToFdmsManagement()
            is HomeUiEvent.NavigateToSyncCenter -> navController.navigateToSyncCenter()
            is HomeUiEvent.SyncStatusCardClicked -> navController.navigateToSyncCenter()
            // All other events need no navigation.
            else -> Unit
        }
    }
}
