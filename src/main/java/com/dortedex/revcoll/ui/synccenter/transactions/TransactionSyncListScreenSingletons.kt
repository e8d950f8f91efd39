package com.dortedex.revcoll.ui.synccenter.transactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1484407132: @Composable () -> Unit = @Composable {
    Text("< Back to Collections & Sync")
}


@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda2069868593: @Composable () -> Unit = @Composable {
    // Screen readers announce "Refresh" for this icon.
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = "Refresh"
    )
}


@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1585559348: @Composable LazyItemScope.() -> Unit = @Composable {
    // Only TrxType is set, so every other status field takes its default. With index 0 and
    // isSelected false, the card shows unselected, and every callback does nothing.
    TransactionCard(
        status = TransactionSyncStatus(TrxType = "Collection"),
        transactionIndex = 0,
        isSelected = false,
        onSelectionToggle = {  },
        onRetryClick = {},
        onEditClick = {}
    )
}

// Preview content with a selection; the modifier keeps its default.
@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda642637828: @Composable () -> Unit = @Composable {
    val uiState = previewUiStateWithSelection()
    TransactionSyncListContent(
        state = uiState,
        onEvent = {},
        isTablet = false
    )
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1826537152: @Composable () -> Unit = @Composable {
    val uiState = previewUiStateWithSelection()
    TransactionSyncListContent(
        state = uiState,
        onEvent = {},
        isTablet = false
    )
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1249096378: @Composable () -> Unit = @Composable {
    val uiState = previewUiStateWithSelection()
    val onEvent: (TransactionSyncListUiEvent) -> Unit = { }
    // isTablet is not passed, so this uses the parameter's default rather than the explicit false
    // above.
    TransactionSyncListContent(state = uiState, onEvent = onEvent)
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1531010244: @Composable () -> Unit = @Composable {
    // The summary keeps its defaults and only error is set, so this shows the error state with an
    // empty summary. isTablet is left at its default.
    TransactionSyncListContent(
        state = TransactionSyncListUiState(
            summary = TransactionSyncSummary(),
            error = "Failed to sync transactions"
        ),
        onEvent = {}
    )
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda883975961: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Retry All")
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1825274263: @Composable RowScope.() -> Unit = @Composable {
    // Screen readers announce this text. It matches the "Retry All" label above.
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = "Retry All"
    )
}
