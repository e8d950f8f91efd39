/*
 * Holds one composable lambda that lays out a secondary tab row of four status labels in a
 * top-start column, keeping the selected index in remembered local state.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsRevCollTabs3 {

    val lambda1: @Composable () -> Unit = {
        val secondaryTabState = remember { mutableIntStateOf(0) }

        val statusTabs =
            listOf(
                TabItem("All"),
                TabItem("Pending"),
                TabItem("Completed"),
                TabItem("Failed"),
            )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The callback stores each tapped index, and reading intValue here recomposes the row
            // with that selection.
            RevCollSecondaryTabRow(
                tabs = statusTabs,
                selectedTabIndex = secondaryTabState.intValue,
                onTabSelected = { secondaryTabState.intValue = it },
            )
        }
    }
}
