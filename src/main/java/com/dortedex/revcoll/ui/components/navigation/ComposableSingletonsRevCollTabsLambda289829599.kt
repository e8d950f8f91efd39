/*
 * Holds one composable lambda that shows a primary tab row of three text-only tabs, Overview,
 * Details and Reviews, with no icons passed.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsRevCollTabsLambda289829599 {

    val lambda1: @Composable () -> Unit = {
        val primaryTabState = remember { mutableIntStateOf(0) }

        val contentTabs =
            listOf(
                TabItem("Overview"),
                TabItem("Details"),
                TabItem("Reviews"),
            )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RevCollPrimaryTabRow(
                tabs = contentTabs,
                selectedTabIndex = primaryTabState.intValue,
                onTabSelected = { primaryTabState.intValue = it },
            )
        }
    }
}
