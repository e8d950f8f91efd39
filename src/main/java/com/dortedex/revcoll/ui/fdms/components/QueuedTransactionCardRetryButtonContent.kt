/*
 * Fills a single transaction's retry button with a sync icon and then a label. The label switches
 * between "Retry" and "Retrying..." on isRetrying, and the icon stays in both states.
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
internal fun RowScope.QueuedTransactionCardRetryButtonContent(
    isRetrying: Boolean
) {
    // A null content description leaves the label to describe the button.
    Icon(
        imageVector = Icons.Default.Sync,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    // Extra-small start spacing keeps the label off the 16dp icon.
    Text(
        text = if (isRetrying) "Retrying..." else "Retry",
        modifier = Modifier.padding(start = RevCollTokens.spacingXS)
    )
}
