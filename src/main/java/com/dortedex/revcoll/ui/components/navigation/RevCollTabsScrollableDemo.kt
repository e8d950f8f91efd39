/*
 * Passes seven day tabs to RevCollPrimaryScrollableTabRow and keeps the selection in a remembered
 * index that the tab callback overwrites.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * RevCollTabsScrollableDemo
 *
 * Demonstrates scrollable primary tabs
 */
@Composable
fun RevCollTabsScrollableDemo() {

    // remember keeps this index across recompositions, so the selection survives each redraw; it
    // starts at 0, the first tab.
    val selectedIndex = remember { mutableIntStateOf(0) }

    val tabs = listOf(
        TabItem("Monday"),
        TabItem("Tuesday"),
        TabItem("Wednesday"),
        TabItem("Thursday"),
        TabItem("Friday"),
        TabItem("Saturday"),
        TabItem("Sunday")
    )

    Column(
        modifier = Modifier
    ) {

        // Reading intValue here makes this call recompose whenever onTabSelected writes a new
        // index.
        RevCollPrimaryScrollableTabRow(
            tabs = tabs,
            selectedTabIndex = selectedIndex.intValue,
            onTabSelected = { selectedIndex.intValue = it }
        )
    }
}
