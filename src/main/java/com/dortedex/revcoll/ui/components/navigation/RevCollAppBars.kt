/*
 * Wraps the Material 3 top, bottom and floating toolbars with app defaults: top-bar titles are cut
 * to one line with an ellipsis, and navigation and action slots default to empty. The floating
 * toolbars take a list of ToolbarAction values and turn each one into an icon button in list
 * order.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.HorizontalFloatingToolbar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.VerticalFloatingToolbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/** Small top app bar with a one-line title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollTopAppBar(
    title: String,
    titleColor: Color = Color.Unspecified,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // Only this top bar accepts a scroll behaviour, and with a null scrollBehavior it stays fixed
    // while content scrolls. Color.Unspecified leaves the title colour to the bar's default.
    TopAppBar(
        title = { Text(text = title, color = titleColor, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = navigationIcon,
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Medium top bar. No scroll behaviour is passed, so it stays expanded and does not collapse as
 * content scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollMediumTopAppBar(
    title: String,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    MediumTopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = navigationIcon,
        actions = actions,
    )
}

/**
 * Large top bar. Like the medium bar it takes no scroll behaviour and so does not collapse.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollLargeTopAppBar(
    title: String,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    LargeTopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = navigationIcon,
        actions = actions,
    )
}

/**
 * Both slots are required here, with no defaults.
 */
@Composable
fun RevCollBottomAppBar(
    actions: @Composable RowScope.() -> Unit,
    floatingActionButton: @Composable () -> Unit,
) {
    BottomAppBar(actions = actions, floatingActionButton = floatingActionButton)
}

/** Floating toolbar laid out in a row, one icon button per action. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun RevCollHorizontalFloatingToolbar(
    expanded: Boolean,
    actions: List<ToolbarAction>,
) {
    // expanded is passed straight through. A disabled action still shows but ignores taps.
    HorizontalFloatingToolbar(expanded = expanded) {
        actions.forEach { action ->
            IconButton(onClick = action.onClick, enabled = action.enabled) {
                Icon(imageVector = action.icon, contentDescription = action.contentDescription)
            }
        }
    }
}

/** Floating toolbar laid out in a column, one icon button per action. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun RevCollVerticalFloatingToolbar(
    expanded: Boolean,
    actions: List<ToolbarAction>,
) {
    // Uses the same action-to-button mapping as the horizontal toolbar, stacked top to bottom.
    VerticalFloatingToolbar(expanded = expanded) {
        actions.forEach { action ->
            IconButton(onClick = action.onClick, enabled = action.enabled) {
                Icon(imageVector = action.icon, contentDescription = action.contentDescription)
            }
        }
    }
}
