/*
 * Builds search bars on top of Material 3's DockedSearchBar. The first RevCollSearchBar is fully
 * controlled: the caller owns both the query and the expanded flag and is told of every change.
 * The second overload keeps the expanded flag in local state and forwards to the first, so its
 * caller only supplies the query. RevCollExpandableSearchBar also takes recent searches,
 * suggestions and a loading flag, and uses them with the query length to pick which dropdown rows
 * to show. The private previews render the variants inside RevCollTheme.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * Passes active straight through as the dropdown's expanded state. Expand and collapse requests
 * from both DockedSearchBar and the input field go to onActiveChange, so the bar opens or closes
 * only when the caller updates active. The default leading icon has a null content description, so
 * screen readers announce nothing for it.
 */
@Composable
fun RevCollSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = {
        Icon(imageVector = Icons.Default.Search, contentDescription = null)
    },
    trailingIcon: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    DockedSearchBar(
        inputField = {
            RevCollSearchBarInputField(
                query = query,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                active = active,
                onActiveChange = onActiveChange,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
            )
        },
        expanded = active,
        onExpandedChange = onActiveChange,
        modifier = modifier,
        content = content,
    )
}

/**
 * Passes no leadingIcon, so the search-icon default applies. The dropdown content is left at its
 * empty default.
 */
@Composable
fun RevCollSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Search...",
    onSearch: ((String) -> Unit)? = null,
) {
    // Starts collapsed. remember keeps the flag across recompositions but not across configuration
    // changes, because the state is not saveable.
    var expanded by remember { mutableStateOf(false) }

    // Submitting calls the caller's onSearch if one was given and then collapses the bar. It
    // therefore closes on search even when onSearch is null.
    RevCollSearchBar(
        query = query,
        onQueryChange = onQueryChange,
        onSearch = { searchQuery ->
            onSearch?.invoke(searchQuery)
            expanded = false
        },
        active = expanded,
        onActiveChange = { expanded = it },
        modifier = modifier,
        placeholder = { Text(placeholder) },
    )
}

/**
 * Dropdown rows follow rules that never overlap. While loading, only the loading row shows. With
 * an empty query, the recent header and rows show, or the empty row if there are no recents. With
 * a query of two or more characters, the suggestions show, or the no-results row if there are
 * none. For example, query "a" with isLoading false matches no branch, so the open dropdown lists
 * nothing.
 */
@Composable
fun RevCollExpandableSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    recentSearches: List<String>,
    suggestions: List<SearchSuggestion>,
    onRecentSearchClick: (String) -> Unit,
    onClearRecentSearches: () -> Unit,
    onSuggestionClick: (SearchSuggestion) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Search...",
    isLoading: Boolean = false,
) {
    // The SearchBar sits in a Box with TopStart alignment. The Box itself
    // does not fill the width; the inner fillMaxWidth on DockedSearchBar does.
    Box(
        modifier = modifier.semantics { isTraversalGroup = true },
        contentAlignment = Alignment.TopStart,
    ) {
        // A traversalIndex of -1f inside the Box's traversal group puts the bar ahead of elements
        // with the default index 0 when accessibility services walk the group.
        DockedSearchBar(
            inputField = {
                RevCollExpandableSearchBarInputField(
                    query = query,
                    onQueryChange = onQueryChange,
                    onSearch = onSearch,
                    active = active,
                    onActiveChange = onActiveChange,
                    placeholder = placeholder,
                )
            },
            expanded = active,
            onExpandedChange = onActiveChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { traversalIndex = -1f },
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Loading indicator
                if (isLoading) {
                    item(key = "loading") {
                        SearchLoadingItem()
                    }
                }

                // Suggestions list (when query >= 2 chars AND not loading)
                if (query.length >= 2 && suggestions.isNotEmpty() && !isLoading) {
                    // Keys come from each suggestion's id, so ids must be unique within the list,
                    // because LazyColumn rejects duplicate keys. Each row receives the whole list
                    // plus its own index rather than a single item.
                    items(suggestions.size, key = { suggestions[it].id }) { index ->
                        RevCollSearchSuggestionItem(
                            suggestions = suggestions,
                            index = index,
                            onSuggestionClick = onSuggestionClick,
                            onActiveChange = onActiveChange,
                        )
                    }
                }

                // Recent searches (when query is empty AND not loading)
                if (query.isEmpty() && recentSearches.isNotEmpty() && !isLoading) {
                    // The header has a fixed key and is added only when at least one recent search
                    // exists.
                    item(key = "recent_header") {
                        RecentSearchesHeader(
                            onClearRecentSearches = onClearRecentSearches,
                        )
                    }
                    // Rows are keyed by position, so a repeated term can't clash. The "recent_"
                    // prefix keeps them apart from fixed keys such as "loading" or "empty".
                    items(recentSearches.size, key = { "recent_item_$it" }) { index ->
                        RevCollSearchRecentItem(
                            recentSearches = recentSearches,
                            index = index,
                            onRecentSearchClick = onRecentSearchClick,
                            onActiveChange = onActiveChange,
                        )
                    }
                }

                // Empty state (when query is empty AND no recents AND not loading)
                if (query.isEmpty() && recentSearches.isEmpty() && !isLoading) {
                    item(key = "empty") {
                        SearchEmptyItem()
                    }
                }

                // No results (when query >= 2 chars but zero suggestions AND not loading)
                if (query.length >= 2 && suggestions.isEmpty() && !isLoading) {
                    // With a query such as "ab" and an empty suggestions list, this row shows in
                    // place of the suggestion rows.
                    item(key = "no_results") {
                        SearchNoResultsItem()
                    }
                }
            }
        }
    }
}

// ── Previews ───────────────────────────────────────────────────────────────

@PreviewLightDark
@Composable
private fun SearchBarCollapsedPreview() = RevCollTheme { SearchBarCollapsedPreviewContent() }

/**
 * Like the preview above, this renders in both light and dark variants and wraps its content in
 * RevCollTheme.
 */
@PreviewLightDark
@Composable
private fun SearchBarWithQueryPreview() = RevCollTheme { SearchBarWithQueryPreviewContent() }

@PreviewLightDark
@Composable
private fun SearchBarExpandedPreview() = RevCollTheme { SearchBarExpandedPreviewContent() }

@PreviewLightDark
@Composable
private fun ExpandableSearchBarRecentPreview() = RevCollTheme { ExpandableSearchBarRecentPreviewContent() }

@PreviewLightDark
@Composable
private fun ExpandableSearchBarSuggestionsPreview() = RevCollTheme { ExpandableSearchBarSuggestionsPreviewContent() }

@PreviewLightDark
@Composable
private fun ExpandableSearchBarLoadingPreview() = RevCollTheme { ExpandableSearchBarLoadingPreviewContent() }
