/*
 * Shows a queued transaction's status as a small label in medium weight. The colour comes from the
 * caller-supplied StatusColors, so whoever picks the colours for a status also sets this text's
 * colour.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
internal fun QueuedTransactionCardStatusLabel(
    transaction: QueuedTransaction,
    colors: StatusColors
) {
    // The status name is shown as-is, without formatting or translation. Vertical padding is a
    // fixed 2dp, while horizontal padding follows the theme token.
    Text(
        text = transaction.status.name,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Medium,
        color = colors.contentColor,
        modifier = Modifier
            .padding(horizontal = RevCollTokens.spacingSmall, vertical = 2.dp)
    )
}
