/*
 * Picks the content of the queue-processing button in a row. While isProcessingQueue is true it
 * shows a sync icon with "Processing..."; otherwise it shows a label with the pending count, so
 * pendingCount 3 gives "Process Queue Now (3)".
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
internal fun RowScope.QueueSummaryCardProcessButtonContent(
    isProcessingQueue: Boolean,
    pendingCount: Int
) {
    // The count is hidden in this branch. The icon's null description makes it decorative, so the
    // text alone names the state.
    if (isProcessingQueue) {
        Icon(
            imageVector = Icons.Default.Sync,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // Start padding spaces the text from the 16dp icon.
        Text(
            text = "Processing...",
            modifier = Modifier.padding(start = RevCollTokens.spacingSmall)
        )
    } else {
        Text(text = "Process Queue Now ($pendingCount)")
    }
}
