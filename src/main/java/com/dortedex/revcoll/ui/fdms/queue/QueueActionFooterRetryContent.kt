/*
 * Fills the row of a retry control: during a bulk retry it shows a small wavy spinner in the
 * theme's onError colour with "Retrying...", otherwise a refresh icon with the number of failed
 * items.
 */
package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress

@Composable
private fun RowScope.QueueActionFooterRetryContent(
    isRetryingAll: Boolean,
    failedCount: Int
) {
    // The isRetryingAll flag alone chooses the branch, and failedCount is ignored while retrying;
    // when idle a count of zero still shows "Retry (0)".
    if (isRetryingAll) {
        RevCollWavyCircularProgress(
            modifier = Modifier.size(ProgressSize.small),
            color = MaterialTheme.colorScheme.onError
        )
        Spacer(Modifier.width(8.dp))
        Text("Retrying...")
    } else {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text("Retry ($failedCount)")
    }
}
