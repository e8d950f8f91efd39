/*
 * A sealed set of the actions the summary screen can raise, so `when` can cover every case; the
 * last two request navigation.
 */
package com.dortedex.revcoll.ui.summary

import com.dortedex.revcoll.ui.base.UiEvent

sealed interface SummaryUiEvent : UiEvent {
    data object CloseClicked : SummaryUiEvent
    data object NewTransactionClicked : SummaryUiEvent
    data object PrintReceiptClicked : SummaryUiEvent
    data object PrintAnotherCopy : SummaryUiEvent
    data object RetryFiscalization : SummaryUiEvent
    data object NavigateToHome : SummaryUiEvent
    data object NavigateToProducts : SummaryUiEvent
}
