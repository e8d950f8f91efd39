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
    // The first preview transaction, unselected, and every callback does nothing.
    TransactionSyncCard(
        transaction = previewTransactions().first(),
        onRetry = {},
        selected = false,
        onClick = {}
    )
}

// Preview content with a selection; the modifier keeps its default.
@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda642637828: @Composable () -> Unit = @Composable {
    val uiState = previewUiStateWithSelection()
    TransactionSyncListContent(
        uiState = uiState,
        onEvent = {},
        isCompact = true
    )
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1826537152: @Composable () -> Unit = @Composable {
    val uiState = previewUiStateWithSelection()
    TransactionSyncListContent(
        uiState = uiState,
        onEvent = {},
        isCompact = true
    )
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1249096378: @Composable () -> Unit = @Composable {
    val uiState = previewUiStateWithSelection()
    val onEvent: (TransactionSyncListUiEvent) -> Unit = { }
    // isCompact is not passed, so this uses the parameter's default, which is also true.
    TransactionSyncListContent(uiState = uiState, onEvent = onEvent)
}

@Suppress("UnusedPrivateMember", "ktlint:standard:function-naming")
internal val lambda1531010244: @Composable () -> Unit = @Composable {
    // The counts keep their defaults and only errorMessage is set, so this shows the error state
    // with zero counts. isCompact is left at its default.
    TransactionSyncListContent(
        uiState = TransactionSyncListUiState(
            errorMessage = "Failed to sync transactions"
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
