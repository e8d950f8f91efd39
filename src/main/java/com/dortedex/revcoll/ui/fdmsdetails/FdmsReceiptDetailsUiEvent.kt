/*
 * Declares a sealed set of UiEvent cases, so a `when` over FdmsReceiptDetailsUiEvent can cover
 * every case without an else branch.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import com.dortedex.revcoll.ui.base.UiEvent

sealed interface FdmsReceiptDetailsUiEvent : UiEvent {
    data object NavigateBack : FdmsReceiptDetailsUiEvent
    /**
     * The only case that carries data, holding the selected ReceiptTab.
     */
    data class TabSelected(val tab: ReceiptTab) : FdmsReceiptDetailsUiEvent
    data object RetrySubmission : FdmsReceiptDetailsUiEvent
    data object CopyJson : FdmsReceiptDetailsUiEvent
    data object DismissCopySuccess : FdmsReceiptDetailsUiEvent
}
