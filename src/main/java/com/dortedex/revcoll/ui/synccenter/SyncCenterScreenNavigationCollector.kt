package com.dortedex.revcoll.ui.synccenter

import androidx.navigation.NavHostController
import com.dortedex.revcoll.ui.navigation.navigateToTransactionDetails

import kotlinx.coroutines.flow.FlowCollector

internal class SyncCenterScreenNavigationCollector(
    private val navController: NavHostController
) : FlowCollector<SyncCenterUiEvent> {
    override suspend fun emit(value: SyncCenterUiEvent) {
        when (value) {
            // The Boolean returned by popBackStack is discarded; ViewTransactionDetails opens the
            // transaction's details. Other events are not sent to the UI.
            SyncCenterUiEvent.NavigateBack -> navController.popBackStack()
            is SyncCenterUiEvent.ViewTransactionDetails -> navController.navigateToTransactionDetails(value.transactionId)
            else -> Unit
        }
    }
}
