/*
 * Composes a full-width box with medium padding around a centered spinner, followed by a one-shot
 * effect that sends LoadMore through onEvent.
 */
package com.dortedex.revcoll.ui.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.history.compose.HistoryUiEvent
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Bottom loading row: shows a progress indicator and requests the next page once it is composed.
 */
internal class TransactionsLoadingItem(
    private val onEvent: (HistoryUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            contentAlignment = Alignment.Center,
        ) {
            RevCollCircularProgress()
        }

        // Keyed on Unit, the effect runs once each time this item enters composition, not on
        // recomposition. If the row scrolls out and back in, LoadMore is sent again, so the
        // handler should tolerate repeated events.
        LaunchedEffect(Unit) {
            onEvent(HistoryUiEvent.LoadMore)
        }
    }
}
