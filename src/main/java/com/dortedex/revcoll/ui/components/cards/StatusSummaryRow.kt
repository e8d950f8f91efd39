/*
 * Draws a full-width row of status chips, each a colored rounded surface showing an icon, a label
 * and a count. StatusSummaryRow takes a list of StatusSummaryItem values and hands each item's
 * fields straight to StatusChip, so the row holds no state of its own. The four item factories
 * read their colors from MaterialTheme, so they are composable and must be called inside a
 * composition under the app theme, as the previews do. Failed and stranded use the same error
 * colors and differ only in icon and label.
 */
package com.dortedex.revcoll.ui.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * A summary row showing counts broken into status categories.
 *
 * Each status is rendered as a [StatusChip] with an icon, label, and count.
 * The composable is generic — the caller provides the items to display.
 */
@Composable
fun StatusSummaryRow(
    items: List<StatusSummaryItem>,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth gives the weighted chips a fixed width to share, and the spacingSmall gaps are
    // taken out before that width is split.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        verticalAlignment = Alignment.Top,
    ) {
        // Chips appear left to right in list order, and an empty list leaves an empty full-width
        // row. Weight 1f gives each chip an equal share whatever its content, so with four items
        // and gap s each chip is (row width minus 3s) divided by 4.
        items.forEach { item ->
            StatusChip(
                icon = item.icon,
                label = item.label,
                count = item.count,
                backgroundColor = item.backgroundColor,
                contentColor = item.contentColor,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * A single chip inside the [StatusSummaryRow].
 * Displays an icon, label, and count on a colored background.
 */
@Composable
fun StatusChip(
    icon: ImageVector,
    label: String,
    count: Int,
    backgroundColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sets the chip's width. Inside the row it carries the weight, and used
    // alone the chip wraps its content.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        color = backgroundColor,
    ) {
        // The 2.dp gap separates the icon-and-label line from the count beneath it, and both are
        // centered in the chip.
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The description is null because the label text beside the icon already names the
                // status, and the tint matches the text so the pair reads as one unit.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = contentColor,
                )
                Text(
                    text = label,
                    style = MaterialTheme.typography.labelSmall,
                    color = contentColor,
                )
            }
            // The count is shown with a plain toString and no grouping or clamping, so 12 reads
            // "12" and a negative count keeps its minus sign.
            Text(
                text = count.toString(),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = contentColor,
            )
        }
    }
}

/**
 * Pre-configured pending status item with warning colors.
 */
@Composable
fun pendingStatusItem(count: Int): StatusSummaryItem = StatusSummaryItem(
    icon = Icons.Default.Schedule,
    label = "Pending",
    count = count,
    backgroundColor = MaterialTheme.extendedColorScheme.warningContainer,
    contentColor = MaterialTheme.extendedColorScheme.warning,
)

/**
 * Pre-configured failed status item with error colors.
 */
@Composable
fun failedStatusItem(count: Int): StatusSummaryItem = StatusSummaryItem(
    icon = Icons.Default.Error,
    label = "Failed",
    count = count,
    backgroundColor = MaterialTheme.colorScheme.errorContainer,
    contentColor = MaterialTheme.colorScheme.error,
)

/**
 * Pre-configured synced status item with success colors.
 */
@Composable
fun syncedStatusItem(count: Int): StatusSummaryItem = StatusSummaryItem(
    icon = Icons.Default.CheckCircle,
    label = "Synced",
    count = count,
    backgroundColor = MaterialTheme.extendedColorScheme.successContainer,
    contentColor = MaterialTheme.extendedColorScheme.success,
)

/**
 * Pre-configured stranded status item with error colors.
 */
@Composable
fun strandedStatusItem(count: Int): StatusSummaryItem = StatusSummaryItem(
    icon = Icons.Default.Warning,
    label = "Stranded",
    count = count,
    backgroundColor = MaterialTheme.colorScheme.errorContainer,
    contentColor = MaterialTheme.colorScheme.error,
)

// ── Previews ─────────────────────────────────────────────────────────

@Preview(showBackground = true)
@Composable
private fun StatusSummaryRowQueuePreview() {
    // RevCollTheme supplies the extended color scheme that the pending and synced factories read.
    RevCollTheme {
        StatusSummaryRow(
            items = listOf(
                pendingStatusItem(count = 3),
                failedStatusItem(count = 1),
                syncedStatusItem(count = 12),
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun StatusSummaryRowStrandedPreview() {
    // This preview adds a stranded item so it can be compared with the three-item queue preview.
    RevCollTheme {
        // With a fourth item, each chip narrows from a third to a quarter of the row width, less
        // the gaps.
        StatusSummaryRow(
            items = listOf(
                pendingStatusItem(count = 3),
                failedStatusItem(count = 1),
                syncedStatusItem(count = 12),
                strandedStatusItem(count = 2),
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun StatusChipPreview() {
    RevCollTheme {
        // The chip is called alone without a weight, so the preview shows it at its natural
        // content width.
        StatusChip(
            icon = Icons.Default.Schedule,
            label = "Pending",
            count = 5,
            backgroundColor = MaterialTheme.extendedColorScheme.warningContainer,
            contentColor = MaterialTheme.extendedColorScheme.warning,
        )
    }
}
