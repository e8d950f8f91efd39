/*
 * Shows a transaction's status enum name, unchanged, as a small medium-weight label with padding.
 * Its colour arrives as a Long.
 */
package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
private fun QueuedTransactionStatusText(
    transaction: QueuedTransaction,
    contentColor: Long
) {
    Text(
        text = transaction.status.name,
        modifier = Modifier.padding(
            horizontal = RevCollTokens.spacingSmall,
            vertical = 2.dp
        ),
        color = Color(contentColor.toULong()),
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall
    )
}
