package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import kotlinx.coroutines.launch

/**
 * Material 3 tab wrapper for **[PrimaryTabRow]** (fixed-width tabs).
 *
 * Visual rules applied here:
 *   - Surface background ([MaterialTheme.colorScheme.surface])
 *   - Default indicator and divider, with [MaterialTheme.colorScheme.primary] as content color
 *   - Selected tabs use [MaterialTheme.colorScheme.primary], unselected tabs
 *     [MaterialTheme.colorScheme.onSurfaceVariant]
 *   - An icon above the label when a tab icon is provided
 *
 * @param tabs          Ordered list of tab items to render.
 * @param selectedTabIndex Index of the currently active tab.
 * @param onTabSelected Called with the new index when the user taps a tab.
 * @param modifier      Modifier applied to the outer row.
 */
@Composable
fun RevCollPrimaryTabRow(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectedTabIndex is matched against positions in tabs, so callers should keep it within 0
    // until tabs.size. Labels and icons take primary when selected, but the row's contentColor is
    // primary too.
    PrimaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.primary,
    ) {
        // Tabs are identified by position alone. selected compares against the list index and
        // onTabSelected reports that index, so reordering tabs changes which item the same
        // selectedTabIndex points to.
        tabs.forEachIndexed { index, item ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                // Label: use the item label.
                text = { Text(text = item.label) },
                // Icon slot — rendered only for tabs that supply one.
                icon = item.icon?.let { icon ->
                    {
                        // This slot exists only when item.icon is non-null. Otherwise icon is null
                        // and Tab lays out the label alone, as the text-only preview shows.
                        Icon(
                            imageVector = icon,
                            contentDescription = item.contentDescription,
                        )
                    }
                },
                selectedContentColor = MaterialTheme.colorScheme.primary,
                unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Material 3 tab wrapper for **[SecondaryTabRow]** (fixed-width tabs).
 *
 * Same visual rules as [RevCollPrimaryTabRow]; uses [MaterialTheme.colorScheme.onSurface]
 * for the content and active label color, matching the secondary tab token.
 *
 * @param tabs          Ordered list of tab items to render.
 * @param selectedTabIndex Index of the currently active tab.
 * @param onTabSelected Called with the new index when the user taps a tab.
 * @param modifier      Modifier applied to the outer row.
 */
@Composable
fun RevCollSecondaryTabRow(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unlike the primary row, the content and selected colors here are both onSurface. Only
    // unselected tabs differ, using onSurfaceVariant.
    SecondaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        tabs.forEachIndexed { index, item ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                text = { Text(text = item.label) },
                icon = item.icon?.let { icon ->
                    {
                        Icon(
                            imageVector = icon,
                            contentDescription = item.contentDescription,
                        )
                    }
                },
                selectedContentColor = MaterialTheme.colorScheme.onSurface,
                unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Material 3 tab wrapper for **[PrimaryScrollableTabRow]** (horizontally scrollable).
 *
 * Use this variant when the number of tabs exceeds the available width.  The row
 * uses [RevCollTokens.spacingMedium] as edge padding.
 *
 * @param tabs          Ordered list of tab items to render.
 * @param selectedTabIndex Index of the currently active tab.
 * @param onTabSelected Called with the new index when the user taps a tab.
 * @param modifier      Modifier applied to the outer row.
 */
@Composable
fun RevCollPrimaryScrollableTabRow(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // edgePadding insets the first and last tab from the row's edges. The row scrolls horizontally
    // instead of splitting the width evenly.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.primary,
        edgePadding = RevCollTokens.spacingMedium,
    ) {
        tabs.forEachIndexed { index, item ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                text = { Text(text = item.label) },
                icon = item.icon?.let { icon ->
                    {
                        Icon(
                            imageVector = icon,
                            contentDescription = item.contentDescription,
                        )
                    }
                },
                selectedContentColor = MaterialTheme.colorScheme.primary,
                unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Material 3 tab wrapper for **[SecondaryScrollableTabRow]** (horizontally scrollable).
 *
 * Same visual rules as [RevCollPrimaryScrollableTabRow] but with the secondary tab
 * row and [MaterialTheme.colorScheme.onSurface] label color.
 *
 * @param tabs          Ordered list of tab items to render.
 * @param selectedTabIndex Index of the currently active tab.
 * @param onTabSelected Called with the new index when the user taps a tab.
 * @param modifier      Modifier applied to the outer row.
 */
@Composable
fun RevCollSecondaryScrollableTabRow(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is the secondary counterpart of the scrollable row, with the same edge padding but
    // onSurface as the selected color.
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
        edgePadding = RevCollTokens.spacingMedium,
    ) {
        tabs.forEachIndexed { index, item ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                text = { Text(text = item.label) },
                icon = item.icon?.let { icon ->
                    {
                        Icon(
                            imageVector = icon,
                            contentDescription = item.contentDescription,
                        )
                    }
                },
                selectedContentColor = MaterialTheme.colorScheme.onSurface,
                unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

// ============================================================================
// Previews — RevCollPrimaryTabRow
// ============================================================================

@PreviewLightDark
@Composable
private fun PrimaryTabRowPreview() {
    RevCollTheme {
        // The preview holds its own selection state so that taps in interactive preview move the
        // indicator.
        var selected by remember { mutableIntStateOf(0) }
        RevCollPrimaryTabRow(
            tabs = listOf(
                TabItem(label = "Search", icon = Icons.Filled.Search, contentDescription = "Search tab"),
                TabItem(label = "Saved", icon = Icons.Filled.Favorite, contentDescription = "Saved tab"),
                TabItem(label = "Notifications", icon = Icons.Filled.Notifications, contentDescription = "Notifications tab"),
            ),
            selectedTabIndex = selected,
            onTabSelected = { selected = it },
        )
    }
}

/**
 * These items leave icon null, which exercises the label-only layout of each Tab.
 */
@PreviewLightDark
@Composable
private fun PrimaryTabRowTextOnlyPreview() {
    RevCollTheme {
        // The preview starts on index 1 so the indicator is drawn on a tab other than the first.
        var selected by remember { mutableIntStateOf(1) }
        RevCollPrimaryTabRow(
            tabs = listOf(
                TabItem(label = "Search", contentDescription = "Search tab"),
                TabItem(label = "Saved", contentDescription = "Saved tab"),
                TabItem(label = "Notifications", contentDescription = "Notifications tab"),
            ),
            selectedTabIndex = selected,
            onTabSelected = { selected = it },
        )
    }
}

// ============================================================================
// Previews — RevCollSecondaryTabRow
// ============================================================================

@PreviewLightDark
@Composable
private fun SecondaryTabRowPreview() {
    RevCollTheme {
        var selected by remember { mutableIntStateOf(0) }
        RevCollSecondaryTabRow(
            tabs = listOf(
                TabItem(label = "Search", icon = Icons.Filled.Search, contentDescription = "Search tab"),
                TabItem(label = "Saved", icon = Icons.Filled.Favorite, contentDescription = "Saved tab"),
                TabItem(label = "Notifications", icon = Icons.Filled.Notifications, contentDescription = "Notifications tab"),
            ),
            selectedTabIndex = selected,
            onTabSelected = { selected = it },
        )
    }
}

// ============================================================================
// Previews — RevCollPrimaryScrollableTabRow
// ============================================================================

@PreviewLightDark
@Composable
private fun ScrollableTabRowPreview() {
    RevCollTheme {
        var selected by remember { mutableIntStateOf(0) }
        RevCollPrimaryScrollableTabRow(
            tabs = listOf(
                TabItem(label = "Search", icon = Icons.Filled.Search, contentDescription = "Search tab"),
                TabItem(label = "Saved", icon = Icons.Filled.Favorite, contentDescription = "Saved tab"),
                TabItem(label = "Notifications", icon = Icons.Filled.Notifications, contentDescription = "Notifications tab"),
            ),
            selectedTabIndex = selected,
            onTabSelected = { selected = it },
        )
    }
}

// ============================================================================
// Previews — Combined states (TabRow + HorizontalPager)
// ============================================================================

/**
 * Demonstrates the composition pattern: [RevCollPrimaryTabRow]
 * above a [HorizontalPager] whose page is kept in sync with the tab index.
 *
 * Navigation is kept in sync in both directions:
 *   - Tapping a tab → scrolls the pager to the matching page.
 *   - Swiping the pager → updates the selected index and the tab indicator.
 */
@PreviewLightDark
@Composable
private fun TabRowWithPagerPreview() {
    RevCollTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            // One list feeds both the tab row and the pager, which is what keeps page indices and
            // tab indices aligned.
            val tabs = listOf(
                TabItem(label = "Search", icon = Icons.Filled.Search, contentDescription = "Search tab"),
                TabItem(label = "Saved", icon = Icons.Filled.Favorite, contentDescription = "Saved tab"),
                TabItem(label = "Notifications", icon = Icons.Filled.Notifications, contentDescription = "Notifications tab"),
            )
            // scrollToPage is a suspend function and onTabSelected is a plain callback, so the tap
            // handler needs this composition-bound scope to start the scroll.
            val scope = rememberCoroutineScope()
            // The page count is read from tabs.size, so pages and tabs always match one to one.
            // That keeps tabs[page] below in range for every page the pager can show.
            val pagerState = rememberPagerState { tabs.size }
            // This starts at 0, matching the pager's initial page, so neither effect has to move
            // anything on first composition.
            var selectedIndex by remember { mutableIntStateOf(0) }

            // Keep tab and pager in sync.
            LaunchedEffect(selectedIndex) { pagerState.scrollToPage(selectedIndex) }
            // The pager reports its page back into selectedIndex so a swipe moves the indicator.
            // Each effect restarts only when its key changes, so once both hold the same index
            // neither one fires again and the two never chase each other.
            LaunchedEffect(pagerState.currentPage) { selectedIndex = pagerState.currentPage }

            // The tap handler sets the index and starts an instant scrollToPage jump with no
            // animation. The keyed effect above then sees the new index and scrolls to the page
            // that is already current.
            RevCollPrimaryTabRow(
                tabs = tabs,
                selectedTabIndex = selectedIndex,
                onTabSelected = { index ->
                    selectedIndex = index
                    scope.launch { pagerState.scrollToPage(index) }
                },
            )

            // The pager shares pagerState with both effects above. Its current page is the single
            // value that the tab row follows during a swipe.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
            ) { page ->
                // Each page: simple placeholder content.
                Column(
                    modifier = Modifier.padding(RevCollTokens.spacingMedium),
                ) {
                    // page always lies in 0 until tabs.size because the pager state takes its
                    // count from the same list.
                    Text(text = tabs[page].label)
                    Text(text = "Page content goes here.")
                }
            }
        }
    }
}

// ============================================================================
// Previews — Combined states (nested tabs inside a parent tab)
// ============================================================================

/**
 * Shows a [RevCollSecondaryTabRow] nested below a [RevCollPrimaryTabRow],
 * which is a common pattern for settings screens or profile sections.
 *
 * Both tab rows are interactive; selecting a tab in the primary row
 * resets the secondary row to its first tab.
 */
@PreviewLightDark
@Composable
private fun NestedTabsPreview() {
    RevCollTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Both indices live in this composable so the primary row's handler can reset the
            // secondary index.
            var primaryIndex by remember { mutableIntStateOf(0) }
            var secondaryIndex by remember { mutableIntStateOf(0) }

            val primaryTabs = listOf(
                TabItem(label = "Search", icon = Icons.Filled.Search, contentDescription = "Search tab"),
                TabItem(label = "Saved", icon = Icons.Filled.Favorite, contentDescription = "Saved tab"),
                TabItem(label = "Notifications", icon = Icons.Filled.Notifications, contentDescription = "Notifications tab"),
            )

            // The sub-tabs have no icons, so the secondary row shows labels only. Moving between
            // primary tabs resets the selection to the first sub-tab rather than keeping the old
            // position.
            val nestedTabs = listOf(
                TabItem(label = "Feed", contentDescription = "Feed sub-tab"),
                TabItem(label = "Clips", contentDescription = "Clips sub-tab"),
                TabItem(label = "Posts", contentDescription = "Posts sub-tab"),
            )

            // Primary row — top-level navigation (icon + label).
            RevCollPrimaryTabRow(
                tabs = primaryTabs,
                selectedTabIndex = primaryIndex,
                onTabSelected = { index ->
                    primaryIndex = index
                    secondaryIndex = 0 // reset nested row on primary change
                },
            )

            // Secondary row — nested content filter (text only).
            RevCollSecondaryTabRow(
                tabs = nestedTabs,
                selectedTabIndex = secondaryIndex,
                onTabSelected = { secondaryIndex = it },
            )

            // Padding is applied on the start, end and top only, so the content sits directly
            // under the tab rows with no bottom inset.
            Column(
                modifier = Modifier.padding(
                    start = RevCollTokens.spacingMedium,
                    end = RevCollTokens.spacingMedium,
                    top = RevCollTokens.spacingMedium,
                ),
            ) {
                // primaryIndex only ever comes from a tap on primaryTabs, so it is always a valid
                // index into that list.
                Text(text = primaryTabs[primaryIndex].label)
                // Every primary tab shares the same three nestedTabs, so secondaryIndex stays in
                // range whichever primary tab is active.
                Text(text = nestedTabs[secondaryIndex].label)
                Text(text = "Nested content goes here.")
            }
        }
    }
}
