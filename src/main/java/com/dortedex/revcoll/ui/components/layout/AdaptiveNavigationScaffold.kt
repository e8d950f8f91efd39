/*
 * Picks a navigation container from the window's width class and draws the same list of items in
 * it. Selection is controlled: the item whose list position equals selectedIndex is marked, and a
 * tap reports its index through onNavigationChange without changing anything here. The width class
 * is read on every recomposition, so resizing the window can switch containers. Because content
 * then sits in a different branch, its remembered state is not kept across the switch.
 */
package com.dortedex.revcoll.ui.components.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Wraps [content] with the navigation that fits the window: a bottom bar on compact widths, a rail
 * on medium widths and a permanent drawer on wider ones.
 */
@Composable
fun AdaptiveNavigationScaffold(
    navigationItems: List<NavigationItem>,
    selectedIndex: Int,
    onNavigationChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Every width class other than COMPACT and MEDIUM gets the permanent drawer.
    val navigationType = when (rememberWindowSizeClass().widthSizeClass) {
        WindowWidthSizeClass.COMPACT -> NavigationType.BOTTOM_NAVIGATION
        WindowWidthSizeClass.MEDIUM -> NavigationType.NAVIGATION_RAIL
        else -> NavigationType.PERMANENT_NAVIGATION_DRAWER
    }
    when (navigationType) {
        // Scaffold passes the bottom bar's height as padding, and applying it to the Box keeps
        // content from sitting under the bar.
        NavigationType.BOTTOM_NAVIGATION -> Scaffold(
            modifier = modifier,
            bottomBar = {
                NavigationBar {
                    // An index outside the list, such as -1, leaves no item selected. The same
                    // rule holds for the rail and the drawer below.
                    navigationItems.forEachIndexed { index, item ->
                        NavigationBarItem(
                            selected = index == selectedIndex,
                            onClick = { onNavigationChange(index) },
                            icon = { Icon(item.icon, contentDescription = item.contentDescription) },
                            label = { Text(item.label) },
                        )
                    }
                }
            },
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) { content() }
        }
        // In this branch the caller's modifier goes on the Row with fillMaxSize added; the other
        // branches pass it on unchanged.
        NavigationType.NAVIGATION_RAIL -> Row(modifier = modifier.fillMaxSize()) {
            NavigationRail {
                navigationItems.forEachIndexed { index, item ->
                    NavigationRailItem(
                        selected = index == selectedIndex,
                        onClick = { onNavigationChange(index) },
                        icon = { Icon(item.icon, contentDescription = item.contentDescription) },
                        label = { Text(item.label) },
                    )
                }
            }
            // Weight 1f gives content all the width left after the rail.
            Box(modifier = Modifier.weight(1f).fillMaxSize()) { content() }
        }
        // The drawer sheet stays on screen beside the content and cannot be closed.
        NavigationType.PERMANENT_NAVIGATION_DRAWER -> PermanentNavigationDrawer(
            drawerContent = {
                PermanentDrawerSheet {
                    navigationItems.forEachIndexed { index, item ->
                        NavigationDrawerItem(
                            label = { Text(item.label) },
                            selected = index == selectedIndex,
                            onClick = { onNavigationChange(index) },
                            icon = { Icon(item.icon, contentDescription = item.contentDescription) },
                        )
                    }
                }
            },
            modifier = modifier,
        ) {
            // No padding is applied here, since the permanent drawer's content lambda receives
            // none.
            Box(modifier = Modifier.fillMaxSize()) { content() }
        }
    }
}
