/*
 * Holds ready-made composable lambdas as fields of a single object: three of them render
 * TransactionSyncDetailPane with a synced item, with no item, and with a stranded item, and one
 * draws an icon-and-label row. No state is shared between them; each item is built inside its
 * lambda when it composes.
 */
package com.dortedex.revcoll.ui.synccenter.transactions.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.synccenter.TransactionSyncItem
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.enums.ApiSyncStatus

/**
 * Each val in this object is initialized once, so every reference returns the same lambda
 * instance.
 */
object ComposableSingletonsTransactionSyncDetailPane {
    internal val syncedItemPreview: @Composable () -> Unit =
        @Composable {
            // Timestamps are taken from the clock on each composition, so the ages stay fixed
            // while the absolute times shift: 2 * 60 * 60 * 1000 = 7,200,000 ms before now.
            val item = TransactionSyncItem(
                transactionId = 456,
                transactionNumber = "INV-U001S001R00002",
                transactionDate = System.currentTimeMillis() - 2 * 60 * 60 * 1000, // 2 hours ago
                totalAmount = 245000L,
                apiSyncStatus = ApiSyncStatus.SYNCED,
                apiRetryCount = 1,
                apiNextRetryAt = null,
                apiSyncError = null,
                apiSyncedAt = System.currentTimeMillis() - 1 * 60 * 60 * 1000 // 1 hour ago
            )
            TransactionSyncDetailPane(
                item = item,
                onRetry = { },
            )
        }
    internal val emptyPanePreview: @Composable () -> Unit =
        @Composable {
            TransactionSyncDetailPane(
                item = null,
                onRetry = { },
            )
        }
    internal val strandedItemPreview: @Composable () -> Unit =
        @Composable {
            // Five retries, an error message and a null apiSyncedAt set this item apart from the
            // synced one.
            val item = TransactionSyncItem(
                transactionId = 123,
                transactionNumber = "INV-U001S001R00001",
                transactionDate = System.currentTimeMillis() - 1 * 60 * 60 * 1000, // 1 hour ago
                totalAmount = 125000L,
                apiSyncStatus = ApiSyncStatus.STRANDED,
                apiRetryCount = 5,
                apiNextRetryAt = null,
                apiSyncError = "Network timeout - unable to connect to server",
                apiSyncedAt = null
            )
            TransactionSyncDetailPane(
                item = item,
                onRetry = { },
            )
        }
    /**
     * The RowScope receiver means this content can only be invoked inside a row scope.
     */
    internal val retryButtonContent: @Composable RowScope.() -> Unit =
        @Composable {
            // The icon has no content description, which leaves the adjacent text as its label.
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Text(
                text = "Retry Transaction",
                modifier = Modifier.padding(start = RevCollTokens.spacingSmall)
            )
        }
}
