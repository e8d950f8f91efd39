/*
 * Renders a search screen whose text, active flag, recent terms and loading flag all belong to the
 * caller and are changed only through callbacks, so the view holds no search state of its own.
 * RevCollSearchView picks one of two layouts from the window width class: a full-screen takeover
 * that exists only while active, or a docked bar whose dropdown opens while active. Both layouts
 * stack a caller-supplied chip row, a divider and a content area. The content area is chosen in
 * the same order in both: spinner while loading, then recent terms when the query is empty, then
 * the results slot, then a hint. RecentSearchesList is shared by both layouts, and the previews
 * drive each state with fixed inputs.
 */
package com.dortedex.revcoll.ui.components.search

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Search view that switches between docked/fullscreen behavior.
 *
 * - Compact width (or [forceFullScreen]): fullscreen takeover
 * - Otherwise: docked search bar
 *
 * - Filter chips are in a horizontal scroller area
 * - Search results are shown in a slot
 * - Recent searches are shown when query is empty
 */
@Composable
fun RevCollSearchView(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    recentSearches: List<String>,
    onRecentSearchClick: (String) -> Unit,
    onClearRecentSearches: () -> Unit,
    filterChipsContent: @Composable () -> Unit,
    resultsContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Search...",
    isLoading: Boolean = false,
    forceFullScreen: Boolean = false,
) {
    // The size class is read on every composition. When the branch chosen below changes, the other
    // layout leaves composition and drops what it remembered, such as the chip row's scroll
    // position.
    val sizeClass = rememberWindowSizeClass()
    // Only the COMPACT width class counts here; any other value of widthSizeClass leads to the
    // docked layout unless forceFullScreen is set.
    val isCompact = sizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT

    // forceFullScreen can only add the full-screen case, and no argument here forces docked.
    // DockedSearchView can still be called directly, as its preview does. Both branches receive
    // identical arguments, so switching layout keeps the query, recent terms and callbacks
    // unchanged.
    if (isCompact || forceFullScreen) {
        // Fullscreen behavior for phones
        FullScreenSearchView(
            query = query,
            onQueryChange = onQueryChange,
            onSearch = onSearch,
            active = active,
            onActiveChange = onActiveChange,
            recentSearches = recentSearches,
            onRecentSearchClick = onRecentSearchClick,
            onClearRecentSearches = onClearRecentSearches,
            filterChipsContent = filterChipsContent,
            resultsContent = resultsContent,
            placeholder = placeholder,
            isLoading = isLoading,
            modifier = modifier,
        )
    } else {
        // Docked behavior for tablets/desktop
        DockedSearchView(
            query = query,
            onQueryChange = onQueryChange,
            onSearch = onSearch,
            active = active,
            onActiveChange = onActiveChange,
            recentSearches = recentSearches,
            onRecentSearchClick = onRecentSearchClick,
            onClearRecentSearches = onClearRecentSearches,
            filterChipsContent = filterChipsContent,
            resultsContent = resultsContent,
            placeholder = placeholder,
            isLoading = isLoading,
            modifier = modifier,
        )
    }
}

/**
 * Full-screen layout. While active is false nothing is drawn at all, so the caller needs its own
 * control that sets active to true. While active is true, a surface filling the given bounds holds
 * a top bar, chip row, divider and content area.
 */
@Composable
internal fun FullScreenSearchView(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    recentSearches: List<String>,
    onRecentSearchClick: (String) -> Unit,
    onClearRecentSearches: () -> Unit,
    filterChipsContent: @Composable () -> Unit,
    resultsContent: @Composable () -> Unit,
    placeholder: String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Back is intercepted only while active, so with the view closed the press passes on to other
    // back handlers. Closing goes through onActiveChange(false) and takes effect only once the
    // caller passes active = false back in.
    BackHandler(enabled = active) {
        onActiveChange(false)
    }

    // The offset lambdas receive the content height. An 800 px tall surface therefore starts or
    // ends 200 px above its place while fading, and after the exit animation the content leaves
    // composition.
    AnimatedVisibility(
        visible = active,
        enter = fadeIn() + slideInVertically(initialOffsetY = { -it / 4 }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { -it / 4 }),
    ) {
        // The caller's modifier is applied to this surface rather than to an outer wrapper, so any
        // size or padding passed in shapes the takeover itself.
        Surface(
            modifier = modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // Children are laid out top to bottom. The content branches that use fillMaxSize take
            // whatever height is left under the bar, chips and divider.
            Column(modifier = Modifier.fillMaxSize()) {
                // Top bar with close button and query field
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = RevCollTokens.spacingSmall,
                            vertical = RevCollTokens.spacingSmall,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both this button and the system back gesture only ask to close. Neither
                    // clears the query, so reopening shows the last query the caller still holds.
                    IconButton(onClick = { onActiveChange(false) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Close search",
                        )
                    }
                    // The field shows the caller's query and only reports edits, so typing appears
                    // only if the caller stores the new text and passes it back. The keyboard's
                    // search key sends the query captured in the current composition.
                    TextField(
                        value = query,
                        onValueChange = onQueryChange,
                        placeholder = { Text(text = placeholder) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
                        modifier = Modifier.weight(1f),
                    )
                }

                // Filter chips row (horizontal scrollable)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(
                            horizontal = RevCollTokens.spacingMedium,
                            vertical = RevCollTokens.spacingSmall,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                ) {
                    // Chips are laid out in a horizontally scrolling row. Because the padding
                    // comes after horizontalScroll, it sits inside the scrolled content and moves
                    // with the chips.
                    filterChipsContent()
                }

                // The divider is drawn in every state, even when filterChipsContent emits nothing,
                // as in the recent-searches preview.
                HorizontalDivider()

                // Content area
                when {
                    // Branches are tried in order, so loading wins over everything else. With
                    // isLoading true, the spinner shows even if the query is empty and recent
                    // terms exist.
                    isLoading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            RevCollWavyCircularProgress(
                                modifier = Modifier.size(ProgressSize.medium),
                            )
                        }
                    }
                    // Recent terms show only for an exactly empty string; a query of a single
                    // space counts as non-empty and goes to the results slot. Picking a term here
                    // only calls onRecentSearchClick and leaves the view open, unlike the docked
                    // layout.
                    query.isEmpty() && recentSearches.isNotEmpty() -> {
                        RecentSearchesList(
                            recentSearches = recentSearches,
                            onRecentSearchClick = onRecentSearchClick,
                            onClearRecentSearches = onClearRecentSearches,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                    // This branch is reached whenever the query is non-empty and nothing is
                    // loading, whether or not onSearch has been called yet. The slot therefore has
                    // to handle typed but unsubmitted text.
                    query.isNotEmpty() -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            resultsContent()
                        }
                    }
                    else -> {
                        // This is the remaining case: an empty query and no recent terms. Unlike
                        // the other branches, this box is only 100 dp tall, so the hint sits near
                        // the top rather than in the middle of the screen.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "Type to search",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Docked layout: the search bar is always shown, and its dropdown with chips and content opens
 * while active. The opt-in is needed because DockedSearchBar and SearchBarDefaults.InputField are
 * marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DockedSearchView(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    recentSearches: List<String>,
    onRecentSearchClick: (String) -> Unit,
    onClearRecentSearches: () -> Unit,
    filterChipsContent: @Composable () -> Unit,
    resultsContent: @Composable () -> Unit,
    placeholder: String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The box is marked as a traversal group, so the traversalIndex of -1 on the bar below orders
    // the bar ahead of any node in this group left at the default of 0. The caller's modifier
    // sizes this wrapper, not the bar.
    Box(
        modifier = modifier.semantics { isTraversalGroup = true },
    ) {
        // The input field and the bar share the same active flag and both report expansion changes
        // through onActiveChange. Here onSearch receives the text submitted by the field rather
        // than the captured query.
        DockedSearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = query,
                    onQueryChange = onQueryChange,
                    onSearch = { onSearch(it) },
                    expanded = active,
                    onExpandedChange = onActiveChange,
                    placeholder = { Text(text = placeholder) },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Outlined.Search,
                            contentDescription = "Search",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    },
                    trailingIcon = if (query.isNotEmpty()) {
                        {
                            // The clear icon exists only while the query is non-empty. Tapping it
                            // sends an empty string, and once the caller passes that back the
                            // content area switches to recent terms or the hint.
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = "Clear",
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.clickable { onQueryChange("") },
                            )
                        }
                    } else null,
                )
            },
            expanded = active,
            onExpandedChange = onActiveChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { traversalIndex = -1f },
        ) {
            // Search suggestions / results
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Filter chips row (horizontal scrollable).
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(
                            horizontal = RevCollTokens.spacingMedium,
                            vertical = RevCollTokens.spacingSmall,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    verticalAlignment = Alignment.Top,
                ) {
                    // This is the same chip row as in the full-screen layout, with the padding
                    // inside the scroll. Alignment.Top keeps chips of differing heights aligned
                    // along their top edges.
                    filterChipsContent()
                }

                HorizontalDivider()

                // Content area
                when {
                    // The branch order matches the full-screen layout, but each state has its own
                    // fixed height (200, 300, 400 or 100 dp). The dropdown therefore changes size
                    // whenever the state changes.
                    isLoading -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            RevCollWavyCircularProgress(
                                modifier = Modifier.size(ProgressSize.medium),
                            )
                        }
                    }
                    // The fixed 300 dp height gives the lazy list a bounded height inside the
                    // dropdown column. onRecentSearchClick runs before the close request, so the
                    // caller receives the chosen term before active is set to false.
                    query.isEmpty() && recentSearches.isNotEmpty() -> {
                        // Show recent searches; picking one closes the dropdown
                        RecentSearchesList(
                            recentSearches = recentSearches,
                            onRecentSearchClick = { search ->
                                onRecentSearchClick(search)
                                onActiveChange(false)
                            },
                            onClearRecentSearches = onClearRecentSearches,
                            modifier = Modifier
                                .height(300.dp),
                        )
                    }
                    // The results slot gets at most 400 dp of height, anchored top-start. Content
                    // that needs more does not grow the dropdown and has to scroll on its own.
                    query.isNotEmpty() -> {
                        // Show search results in provided content slot
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(400.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            resultsContent()
                        }
                    }
                    else -> {
                        // Empty state with helper text
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "Type to search",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Displays a list of recent search terms with clear functionality.
 */
@Composable
private fun RecentSearchesList(
    recentSearches: List<String>,
    onRecentSearchClick: (String) -> Unit,
    onClearRecentSearches: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so a height passed in bounds the list: 300 dp when
    // docked, the remaining screen when full-screen. fillMaxWidth then widens it.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Header
        item(key = "recent_header") {
            // The header is the first lazy item, so it scrolls away with the terms rather than
            // staying pinned.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = RevCollTokens.spacingMedium, vertical = RevCollTokens.spacingSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Recent searches",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Clear only notifies the caller. Once the caller supplies an empty list while the
                // query is still empty, both layouts stop showing this list and fall back to the
                // "Type to search" hint.
                TextButton(
                    onClick = onClearRecentSearches,
                ) {
                    Text(
                        text = "Clear",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }

        // Rows are keyed by position, so a repeated term cannot clash with another row or with
        // the header key.
        itemsIndexed(
            recentSearches,
            key = { index, _ -> "recent_item_$index" },
        ) { _, searchTerm ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onRecentSearchClick(searchTerm) }
                    .padding(
                        horizontal = RevCollTokens.spacingMedium,
                        vertical = RevCollTokens.spacingMedium,
                    ),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative and has no description, so accessibility services read
                // only the term text of the clickable row.
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.size(20.dp),
                )
                // weight(1f) gives the term all the width left after the 20 dp icon and the
                // spacing. Long terms therefore wrap within the row instead of widening it.
                Text(
                    text = searchTerm,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

// ========================================
// Previews
// ========================================

@Preview
@Composable
private fun FullScreenSearchViewPreview() {
    RevCollTheme {
        // The query "Invoice" with forceFullScreen and active true takes the full-screen results
        // branch, so the slot's "Results" text shows under two chips.
        RevCollSearchView(
            query = "Invoice",
            onQueryChange = {},
            onSearch = {},
            active = true,
            onActiveChange = {},
            recentSearches = emptyList(),
            onRecentSearchClick = {},
            onClearRecentSearches = {},
            filterChipsContent = {
                FilterChip(selected = true, onClick = {}, label = { Text(text = "All") })
                FilterChip(selected = false, onClick = {}, label = { Text(text = "Pending") })
            },
            resultsContent = {
                Text(text = "Results")
            },
            forceFullScreen = true,
        )
    }
}

@Preview
@Composable
private fun FullScreenRecentSearchesPreview() {
    RevCollTheme {
        // An empty query with three recent terms and no chips shows the recent-searches list below
        // an empty chip row and the divider.
        RevCollSearchView(
            query = "",
            onQueryChange = {},
            onSearch = {},
            active = true,
            onActiveChange = {},
            recentSearches = listOf("Invoice", "Receipt", "Payment"),
            onRecentSearchClick = {},
            onClearRecentSearches = {},
            filterChipsContent = {},
            resultsContent = {},
            forceFullScreen = true,
        )
    }
}

@Preview
@Composable
private fun DockedSearchViewPreview() {
    RevCollTheme {
        // Calling DockedSearchView directly bypasses the size-class check, so the docked layout
        // renders at any preview width. The dropdown shows results because the query is non-empty.
        DockedSearchView(
            query = "Invoice",
            onQueryChange = {},
            onSearch = {},
            active = true,
            onActiveChange = {},
            recentSearches = emptyList(),
            onRecentSearchClick = {},
            onClearRecentSearches = {},
            filterChipsContent = {
                FilterChip(selected = true, onClick = {}, label = { Text(text = "All") })
                FilterChip(selected = false, onClick = {}, label = { Text(text = "Pending") })
            },
            resultsContent = {
                Text(text = "Results")
            },
            placeholder = "Search...",
            isLoading = false,
        )
    }
}

@Preview
@Composable
private fun SearchViewLoadingPreview() {
    RevCollTheme {
        // Without forceFullScreen, the layout shown depends on the size class read for the
        // preview. In either layout, isLoading puts the spinner ahead of the results slot.
        RevCollSearchView(
            query = "Invoice",
            onQueryChange = {},
            onSearch = {},
            active = true,
            onActiveChange = {},
            recentSearches = emptyList(),
            onRecentSearchClick = {},
            onClearRecentSearches = {},
            filterChipsContent = {},
            resultsContent = {},
            isLoading = true,
        )
    }
}
