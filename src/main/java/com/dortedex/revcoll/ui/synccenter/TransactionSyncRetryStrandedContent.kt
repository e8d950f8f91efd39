/*
 * Fills a button row with a refresh icon, an 8dp gap and a label counting stranded transactions,
 * taken from the state's strandedCount.
 */
package com.dortedex.revcoll.ui.synccenter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.TransactionSyncRetryStrandedContent(state: TransactionSyncState) {
    // The icon is decorative: the Text beside it carries the label, so screen readers skip it.
    Icon(
        Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    // With a strandedCount of 3 this reads "Retry Stranded (3)".
    Text("Retry Stranded (${state.strandedCount})")
}
