/*
 * Turns checkout view-model events into navigation calls on the supplied controller, for use when
 * collecting the event flow.
 */
package com.dortedex.revcoll.ui.checkout

import androidx.navigation.NavHostController
import com.dortedex.revcoll.ui.navigation.navigateToSummary
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutEventCollector<T>(private val navController: NavHostController) : FlowCollector<CheckoutUiEvent> {

    override suspend fun emit(value: CheckoutUiEvent) {
        // NavigateToProducts also just pops back one screen, and any other event type is ignored
        // here.
        when (val event = value) {
            is CheckoutUiEvent.NavigateBack -> navController.navigateUp()
            is CheckoutUiEvent.NavigateToSummary -> navController.navigateToSummary(event.transactionId)
            is CheckoutUiEvent.NavigateToProducts -> navController.navigateUp()
            else -> {}
        }
    }
}
