/*
 * Draws the back icon and the action icons for the transaction details top bar. Each one only
 * passes its click to the onEvent callback as a TransactionDetailsUiEvent, and the event handler
 * carries out the side effect. The supplied UI state decides whether the action icon is shown.
 */
package com.dortedex.revcoll.ui.transactiondetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiEvent
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiState

/**
 * Separate composable for the top bar navigation icon.
 */
@Composable
internal fun TopBarNavigationIcon(onEvent: (TransactionDetailsUiEvent) -> Unit) {
    // Remembering the click lambda with onEvent as its key keeps the same lambda across
    // recompositions until a different callback is passed, so IconButton gets a stable parameter.
    IconButton(onClick = remember(onEvent) { { onEvent(TransactionDetailsUiEvent.NavigateBack) } }) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Separate composable for the top bar actions; the reprint action is shown only when FDMS info exists.
 */
@Composable
internal fun RowScope.TopBarActions(
    uiState: TransactionDetailsUiState,
    onEvent: (TransactionDetailsUiEvent) -> Unit
) {
    // When fdmsInfo is null, nothing is added to the RowScope and the bar shows no actions.
    if (uiState.fdmsInfo != null) {
        // The lambda is remembered with onEvent as its key, for the same reason as the back
        // button.
        IconButton(onClick = remember(onEvent) { { onEvent(TransactionDetailsUiEvent.ReprintReceipt) } }) {
            Icon(
                Icons.Default.Print,
                contentDescription = "Reprint Receipt",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
