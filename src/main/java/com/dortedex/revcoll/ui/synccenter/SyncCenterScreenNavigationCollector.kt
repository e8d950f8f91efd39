package com.dortedex.revcoll.ui.synccenter

import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

private class SyncCenterScreenNavigationCollector(
    private val navController: NavHostController
) : FlowCollector<SyncCenterUiEvent> {
    override suspend fun emit(value: SyncCenterUiEvent) {
        when (value) {
            // The Boolean returned by popBackStack is discarded; ViewTransactionDetails causes no
            // navigation here.
            SyncCenterUiEvent.NavigateBack -> navController.popBackStack()
            is SyncCenterUiEvent.ViewTransactionDetails -> Unit
        }
    }
}
