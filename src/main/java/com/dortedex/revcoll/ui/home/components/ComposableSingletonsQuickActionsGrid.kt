/*
 * Builds a fixed set of six sample quick actions and renders them through QuickActionsGrid in
 * three columns, padded by the medium spacing token. Every action has a no-op click handler, and
 * two of them, new transaction and reports, are disabled, so the grid shows enabled and disabled
 * tiles side by side.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal val quickActionsGridLambda: @Composable () -> Unit = @Composable {
    // The list is not remembered, so it is rebuilt on each recomposition; the new transaction
    // label carries an embedded line break.
    val items = listOf(
        QuickActionItem(
            id = "new_transaction",
            label = "New\nTransaction",
            icon = Icons.Default.PointOfSale,
            enabled = false,
            onClick = {},
        ),
        QuickActionItem(
            id = "history",
            label = "History",
            icon = Icons.Default.History,
            enabled = true,
            onClick = {},
        ),
        QuickActionItem(
            id = "accounts",
            label = "Accounts",
            icon = Icons.Default.People,
            enabled = true,
            onClick = {},
        ),
        QuickActionItem(
            id = "inventory",
            label = "Inventory",
            icon = Icons.Default.Inventory2,
            enabled = true,
            onClick = {},
        ),
        QuickActionItem(
            id = "settings",
            label = "Settings",
            icon = Icons.Default.Settings,
            enabled = true,
            onClick = {},
        ),
        QuickActionItem(
            id = "reports",
            label = "Reports",
            icon = Icons.Default.Assessment,
            enabled = false,
            onClick = {},
        ),
    )
    // Six items over three columns gives two rows of three, with no partially filled last row.
    QuickActionsGrid(
        actions = items,
        columns = 3,
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}
