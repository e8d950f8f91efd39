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
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.VerticalFloatingToolbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/** Small top app bar with a one-line title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.Unspecified,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    TopAppBar(
        title = { Text(text = title, color = titleColor, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(),
        scrollBehavior = scrollBehavior,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollMediumTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    MediumTopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollLargeTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    LargeTopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

@Composable
fun RevCollBottomAppBar(
    actions: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    floatingActionButton: (@Composable () -> Unit)? = null,
) {
    BottomAppBar(actions = actions, modifier = modifier, floatingActionButton = floatingActionButton)
}

/** Floating toolbar laid out in a row, one icon button per action. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun RevCollHorizontalFloatingToolbar(
    expanded: Boolean,
    actions: List<ToolbarAction>,
    modifier: Modifier = Modifier,
) {
    HorizontalFloatingToolbar(expanded = expanded, modifier = modifier) {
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
    modifier: Modifier = Modifier,
) {
    VerticalFloatingToolbar(expanded = expanded, modifier = modifier) {
        actions.forEach { action ->
            IconButton(onClick = action.onClick, enabled = action.enabled) {
                Icon(imageVector = action.icon, contentDescription = action.contentDescription)
            }
        }
    }
}
