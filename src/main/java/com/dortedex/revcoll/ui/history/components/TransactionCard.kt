/*
 * Renders one transaction as a clickable list row: the transaction number as the headline; time,
 * status and an offline marker beneath it; a receipt avatar tinted by status on the left; and the
 * total with a chevron on the right. TransactionCard calls getStatusColors once and shares the
 * result between the avatar and the status badge. When selected is true, it switches both the
 * list-item colors and its own explicit text colors. formatTimestamp supplies the time text and
 * CompactSyncIndicator supplies the unsynced icon. The previews build sample items through
 * createPreviewTransaction to show each status, a long number, the selected state and a short
 * list.
 */
package com.dortedex.revcoll.ui.history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Pending
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Compact transaction card using list-style layout.
 *
 * - supportingContent: Time + Status + Sync indicator
 * - leadingContent: Receipt icon with dynamic container
 * - trailingContent: Amount + Navigate arrow
 *
 * @param transaction Transaction data to display
 * @param onClick Callback when card is clicked
 * @param selected Whether the card is shown as selected
 * @param modifier Modifier for the card
 */
@Composable
fun TransactionCard(
    transaction: TransactionListItemModel,
    onClick: () -> Unit,
    selected: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Resolved once per composition so the avatar container, the status icon and the status label
    // all use the same pair of colors.
    val statusColors = getStatusColors(transaction.transactionStatus)

    // Selection only changes the list item's palette to the secondary container; unselected cards
    // take the shared defaults with no overrides.
    val colors: ListItemColors = if (selected) {
        ExpressiveListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            headlineContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            supportingContentColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8f)
        )
    } else {
        ExpressiveListItemDefaults.colors()
    }
    // The Text calls below pass an explicit color, which takes precedence over the content colors
    // set in the list-item colors above. So the selected/unselected choice is repeated here, and
    // the 0.8 alpha must stay in step with the one in the selected colors.
    val headlineTextColor = if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface
    val supportingTextColor = if (selected) MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8f) else MaterialTheme.colorScheme.onSurfaceVariant

    // The headline is clipped to one line, so long transaction numbers cannot push the supporting
    // or trailing content out of place.
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = "#${transaction.transactionNumber}",
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = headlineTextColor,
                maxLines = 1
            )
        },
        modifier = modifier,
        supportingContent = {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Time + Status + Sync on same line
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                ) {
                    // Shows only hour and minute from the epoch-millisecond transactionDate, with
                    // no day, so two transactions on different days at the same time read alike.
                    Text(
                        text = formatTimestamp(transaction.transactionDate),
                        style = MaterialTheme.typography.bodyMedium,
                        color = supportingTextColor
                    )
                    
                    // Plain bullet separator between the time and the status badge, drawn in the
                    // same color as the time.
                    Text(
                        text = "•",
                        style = MaterialTheme.typography.bodyMedium,
                        color = supportingTextColor
                    )

                    // Status badge (compact)
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // The icon has no content description because the status label next to it
                        // already states the status in text.
                        Icon(
                            imageVector = when (transaction.transactionStatus) {
                                // Neither this when nor the one in getStatusColors has an else
                                // branch, so a new TransactionStatus value needs a branch in both
                                // before the file compiles.
                                TransactionStatus.COMPLETED -> Icons.Default.CheckCircle
                                TransactionStatus.PENDING -> Icons.Default.Pending
                                TransactionStatus.CANCELLED -> Icons.Default.Error
                            },
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = statusColors.contentColor
                        )
                        // Turns the enum name into a title-case label, for example PENDING becomes
                        // "pending" and then "Pending". Renaming an enum constant therefore
                        // changes the visible text.
                        Text(
                            text = transaction.transactionStatus.name.lowercase().replaceFirstChar { it.uppercase() },
                            style = MaterialTheme.typography.bodySmall,
                            color = statusColors.contentColor
                        )
                    }

                    // Sync indicator (compact)
                    if (!transaction.isSynced) {
                        // The second separator appears only together with the offline icon, so
                        // synced rows end at the status badge with no trailing bullet.
                        Text(
                            text = "•",
                            style = MaterialTheme.typography.bodyMedium,
                            color = supportingTextColor
                        )
                        CompactSyncIndicator()
                    }
                }
            }
        },
        leadingContent = {
            RevCollListIconAvatar(
                Icons.Default.Receipt,
                size = RevCollTokens.leadingContentMedium,
                containerColor = statusColors.containerColor,
                contentColor = statusColors.contentColor
            )
        },
        trailingContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
            ) {
                // The amount keeps the primary color whether or not the card is selected, unlike
                // the headline and supporting text.
                Text(
                    text = transaction.transactionTotal.format(),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                // This chevron carries the card's only spoken label for the click action.
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = "View details",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        onClick = onClick,
        colors = colors
    )
}

/**
 * Compact sync indicator for inline display.
 */
@Composable
private fun CompactSyncIndicator() {
    // Uses the same warning color as the PENDING status, so an unsynced pending row shows two
    // icons in the same tint.
    val warningColor = MaterialTheme.extendedColorScheme.warning

    Icon(
        imageVector = Icons.Default.CloudOff,
        contentDescription = "Not synced",
        modifier = Modifier.size(14.dp),
        tint = warningColor
    )
}

/**
 * Get colors for status badge based on transaction status
 */
@Composable
private fun getStatusColors(status: TransactionStatus): StatusColors {
    // containerColor fills the leading avatar, and contentColor tints the avatar icon, the status
    // icon and the status label.
    return when (status) {
        TransactionStatus.COMPLETED -> StatusColors(
            containerColor = MaterialTheme.extendedColorScheme.successContainer,
            contentColor = MaterialTheme.extendedColorScheme.success
        )
        TransactionStatus.PENDING -> StatusColors(
            containerColor = MaterialTheme.extendedColorScheme.warningContainer,
            contentColor = MaterialTheme.extendedColorScheme.warning
        )
        // Cancelled reuses the standard Material error roles, while the other two statuses read
        // from the extended scheme.
        TransactionStatus.CANCELLED -> StatusColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.error
        )
    }
}

/**
 * Format timestamp for display (HH:mm format)
 */
private fun formatTimestamp(timestamp: Long): String {
    // A new formatter is built on every call, so no formatter state is shared between calls. HH
    // gives 24-hour time, so 1:05 pm renders as "13:05", in the default locale and the JVM default
    // time zone.
    val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    return dateFormat.format(Date(timestamp))
}

// ============================================================
// Preview Data Helpers
// ============================================================

/**
 * Creates a transaction for previews.
 */
private fun createPreviewTransaction(
    id: Long,
    number: String,
    status: TransactionStatus,
    amount: Long,
    accountHolder: String,
    isSynced: Boolean
) = TransactionListItemModel(
    id,
    number,
    System.currentTimeMillis(),
    TransactionType.RECEIPT,
    status,
    Money.fromCents(amount),
    2,
    isSynced,
    System.currentTimeMillis(),
    accountHolder,
    null,
    "Cashier",
    "cashier",
    "USD",
    "$",
    1.0,
    1L,
    Money.fromCents(amount),
    1
)

// ============================================================
// Previews
// ============================================================

@Preview(name = "Completed - Light", showBackground = true)
@Composable
private fun TransactionCardCompletedPreview() {
    // Each preview is wrapped in RevCollTheme so the MaterialTheme lookups in TransactionCard
    // resolve inside the app theme.
    RevCollTheme {
        // Amount 5024 is passed as cents through Money.fromCents. The transaction date is the
        // current time, so the time text changes between renders.
        TransactionCard(
            transaction = createPreviewTransaction(
                id = 1L,
                number = "RCP-20241201-0001",
                status = TransactionStatus.COMPLETED,
                amount = 5024,
                accountHolder = "Sample Holder One",
                isSynced = true
            ),
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * A longer number exercises the headline's one-line limit next to the trailing amount.
 */
@Preview(name = "Long Number", showBackground = true)
@Composable
private fun TransactionCardLongNumberPreview() {
    RevCollTheme {
        TransactionCard(
            transaction = createPreviewTransaction(
                id = 2L,
                number = "RCP-20241201-0123456789",
                status = TransactionStatus.COMPLETED,
                amount = 8550,
                accountHolder = "Sample Holder Two",
                isSynced = true
            ),
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * A pending item shows the warning container on the avatar and the Pending icon in the badge.
 */
@Preview(name = "Pending", showBackground = true)
@Composable
private fun TransactionCardPendingPreview() {
    RevCollTheme {
        TransactionCard(
            transaction = createPreviewTransaction(
                id = 3L,
                number = "RCP-20241201-0005",
                status = TransactionStatus.PENDING,
                amount = 2499,
                accountHolder = "Sample Holder Three - Store",
                isSynced = true
            ),
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * A cancelled item shows the error colors and the Error icon.
 */
@Preview(name = "Cancelled", showBackground = true)
@Composable
private fun TransactionCardCancelledPreview() {
    RevCollTheme {
        TransactionCard(
            transaction = createPreviewTransaction(
                id = 4L,
                number = "RCP-20241201-0099",
                status = TransactionStatus.CANCELLED,
                amount = 3099,
                accountHolder = "Sample Holder Four",
                isSynced = true
            ),
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * The selected flag switches the card to the secondary-container colors while the amount stays in
 * primary.
 */
@Preview(name = "Selected", showBackground = true)
@Composable
private fun TransactionCardSelectedPreview() {
    RevCollTheme {
        TransactionCard(
            transaction = createPreviewTransaction(
                id = 5L,
                number = "RCP-20241201-0150",
                status = TransactionStatus.COMPLETED,
                amount = 9999,
                accountHolder = "Sample Holder Five",
                isSynced = true
            ),
            selected = true,
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * The fixed 600 dp height gives room for three stacked cards.
 */
@Preview(name = "Multiple Cards", showBackground = true, heightDp = 600)
@Composable
private fun TransactionCardListPreview() {
    RevCollTheme {
        // Spacing between cards comes from this column, since the cards inside are given no
        // modifier of their own.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Index runs 0 to 2, giving numbers ending "0100", "0101" and "0102" and amounts of
            // 5000, 6000 and 7000 cents. Only index 0 is selected.
            repeat(3) { index ->
                TransactionCard(
                    transaction = createPreviewTransaction(
                        id = index.toLong() + 1,
                        number = "RCP-20241201-${String.format("%04d", index + 100)}",
                        status = when (index) {
                            // The statuses run completed, pending, completed; the else branch also
                            // covers index 2, so no cancelled card appears in this list.
                            0 -> TransactionStatus.COMPLETED
                            1 -> TransactionStatus.PENDING
                            else -> TransactionStatus.COMPLETED
                        },
                        amount = (5000 + index * 1000).toLong(),
                        accountHolder = listOf("Customer A", "Customer B", "Customer C")[index],
                        isSynced = true
                    ),
                    selected = index == 0,
                    onClick = {}
                )
            }
        }
    }
}
