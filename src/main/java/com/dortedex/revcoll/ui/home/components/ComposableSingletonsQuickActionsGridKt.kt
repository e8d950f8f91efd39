/*
 * Builds ready-made composable lambdas that each draw a QuickActionsGrid from a fixed list of
 * action items, padded on all sides by RevCollTokens.spacingMedium. One layout has six items in
 * three columns and another has four items in two columns. Both lists reuse the same ids, icons
 * and enabled flag for the actions they share. A third lambda only forwards to
 * quickActionsGridLambda.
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

/**
 * The lambdas are vals of an object, so each is built once when the object is first used, and
 * every later reference gets the same instance.
 */
object QuickActionsGridComposableSingletons {
  /**
   * Six items with columns = 3 gives a full grid of 3 × 2 with no partly filled row.
   */
  internal val `lambda$_312680781`: @Composable () -> Unit = {
    QuickActionsGrid(
      listOf(
        QuickActionItem(
          id = "new_transaction",
          label = "New\nTransaction",
          icon = Icons.Default.PointOfSale,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "history",
          label = "History",
          icon = Icons.Default.History,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "accounts",
          label = "Accounts",
          icon = Icons.Default.People,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "inventory",
          label = "Inventory",
          icon = Icons.Default.Inventory2,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "settings",
          label = "Settings",
          icon = Icons.Default.Settings,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "reports",
          label = "Reports",
          icon = Icons.Default.Assessment,
          enabled = true,
          onClick = { }
        )
      ),
      columns = 3,
      modifier = Modifier.padding(all = RevCollTokens.spacingMedium)
    )
  }

  /**
   * This draws only what quickActionsGridLambda draws.
   */
  internal val `lambda$_1158232797`: @Composable () -> Unit = {
    quickActionsGridLambda()
  }

  /**
   * This is a smaller set of four items with columns = 2, giving 2 × 2. It leaves out inventory
   * and reports, and its labels have no line breaks.
   */
  internal val `lambda$1709310596`: @Composable () -> Unit = {
    QuickActionsGrid(
      listOf(
        QuickActionItem(
          id = "new_transaction",
          label = "New Transaction",
          icon = Icons.Default.PointOfSale,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "history",
          label = "History",
          icon = Icons.Default.History,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "accounts",
          label = "Accounts",
          icon = Icons.Default.People,
          enabled = true,
          onClick = { }
        ),
        QuickActionItem(
          id = "settings",
          label = "Settings",
          icon = Icons.Default.Settings,
          enabled = true,
          onClick = { }
        )
      ),
      columns = 2,
      modifier = Modifier.padding(all = RevCollTokens.spacingMedium)
    )
  }
}
