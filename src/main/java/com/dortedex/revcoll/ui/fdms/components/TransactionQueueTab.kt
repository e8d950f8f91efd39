/*
 * Shows a queue of transactions waiting to be fiscalised, with a status summary, a search bar and
 * a per-item retry. The caller owns all state: the list, the counts, the search query, the retry
 * and processing flags. The screen only reports user intent back through the callbacks.
 * TransactionQueueTab filters the list by the query, then draws QueueSummaryCard and the search
 * bar. After that it draws either EmptyQueueState or a lazy list of QueuedTransactionCard. The
 * private helpers turn a QueueStatus into colours, an icon and timestamp text, so a status looks
 * the same in the avatar and in the label chip.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.components.inputs.RevCollSearchBar
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.time.Instant

/**
 * Transaction Queue Tab for FDMS dashboard.
 */
@Composable
fun TransactionQueueTab(
	queuedTransactions: List<QueuedTransaction>,
	searchQuery: String = "",
	pendingCount: Int,
	failedCount: Int,
	syncedCount: Int,
	fiscalisedTodayCount: Int = 0,
	isRetryingAll: Boolean,
	retryingId: String?,
	isProcessingQueue: Boolean,
	queueProcessingMessage: String?,
	onSearchChange: (String) -> Unit = {},
	onRetryAll: () -> Unit,
	onRetryTransaction: (String) -> Unit,
	onProcessQueue: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// A blank query (empty or only whitespace) returns the caller's list as is. Otherwise an item
	// is kept when its receipt number or its transaction id contains the query, ignoring case. The
	// `== true` makes a null receipt number a non-match instead of an error, so such items can
	// still match on transactionId. For example, "r-000" matches receipt "R-00045".
	val filteredTransactions =
		if (searchQuery.isBlank()) queuedTransactions
		else queuedTransactions.filter { transaction ->
			transaction.receiptNumber?.contains(searchQuery, ignoreCase = true) == true ||
				transaction.transactionId.contains(searchQuery, ignoreCase = true)
		}

	Column(modifier = modifier.fillMaxSize()) {
		// The summary uses the caller's counts, not the filtered list, so the chips and buttons do
		// not change while a search is active.
		QueueSummaryCard(
			pendingCount = pendingCount,
			failedCount = failedCount,
			syncedCount = syncedCount,
			isRetryingAll = isRetryingAll,
			isProcessingQueue = isProcessingQueue,
			queueProcessingMessage = queueProcessingMessage,
			onRetryAll = onRetryAll,
			onProcessQueue = onProcessQueue,
		)

		RevCollSearchBar(
			query = searchQuery,
			onQueryChange = onSearchChange,
			placeholder = "Search by receipt number...",
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = RevCollTokens.spacingMedium)
				.padding(bottom = RevCollTokens.spacingSmall),
		)

		// isSearching picks the message. A non-blank query with no hits says "No matching
		// transactions" even when the queue itself is empty.
		if (filteredTransactions.isEmpty()) {
			EmptyQueueState(
				isSearching = searchQuery.isNotBlank(),
				fiscalisedCount = fiscalisedTodayCount,
			)
		} else {
			LazyColumn(
				modifier = Modifier.fillMaxSize(),
				contentPadding = PaddingValues(
					horizontal = RevCollTokens.spacingMedium,
					vertical = RevCollTokens.spacingSmall,
				),
				verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
			) {
				// Items are keyed by id, so ids must be unique within the list. Compose rejects
				// duplicate keys in a lazy list, and stable keys keep each card's state tied to
				// its transaction when the list reorders.
				items(
					count = filteredTransactions.size,
					key = { index -> filteredTransactions[index].id },
				) { index ->
					val transaction = filteredTransactions[index]
					// Only the card whose id equals retryingId shows its retry as in progress, so
					// one row can be busy while the others stay clickable.
					QueuedTransactionCard(
						transaction = transaction,
						isRetrying = transaction.id == retryingId,
						onRetry = { onRetryTransaction(transaction.id) },
					)
				}
			}
		}
	}
}

/**
 * Reads no state of its own. Which buttons appear depends on the counts, and whether they are
 * enabled depends on the two busy flags.
 */
@Composable
private fun QueueSummaryCard(
	pendingCount: Int,
	failedCount: Int,
	syncedCount: Int,
	isRetryingAll: Boolean,
	isProcessingQueue: Boolean,
	queueProcessingMessage: String?,
	onRetryAll: () -> Unit,
	onProcessQueue: () -> Unit,
) {
	Surface(
		shape = RoundedCornerShape(RevCollTokens.cornerExpressiveMedium),
		color = MaterialTheme.colorScheme.surfaceContainerLow,
		modifier = Modifier
			.fillMaxWidth()
			.padding(RevCollTokens.spacingMedium),
	) {
		Column(
			modifier = Modifier.padding(RevCollTokens.spacingMedium),
			verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
		) {
			Text(
				text = "Queue Status",
				style = MaterialTheme.typography.titleMedium,
				fontWeight = FontWeight.Bold,
				color = MaterialTheme.colorScheme.onSurface,
			)

			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
				verticalAlignment = Alignment.Top,
			) {
				StatusChip(
					icon = Icons.Default.Schedule,
					label = "Pending",
					count = pendingCount,
					containerColor = MaterialTheme.extendedColorScheme.warningContainer,
					contentColor = MaterialTheme.extendedColorScheme.warning,
					modifier = Modifier.weight(1f),
				)
				StatusChip(
					icon = Icons.Default.Error,
					label = "Failed",
					count = failedCount,
					containerColor = MaterialTheme.colorScheme.errorContainer,
					contentColor = MaterialTheme.colorScheme.error,
					modifier = Modifier.weight(1f),
				)
				StatusChip(
					icon = Icons.Default.CheckCircle,
					label = "Synced",
					count = syncedCount,
					containerColor = MaterialTheme.extendedColorScheme.successContainer,
					contentColor = MaterialTheme.extendedColorScheme.success,
					modifier = Modifier.weight(1f),
				)
			}

			// The process button appears only when something is pending. Both bulk buttons are
			// disabled while either bulk operation runs, so this card never lets "process queue"
			// and "retry all" start together.
			if (pendingCount > 0) {
				Button(
					onClick = onProcessQueue,
					modifier = Modifier.fillMaxWidth(),
					enabled = !isProcessingQueue && !isRetryingAll,
					colors = ButtonDefaults.buttonColors(
						containerColor = MaterialTheme.colorScheme.primary,
					),
				) {
					QueueSummaryCardProcessButtonContent(
						isProcessingQueue = isProcessingQueue,
						pendingCount = pendingCount,
					)
				}
			}

			// Any non-null message is shown, always in the success colour, whatever its text says.
			if (queueProcessingMessage != null) {
				Text(
					text = queueProcessingMessage,
					style = MaterialTheme.typography.bodySmall,
					color = MaterialTheme.extendedColorScheme.success,
				)
			}

			// The retry-all button follows the same rule as the process button: it is shown only
			// when failedCount > 0, and disabled while either bulk action is running.
			if (failedCount > 0) {
				Button(
					onClick = onRetryAll,
					enabled = !isRetryingAll && !isProcessingQueue,
					modifier = Modifier.fillMaxWidth(),
					colors = ButtonDefaults.buttonColors(
						containerColor = MaterialTheme.colorScheme.error,
					),
				) {
					QueueSummaryCardRetryAllButtonContent(isRetryingAll = isRetryingAll, failedCount = failedCount)
				}
			}
		}
	}
}

/**
 * Draws one count tile. Its width comes from the caller's modifier, and the summary row passes
 * weight(1f) to each of its three tiles so they share the width equally.
 */
@Composable
private fun StatusChip(
	icon: ImageVector,
	label: String,
	count: Int,
	containerColor: Color,
	contentColor: Color,
	modifier: Modifier = Modifier,
) {
	Surface(
		modifier = modifier,
		shape = RoundedCornerShape(RevCollTokens.cornerExpressiveSmall),
		color = containerColor,
	) {
		Column(
			modifier = Modifier.padding(RevCollTokens.spacingSmall),
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.spacedBy(2.dp),
		) {
			Row(
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(4.dp),
			) {
				// The label text next to the icon carries the meaning, so the icon has no content
				// description.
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
 * Fills the remaining space and centres a success icon with two lines of text that depend on
 * search mode and today's fiscalised count.
 */
@Composable
private fun EmptyQueueState(isSearching: Boolean = false, fiscalisedCount: Int = 0) {
	Box(
		modifier = Modifier.fillMaxSize(),
		contentAlignment = Alignment.Center,
	) {
		Column(
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
		) {
			Icon(
				imageVector = Icons.Default.CheckCircle,
				contentDescription = null,
				modifier = Modifier.size(48.dp),
				tint = MaterialTheme.extendedColorScheme.success,
			)
			Text(
				text = if (isSearching) "No matching transactions" else "No pending receipts",
				style = MaterialTheme.typography.titleMedium,
				color = MaterialTheme.colorScheme.onSurfaceVariant,
			)
			Text(
				text =
					if (isSearching) {
						"Try a different search term"
					} else {
						// Chooses singular or plural: 0 gives the "yet today" text, 1 gives "1
						// document", and anything else, for example 3, gives "3 documents
						// fiscalised today".
						when {
							fiscalisedCount == 0 -> "No fiscal documents yet today"
							fiscalisedCount == 1 -> "1 document fiscalised today"
							else -> "$fiscalisedCount documents fiscalised today"
						}
					},
				style = MaterialTheme.typography.bodyMedium,
				color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
			)
		}
	}
}

/**
 * Draws one queue row. The headline shows the receipt number, or the transaction id when there is
 * no receipt number. Colour and icon follow the status, and amount and retry sit on the trailing
 * side.
 */
@Composable
internal fun QueuedTransactionCard(
	transaction: QueuedTransaction,
	isRetrying: Boolean,
	onRetry: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// Resolved once and shared by the status label and the leading avatar, so both use the same
	// colours.
	val statusColors = getStatusColors(status = transaction.status)
	val listItemColors = ExpressiveListItemDefaults.colors()

	RevCollExpressiveListItem(
		headlineContent = {
			Text(
				text = "#${transaction.receiptNumber ?: transaction.transactionId}",
				style = MaterialTheme.typography.bodyLarge,
				fontWeight = FontWeight.SemiBold,
				color = MaterialTheme.colorScheme.onSurface,
				maxLines = 1,
			)
		},
		supportingContent = {
			Column(
				verticalArrangement = Arrangement.spacedBy(4.dp),
			) {
				Row(
					horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
					verticalAlignment = Alignment.CenterVertically,
				) {
					Text(
						text = getTimestampText(transaction),
						style = MaterialTheme.typography.bodySmall,
						color = MaterialTheme.colorScheme.onSurfaceVariant,
					)
					Surface(
						shape = RoundedCornerShape(RevCollTokens.cornerSmall),
						color = statusColors.containerColor,
					) {
						QueuedTransactionCardStatusLabel(transaction = transaction, colors = statusColors)
					}
					// The attempt count is shown only for failed items retried at least once, for
					// example "• 3 attempts".
					if (transaction.attemptCount > 1 && transaction.status == QueueStatus.FAILED) {
						Text(
							text = "• ${transaction.attemptCount} attempts",
							style = MaterialTheme.typography.bodySmall,
							color = MaterialTheme.colorScheme.onSurfaceVariant,
						)
					}
				}
				// A stored error is hidden unless the item is currently FAILED, so a leftover
				// error on a pending or synced item does not show.
				transaction.lastError?.let { error ->
					if (transaction.status == QueueStatus.FAILED) {
						Text(
							text = error,
							style = MaterialTheme.typography.bodySmall,
							color = MaterialTheme.colorScheme.error,
							maxLines = 2,
						)
					}
				}
			}
		},
		leadingContent = {
			RevCollListIconAvatar(
				icon = getStatusIcon(status = transaction.status),
				size = RevCollTokens.leadingContentMedium,
				containerColor = statusColors.containerColor,
				contentColor = statusColors.contentColor,
			)
		},
		trailingContent = {
			Column(
				horizontalAlignment = Alignment.End,
				verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
			) {
				Text(
					text = formatCents(transaction.amount),
					style = MaterialTheme.typography.titleMedium,
					fontWeight = FontWeight.Bold,
					color = MaterialTheme.colorScheme.primary,
				)
				// Only failed items get a retry button. It is disabled while that item's retry
				// runs, which prevents duplicate taps.
				if (transaction.status == QueueStatus.FAILED) {
					TextButton(onClick = onRetry, enabled = !isRetrying) {
						QueuedTransactionCardRetryButtonContent(isRetrying = isRetrying)
					}
				}
			}
		},
		colors = listItemColors,
		modifier = modifier,
	)
}

/**
 * Composable because it reads MaterialTheme. Pending, processing and synced use the extended
 * palette, and failed uses the standard error colours.
 */
@Composable
private fun getStatusColors(status: QueueStatus): StatusColors =
	when (status) {
		QueueStatus.PENDING ->
			StatusColors(
				containerColor = MaterialTheme.extendedColorScheme.warningContainer,
				contentColor = MaterialTheme.extendedColorScheme.warning,
			)
		QueueStatus.PROCESSING ->
			StatusColors(
				containerColor = MaterialTheme.extendedColorScheme.infoContainer,
				contentColor = MaterialTheme.extendedColorScheme.info,
			)
		QueueStatus.SYNCED ->
			StatusColors(
				containerColor = MaterialTheme.extendedColorScheme.successContainer,
				contentColor = MaterialTheme.extendedColorScheme.success,
			)
		QueueStatus.FAILED ->
			StatusColors(
				containerColor = MaterialTheme.colorScheme.errorContainer,
				contentColor = MaterialTheme.colorScheme.error,
			)
	}

/**
 * Uses the same icons as the summary chips for pending, failed and synced, so a row matches its
 * chip.
 */
private fun getStatusIcon(status: QueueStatus): ImageVector =
	when (status) {
		QueueStatus.PENDING -> Icons.Default.Schedule
		QueueStatus.PROCESSING -> Icons.Default.Sync
		QueueStatus.SYNCED -> Icons.Default.CheckCircle
		QueueStatus.FAILED -> Icons.Default.Error
	}

/**
 * Synced items show when they synced; every other status shows when it was queued. A missing
 * instant gives "N/A".
 */
private fun getTimestampText(transaction: QueuedTransaction): String =
	when (transaction.status) {
		QueueStatus.SYNCED -> "Synced: ${formatTimestamp(transaction.syncedAt)}"
		else -> "Queued: ${formatTimestamp(transaction.queuedAt)}"
	}

/**
 * Whole seconds between now and the instant are bucketed with truncating integer division. For
 * example, 90 s gives "1 mins ago" and 7200 s gives "2 hours ago". The units are always plural,
 * and an instant in the future gives a negative difference, which shows as "just now".
 */
private fun formatTimestamp(instant: Instant?): String {
	val ts = instant ?: return "N/A"
	val now = Instant.now()
	val diff = now.epochSecond - ts.epochSecond
	return when {
		diff < 60 -> "just now"
		diff < 3600 -> "${diff / 60} mins ago"
		diff < 86400 -> "${diff / 3600} hours ago"
		else -> "${diff / 86400} days ago"
	}
}

/**
 * Divides by 100.0 and rounds to two decimals with the default locale, so the separator follows
 * the device: 1500 gives "$15.00", and -250 gives "$-2.50".
 */
private fun formatCents(cents: Long): String = "$" + "%.2f".format(cents / 100.0)

/**
 * Shows one pending item with no receipt search. The summary card shows the process button,
 * because pendingCount is 1, and no retry-all button.
 */
@Preview(showBackground = true)
@Composable
private fun TransactionQueueTabPreview() {
	RevCollTheme {
		TransactionQueueTab(
			queuedTransactions =
				listOf(
					QueuedTransaction(
						id = "q1",
						transactionId = "TXN-001",
						receiptNumber = "R-00045",
						amount = 1500,
						status = QueueStatus.PENDING,
						attemptCount = 1,
						queuedAt = Instant.now(),
						syncedAt = null,
						lastError = null,
					),
				),
			pendingCount = 1,
			failedCount = 0,
			syncedCount = 5,
			isRetryingAll = false,
			retryingId = null,
			isProcessingQueue = false,
			queueProcessingMessage = null,
			onRetryAll = {},
			onRetryTransaction = {},
			onProcessQueue = {},
		)
	}
}

/**
 * With an empty list and no query, this shows "No pending receipts" and the zero-count "No fiscal
 * documents yet today" text.
 */
@Preview(showBackground = true)
@Composable
private fun TransactionQueueTabEmptyPreview() {
	RevCollTheme {
		TransactionQueueTab(
			queuedTransactions = emptyList(),
			pendingCount = 0,
			failedCount = 0,
			syncedCount = 0,
			isRetryingAll = false,
			retryingId = null,
			isProcessingQueue = false,
			queueProcessingMessage = null,
			onRetryAll = {},
			onRetryTransaction = {},
			onProcessQueue = {},
		)
	}
}
