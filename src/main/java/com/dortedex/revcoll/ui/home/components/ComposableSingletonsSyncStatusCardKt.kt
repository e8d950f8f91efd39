/*
 * Holds fixed composable lambdas that draw SyncStatusCard in several sample states. Each lambda
 * builds its own SyncStatusCardState and TransactionSyncSummary from hard-coded values, passes
 * no-op retry and dismiss callbacks, and pads the card by the medium spacing token. The
 * last-synced time is computed from the clock each time a lambda runs, so 3_600_000 ms always
 * reads as one hour before that moment rather than a stored time. The lambdas share no state and
 * can be invoked in any order.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.home.SyncStatusCardState
import com.dortedex.revcoll.ui.home.TransactionSyncSummary
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Shared composable lambdas used by SyncStatusCard.kt, each showing the card in a different sync state.
@Suppress("MagicNumber")
internal object ComposableSingletonsSyncStatusCardKt {
    // Sync in progress, last synced five minutes ago.
    internal val lambda1: @Composable () -> Unit = {
        val state = SyncStatusCardState(true, System.currentTimeMillis() - 300_000, true, null, false)
        val summary = TransactionSyncSummary(3, 0, 0, 0, true)
        val onRetry: () -> Unit = {}; val onDismiss: () -> Unit = {}
        SyncStatusCard(state, summary, true, onRetry, onDismiss, Modifier.padding(RevCollTokens.spacingMedium))
    }
    // Last synced one hour ago.
    internal val lambda2: @Composable () -> Unit = {
        val state = SyncStatusCardState(true, System.currentTimeMillis() - 3_600_000, false, null, false)
        val summary = TransactionSyncSummary(5, 10, 0, 0)
        val onRetry: () -> Unit = {}; val onDismiss: () -> Unit = {}
        SyncStatusCard(state, summary, false, onRetry, onDismiss, Modifier.padding(RevCollTokens.spacingMedium))
    }
    // Last synced two hours ago.
    internal val lambda3: @Composable () -> Unit = {
        val state = SyncStatusCardState(true, System.currentTimeMillis() - 7_200_000, false, null, false)
        val summary = TransactionSyncSummary(2, 10, 3, 1)
        val onRetry: () -> Unit = {}; val onDismiss: () -> Unit = {}
        SyncStatusCard(state, summary, false, onRetry, onDismiss, Modifier.padding(RevCollTokens.spacingMedium))
    }
    // Default state with only the last flag set and an empty summary.
    internal val lambda4: @Composable () -> Unit = {
        val state = SyncStatusCardState(false, null, false, null, true)
        val summary = TransactionSyncSummary()
        val onRetry: () -> Unit = {}; val onDismiss: () -> Unit = {}
        SyncStatusCard(state, summary, false, onRetry, onDismiss, Modifier.padding(RevCollTokens.spacingMedium))
    }
    /**
     * Has RowScope as its receiver, so it can only be called where a RowScope is in hand, such as
     * a Row's content slot. It emits one fixed Text and uses nothing from the scope.
     */
    internal val lambda5: @Composable RowScope.() -> Unit = {
        Text("Custom content")
    }
    /**
     * Emits nothing, so it can fill a composable slot that must stay empty.
     */
    internal val lambda6: @Composable () -> Unit = {
    }
    /**
     * Has the same empty body as lambda6 and behaves identically.
     */
    internal val lambda7: @Composable () -> Unit = {
    }
}
