/*
 * Renders the home screen sync card in one of three exclusive forms picked by SyncStatusCard: a
 * loading row while the card state reports isLoading, an error row with a retry button when
 * masterError is set, and otherwise the normal status row. The normal form reduces master and
 * transaction state to one overall health value through calculateSyncHealth, which ranks any
 * active sync above failed or stranded transactions, and those above pending work or unsynced
 * master data. That value drives a shared color and a status line. Two category badges below are
 * derived separately, one from the master fields and one from the transaction queue summary, and
 * formatTimeAgo turns the last master sync timestamp into a relative phrase.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.home.SyncHealthStatus
import com.dortedex.revcoll.ui.home.SyncStatusCardState
import com.dortedex.revcoll.ui.home.TransactionSyncSummary
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Sync status card showing overall sync health and transaction details.
 *
 * The card displays two layers of information:
 * 1. Overall health badge (synced/syncing/pending/failed) based on master and transaction sync state
 * 2. Category badges showing Master data and Transactions sync status per-category
 *
 * @param syncCardState Aggregated state with master and transaction sync status
 * @param transactionSyncSummary Transaction queue summary
 * @param isSyncing Whether a sync operation is currently in progress
 * @param onClick Callback when the card is clicked
 * @param onRetry Callback when the retry button is clicked (error state)
 * @param modifier Modifier to apply to the card
 */
@Composable
fun SyncStatusCard(
    syncCardState: SyncStatusCardState,
    transactionSyncSummary: TransactionSyncSummary,
    isSyncing: Boolean = false,
    onClick: () -> Unit,
    onRetry: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The whole card is the click target, and animateContentSize animates height changes, such as
    // the switch from the short loading row to the taller normal content with its badge row.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // The order of checks decides which form wins: isLoading hides any masterError, and a
        // masterError hides the whole transaction summary, even when transactions have failed.
        if (syncCardState.isLoading) {
            SyncLoadingContent()
        } else if (syncCardState.masterError != null) {
            // The error form uses only the message and onRetry; isSyncing and the transaction
            // summary are not shown in this form.
            SyncErrorContent(
                error = syncCardState.masterError!!,
                onRetry = onRetry
            )
        } else {
            // Reached only when not loading and masterError is null, which is why the master badge
            // below has no failed state of its own.
            SyncNormalContent(
                syncCardState = syncCardState,
                transactionSyncSummary = transactionSyncSummary,
                isSyncing = isSyncing
            )
        }
    }
}

/**
 * Normal content showing two-layer sync status:
 * 1. Overall health badge at card level
 * 2. Category badges (Master/Transactions) below
 */
@Composable
private fun SyncNormalContent(
    syncCardState: SyncStatusCardState,
    transactionSyncSummary: TransactionSyncSummary,
    isSyncing: Boolean
) {
    // Calculate overall health status from master and transaction sync state
    val overallStatus = calculateSyncHealth(
        syncCardState = syncCardState,
        transactionSyncSummary = transactionSyncSummary,
        isSyncing = isSyncing
    )

    // One color is picked here and shared by the header icon tint, the status dot and the status
    // text, so those three always agree.
    val statusColor = when (overallStatus) {
        SyncHealthStatus.ALL_SYNCED -> MaterialTheme.extendedColorScheme.success
        SyncHealthStatus.SYNCING -> MaterialTheme.colorScheme.primary
        SyncHealthStatus.PENDING -> MaterialTheme.extendedColorScheme.warning
        SyncHealthStatus.FAILED -> MaterialTheme.colorScheme.error
        SyncHealthStatus.UNKNOWN -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    // The text is picked from the same health value as the color, so a change to the branch order
    // in calculateSyncHealth changes both together.
    val statusText = when (overallStatus) {
        SyncHealthStatus.ALL_SYNCED -> stringResource(R.string.sync_status_all_synced)
        SyncHealthStatus.SYNCING -> stringResource(R.string.sync_status_syncing_ellipsis)
        // PENDING with a pendingCount of 0 can still be reached when master data is not synced, so
        // the count-free string is the fallback.
        SyncHealthStatus.PENDING -> {
            val pendingCount = transactionSyncSummary.pendingCount
            if (pendingCount > 0) stringResource(R.string.sync_status_items_pending, pendingCount)
            else stringResource(R.string.sync_status_pending)
        }

        // Failed and stranded counts are summed into one number while pending items are left out;
        // with 2 failed, 1 stranded and 3 pending the text reports 3.
        SyncHealthStatus.FAILED ->
            stringResource(
                R.string.sync_status_items_failed,
                transactionSyncSummary.failedCount + transactionSyncSummary.strandedCount
            )

        // calculateSyncHealth has no branch that returns UNKNOWN, so this text can be reached only
        // through that value arriving from somewhere else.
        SyncHealthStatus.UNKNOWN -> stringResource(R.string.sync_status_unknown)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The header spinner follows only the isSyncing parameter. When only isMasterSyncing or
        // the summary's isSyncing is true, the health is still SYNCING, but the static Sync icon
        // is shown, tinted with the primary color.
        if (isSyncing) {
            RevCollWavyCircularProgress(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.primary
            )
        } else {
            Icon(
                imageVector = Icons.Default.Sync,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = statusColor
            )
        }

        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        // Weight 1f gives this column all remaining width, which keeps the trailing arrow pinned
        // to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            // Overall health row with status dot
            Row(
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.sync_card_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                // An 8 dp dot repeats the status color beside the title.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(color = statusColor, shape = CircleShape)
                )
            }

            // Overall health status text
            Text(
                text = statusText,
                color = statusColor,
                style = MaterialTheme.typography.bodySmall
            )

            // Last sync time
            syncCardState.lastMasterSyncTime?.let { lastSync ->
                Text(
                    text = stringResource(R.string.sync_last_sync, formatTimeAgo(lastSync)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // The last sync line is optional, so this spacer keeps the gap above the badges the
            // same whether or not a timestamp exists.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))

            // Category badges row with exact sync state
            Row(
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Master data badge
                val masterStatus = if (syncCardState.isMasterSyncing) SyncBadgeStatus.SYNCING
                else if (syncCardState.isMasterDataSynced) SyncBadgeStatus.OK
                else SyncBadgeStatus.PENDING

                // The master badge gives syncing priority over the synced flag, so a re-sync of
                // already synced data shows SYNCING rather than OK.
                SyncCategoryBadge(
                    label = stringResource(R.string.sync_badge_master),
                    status = masterStatus
                )

                // Transaction data badge with detailed status
                val txnStatus = when {
                    // Same priority as calculateSyncHealth but restricted to transaction fields:
                    // syncing first, then failed or stranded, then pending, else OK.
                    transactionSyncSummary.isSyncing -> SyncBadgeStatus.SYNCING
                    transactionSyncSummary.failedCount > 0 ||
                            transactionSyncSummary.strandedCount > 0 -> SyncBadgeStatus.FAILED

                    transactionSyncSummary.pendingCount > 0 -> SyncBadgeStatus.PENDING
                    else -> SyncBadgeStatus.OK
                }

                // The label checks pending before failed and stranded, a different order from the
                // status above. With 3 pending and 2 failed, as in the failed preview, the badge
                // takes the FAILED colors and icon but shows the pending-count label.
                val txnLabel = when {
                    transactionSyncSummary.pendingCount > 0 ->
                        stringResource(
                            R.string.sync_badge_txns_pending,
                            transactionSyncSummary.pendingCount
                        )

                    transactionSyncSummary.failedCount > 0 ->
                        stringResource(
                            R.string.sync_badge_txns_failed,
                            transactionSyncSummary.failedCount
                        )

                    transactionSyncSummary.strandedCount > 0 ->
                        stringResource(
                            R.string.sync_badge_txns_stranded,
                            transactionSyncSummary.strandedCount
                        )

                    else -> stringResource(R.string.sync_badge_transactions)
                }

                // Label and status are passed separately, so each can change without affecting the
                // other.
                SyncCategoryBadge(
                    label = txnLabel,
                    status = txnStatus
                )
            }
        }

        // This trailing arrow carries the only content description in the row; the status icons
        // and dot pass null.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = stringResource(R.string.cd_view_sync_center),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Small badge showing category name, icon, and status for granular sync visibility.
 *
 * @param label The badge text (e.g., "Master", "Txns")
 * @param status The sync status determining icon and color
 */
@Composable
private fun SyncCategoryBadge(
    label: String,
    status: SyncBadgeStatus
) {
    // Pre-capture theme colors for clean when statement
    val successContainer = MaterialTheme.extendedColorScheme.successContainer
    val onSuccessContainer = MaterialTheme.extendedColorScheme.onSuccessContainer
    val primaryContainer = MaterialTheme.colorScheme.primaryContainer
    val onPrimaryContainer = MaterialTheme.colorScheme.onPrimaryContainer
    val warningContainer = MaterialTheme.extendedColorScheme.warningContainer
    val onWarningContainer = MaterialTheme.extendedColorScheme.onWarningContainer
    val errorContainer = MaterialTheme.colorScheme.errorContainer
    val onErrorContainer = MaterialTheme.colorScheme.onErrorContainer

    // Each branch yields container color, content color and an optional icon, so icon is nullable
    // and is null for SYNCING and PENDING.
    val (containerColor, contentColor, icon) = when (status) {
        SyncBadgeStatus.OK -> Triple(
            successContainer,
            onSuccessContainer,
            Icons.Default.CheckCircle
        )

        // No icon is set here because the Row below draws a spinner for SYNCING instead.
        SyncBadgeStatus.SYNCING -> Triple(
            primaryContainer,
            onPrimaryContainer,
            null // Will show spinner
        )

        // PENDING has neither an icon nor a spinner, so the badge shows only its label on the
        // warning colors.
        SyncBadgeStatus.PENDING -> Triple(
            warningContainer,
            onWarningContainer,
            null
        )

        SyncBadgeStatus.FAILED -> Triple(
            errorContainer,
            onErrorContainer,
            Icons.Default.Error
        )
    }

    // The background is drawn before the padding, so the rounded fill covers the padded area and
    // forms a compact pill around the icon and label.
    Row(
        modifier = Modifier
            .background(
                color = containerColor,
                shape = RoundedCornerShape(RevCollTokens.cornerSmall)
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Show spinner for syncing, icon for OK and failed
        if (status == SyncBadgeStatus.SYNCING) {
            // The spinner uses the badge's content color and a thin 1.5 dp stroke so it fits the
            // tiny size and matches the label text.
            RevCollCircularProgress(
                modifier = Modifier.size(ProgressSize.tiny),
                color = contentColor,
                strokeWidth = 1.5.dp
            )
        } else if (icon != null && (status == SyncBadgeStatus.OK || status == SyncBadgeStatus.FAILED)) {
            // The icon != null test in the branch condition also smart-casts icon to a non-null
            // value, which Icon's imageVector requires.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = contentColor
            )
        }

        // One line with an ellipsis keeps a long count label from wrapping and making its badge
        // taller than the other badge.
        Text(
            text = label,
            color = contentColor,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** Loading state with wavy spinner and skeleton placeholder. */
@Composable
private fun SyncLoadingContent() {
    // The padding, spinner size and spacer match the normal content, so the card keeps its left
    // alignment when loading ends.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RevCollWavyCircularProgress(
            modifier = Modifier.size(ProgressSize.small),
            color = MaterialTheme.colorScheme.primary
        )

        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.sync_card_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )

            // This 60 percent wide, 12 dp tall bar in the outline color at 30 percent alpha stands
            // in for the status text until real content arrives.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .height(12.dp)
                    .background(
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(RevCollTokens.cornerSmall)
                    )
            )
        }
    }
}

/** Error state with retry action. */
@Composable
private fun SyncErrorContent(
    error: String,
    onRetry: () -> Unit
) {
    // This uses the same row skeleton as the other forms, with the trailing arrow replaced by a
    // retry button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Error,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.error
        )

        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.sync_card_title),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )

            // The raw masterError string is shown as given, with no localization or truncation.
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Retry only invokes the caller's onRetry; the card does not change its own state in
        // response.
        TextButton(onClick = onRetry) { Text(stringResource(R.string.sync_card_action_retry)) }
    }
}

/**
 * Calculate overall sync health from master and transaction sync state.
 *
 * @param syncCardState Master sync status
 * @param transactionSyncSummary Transaction sync status
 * @param isSyncing Local syncing state
 * @return The overall health status
 */
private fun calculateSyncHealth(
    syncCardState: SyncStatusCardState,
    transactionSyncSummary: TransactionSyncSummary,
    isSyncing: Boolean
): SyncHealthStatus {
    // The first matching branch wins. With nothing syncing, 2 failed and 3 pending, the result is
    // FAILED. With an empty queue and isMasterDataSynced false, the result is PENDING. ALL_SYNCED
    // needs zero counts and synced master data.
    return when {
        // The isSyncing parameter, isMasterSyncing and the summary's isSyncing are OR-ed, so any
        // one of them reports SYNCING and hides failures while it stays true.
        isSyncing || syncCardState.isMasterSyncing || transactionSyncSummary.isSyncing ->
            SyncHealthStatus.SYNCING

        transactionSyncSummary.failedCount > 0 || transactionSyncSummary.strandedCount > 0 ->
            SyncHealthStatus.FAILED

        transactionSyncSummary.pendingCount > 0 || !syncCardState.isMasterDataSynced ->
            SyncHealthStatus.PENDING

        else -> SyncHealthStatus.ALL_SYNCED
    }
}

/** Format timestamp as relative time (e.g., "2h ago"). */
@Composable
private fun formatTimeAgo(timestamp: Long): String {
    // The clock is read only when this composes; nothing in this function schedules a refresh, so
    // the phrase stays as computed until something else causes recomposition.
    val now = System.currentTimeMillis()
    val diff = now - timestamp

    return when {
        // A timestamp ahead of the clock gives a negative diff, which also lands in this just-now
        // branch.
        diff < 60_000 -> stringResource(R.string.time_just_now)
        diff < 3_600_000 -> {
            // Integer division truncates: a diff of 150_000 ms gives 2 minutes, and 3_599_999 ms
            // gives 59.
            val mins = (diff / 60_000).toInt()
            stringResource(R.string.time_minutes_ago, mins)
        }

        diff < 86_400_000 -> {
            // A diff of 5_400_000 ms, 90 minutes, truncates to 1 hour.
            val hours = (diff / 3_600_000).toInt()
            stringResource(R.string.time_hours_ago, hours)
        }

        else -> {
            // Days are likewise truncated, so 47 hours reads as 1 day.
            val days = (diff / 86_400_000).toInt()
            stringResource(R.string.time_days_ago, days)
        }
    }
}

// region Previews

@Preview(name = "SyncStatusCard - All Synced", showBackground = true)
@Composable
private fun SyncStatusCardAllSyncedPreview() {
    RevCollTheme {
        // Zero counts with synced master data give ALL_SYNCED, and a sync time one hour back
        // renders the hours-ago phrase with 1.
        SyncStatusCard(
            syncCardState = SyncStatusCardState(
                isMasterDataSynced = true,
                lastMasterSyncTime = System.currentTimeMillis() - 3_600_000,
                isLoading = false,
                isMasterSyncing = false
            ),
            transactionSyncSummary = TransactionSyncSummary(
                pendingCount = 0,
                failedCount = 0,
                strandedCount = 0
            ),
            isSyncing = false,
            onClick = {}
        )
    }
}

@Preview(name = "SyncStatusCard - Syncing", showBackground = true)
@Composable
private fun SyncStatusCardSyncingPreview() {
    RevCollTheme {
        // isSyncing true selects the wavy header spinner and SYNCING health, and isMasterSyncing
        // gives the master badge its spinner; with 3 pending the transaction badge shows the
        // pending-count label.
        SyncStatusCard(
            syncCardState = SyncStatusCardState(
                isMasterDataSynced = false,
                isLoading = false,
                isMasterSyncing = true
            ),
            transactionSyncSummary = TransactionSyncSummary(
                pendingCount = 3,
                failedCount = 0,
                strandedCount = 0
            ),
            isSyncing = true,
            onClick = {}
        )
    }
}

@Preview(name = "SyncStatusCard - Pending", showBackground = true)
@Composable
private fun SyncStatusCardPendingPreview() {
    RevCollTheme {
        // Five pending items with synced master data give PENDING with the count in the status
        // text, and the sync time is 30 minutes back.
        SyncStatusCard(
            syncCardState = SyncStatusCardState(
                isMasterDataSynced = true,
                lastMasterSyncTime = System.currentTimeMillis() - 1_800_000,
                isLoading = false,
                isMasterSyncing = false
            ),
            transactionSyncSummary = TransactionSyncSummary(
                pendingCount = 5,
                failedCount = 0,
                strandedCount = 0
            ),
            isSyncing = false,
            onClick = {}
        )
    }
}

@Preview(name = "SyncStatusCard - Failed", showBackground = true)
@Composable
private fun SyncStatusCardFailedPreview() {
    RevCollTheme {
        // Two failed items give FAILED with a count of 2 in the status text, while the transaction
        // badge label follows the 3 pending items.
        SyncStatusCard(
            syncCardState = SyncStatusCardState(
                isMasterDataSynced = true,
                lastMasterSyncTime = System.currentTimeMillis() - 7_200_000,
                isLoading = false,
                isMasterSyncing = false
            ),
            transactionSyncSummary = TransactionSyncSummary(
                pendingCount = 3,
                failedCount = 2,
                strandedCount = 0
            ),
            isSyncing = false,
            onClick = {}
        )
    }
}

@Preview(name = "SyncStatusCard - Loading", showBackground = true)
@Composable
private fun SyncStatusCardLoadingPreview() {
    RevCollTheme {
        // Only isLoading is set; every other field uses its constructor default, and the loading
        // form never reads them.
        SyncStatusCard(
            syncCardState = SyncStatusCardState(isLoading = true),
            transactionSyncSummary = TransactionSyncSummary(),
            isSyncing = false,
            onClick = {}
        )
    }
}

@Preview(name = "SyncStatusCard - Error", showBackground = true)
@Composable
private fun SyncStatusCardErrorPreview() {
    RevCollTheme {
        // A non-null masterError with isLoading false selects the error form showing that message,
        // and onRetry is passed to exercise the retry button.
        SyncStatusCard(
            syncCardState = SyncStatusCardState(
                isLoading = false,
                masterError = "Network error"
            ),
            transactionSyncSummary = TransactionSyncSummary(),
            isSyncing = false,
            onClick = {},
            onRetry = {}
        )
    }
}

// endregion
