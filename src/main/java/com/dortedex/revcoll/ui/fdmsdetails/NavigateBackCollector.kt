/*
 * Acts as a flow collector for screen UI events, calling the navigation callback for each
 * NavigateBack event and ignoring every other event type.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import kotlinx.coroutines.flow.FlowCollector

/** Collects UI events and navigates back on [FdmsReceiptDetailsUiEvent.NavigateBack]. */
internal class NavigateBackCollector(
    private val onNavigateBack: () -> Unit
) : FlowCollector<FdmsReceiptDetailsUiEvent> {
    override suspend fun emit(value: FdmsReceiptDetailsUiEvent) {
        if (value is FdmsReceiptDetailsUiEvent.NavigateBack) {
            onNavigateBack()
        }
    }
}
