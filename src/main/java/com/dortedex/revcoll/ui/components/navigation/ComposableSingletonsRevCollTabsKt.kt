/*
 * Holds composable lambdas as fields of a single object, so each lambda is built once and shared
 * by every caller. Three fields reuse lambda1 from other holder objects and two wrap the tab
 * demos. The last field builds a demo in which two tab rows keep their selections in remembered
 * int state and combine them into one status line.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Composable lambda singletons used by RevCollTabs.
 */
object ComposableSingletonsRevCollTabsKt {
  /**
   * Points to an existing lambda instead of making a new one, so every reader gets the same
   * instance.
   */
  internal val `lambda$246836376`: @Composable () -> Unit =
      ComposableSingletonsRevCollTabsLambda246836376.lambda1

  internal val `lambda$289829599`: @Composable () -> Unit =
      ComposableSingletonsRevCollTabsLambda289829599.lambda1

  internal val `lambda$-762515674`: @Composable () -> Unit =
      ComposableSingletonsRevCollTabs3.lambda1

  internal val `lambda$-2634199`: @Composable () -> Unit =
      { RevCollTabsScrollableDemo() }

  internal val `lambda$-1345446969`: @Composable () -> Unit =
      { RevCollTabsPagerDemo() }

  /**
   * Each tab row writes its chosen index back through its onTabSelected callback.
   */
  internal val `lambda$469890240`: @Composable () -> Unit = @Composable {
      // remember keeps both indices across recompositions, and starting at 0 selects the first tab
      // of each row.
      var selectedTab by remember { mutableIntStateOf(0) }
      var selectedPeriod by remember { mutableIntStateOf(0) }

      // List order fixes which index each label has.
      val mainTabs = listOf(
          TabItem("Sales"),
          TabItem("Inventory"),
          TabItem("Reports")
      )

      val periodTabs = listOf(
          TabItem("Today"),
          TabItem("This Week"),
          TabItem("This Month")
      )

      Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Main tabs (primary style)
        RevCollPrimaryTabRow(
            tabs = mainTabs,
            selectedTabIndex = selectedTab,
            onTabSelected = { selectedTab = it }
        )

        // Period tabs (secondary style)
        RevCollSecondaryTabRow(
            tabs = periodTabs,
            selectedTabIndex = selectedPeriod,
            onTabSelected = { selectedPeriod = it }
        )

        // Indexes both lists directly, so each index must stay within its list; for example, 2 and
        // 1 give "Showing: Reports - This Week".
        Text(
            text = "Showing: ${mainTabs[selectedTab].label} - ${periodTabs[selectedPeriod].label}",
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            style = MaterialTheme.typography.bodyMedium
        )
      }
    }
}
