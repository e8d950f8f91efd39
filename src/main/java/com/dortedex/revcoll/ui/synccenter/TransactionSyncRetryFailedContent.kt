/*
 * Fills a button row with a refresh icon, an 8dp gap and a label showing the number of failed
 * transactions, taken from the state's failedCount.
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
internal fun RowScope.TransactionSyncRetryFailedContent(state: TransactionSyncState) {
    // The description is null because the Text next to it already names the action for
    // accessibility services.
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text("Retry Failed (${state.failedCount})")
}
