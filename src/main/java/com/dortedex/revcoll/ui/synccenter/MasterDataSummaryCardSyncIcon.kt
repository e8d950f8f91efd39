/*
 * Shows the master data card's sync glyph, replaced by a primary-tinted loading indicator while
 * any master data type is syncing.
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
internal fun MasterDataSummaryCardSyncIcon(state: MasterDataSyncState) {
    // isAnySyncing reads the four per-type statuses, not the isSyncing field, so one SYNCING
    // status alone is enough to show the spinner.
    if (state.isAnySyncing) {
        RevCollLoadingIndicator(
            modifier = Modifier.size(ProgressSize.small),
            color = MaterialTheme.colorScheme.primary
        )
    } else {
        Icon(
            imageVector = Icons.Default.Sync,
            contentDescription = "Sync all master data",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
