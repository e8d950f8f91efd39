/*
 * Holds one composable lambda that shows a primary tab row of three icon-labelled tabs, with the
 * selected index held in remembered local state. The row's onTabSelected callback writes the
 * tapped index into that state, and reading intValue as selectedTabIndex makes the row recompose
 * with the new selection.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsRevCollTabsLambda246836376 {

    val lambda1: @Composable () -> Unit = {
        val primaryTabState = remember { mutableIntStateOf(0) }

        val mainTabs =
            listOf(
                TabItem("Home", icon = Icons.Default.Home),
                TabItem("History", icon = Icons.Default.History),
                TabItem("Settings", icon = Icons.Default.Settings),
            )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RevCollPrimaryTabRow(
                tabs = mainTabs,
                selectedTabIndex = primaryTabState.intValue,
                onTabSelected = { primaryTabState.intValue = it },
            )
        }
    }
}
