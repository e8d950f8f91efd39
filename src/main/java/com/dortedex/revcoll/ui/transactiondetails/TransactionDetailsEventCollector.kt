/*
 * Turns transaction-details UI events into one-off side effects. A back event navigates up, a
 * reprint event shows a snackbar, and any other event type is ignored.
 */
package com.dortedex.revcoll.ui.transactiondetails

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Event collector for TransactionDetailsScreen.
 * Handles UI events and triggers side effects like navigation and snackbar messages.
 */
internal class TransactionDetailsEventCollector(
    private val navController: NavHostController,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<TransactionDetailsUiEvent> {
    
    override suspend fun emit(value: TransactionDetailsUiEvent) {
        when (value) {
            is TransactionDetailsUiEvent.NavigateBack -> {
                navController.navigateUp()
            }
            is TransactionDetailsUiEvent.ReprintReceipt -> {
                // showSnackbar suspends until the snackbar is dismissed, so handling of later
                // events waits until then.
                snackbarHostState.showSnackbar("Receipt sent to printer")
            }
            else -> {}
        }
    }
}
