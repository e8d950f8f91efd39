/*
 * Shows the transactions card's sync glyph, replaced by a primary-tinted loading indicator while
 * the state's isSyncing flag is true.
 */
package com.dortedex.revcoll.ui.synccenter

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator

@Composable
internal fun TransactionSyncSummaryCardSyncIcon(state: TransactionSyncState) {
    // Unlike the master data icon, this checks a single isSyncing flag rather than combining
    // per-type statuses.
    if (state.isSyncing) {
        RevCollLoadingIndicator(
            modifier = Modifier.size(ProgressSize.small),
            color = MaterialTheme.colorScheme.primary
        )
    } else {
        // The description names the sync-all action that this icon stands for when no sync is
        // running.
        Icon(
            imageVector = Icons.Default.Sync,
            contentDescription = "Sync all transactions",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
