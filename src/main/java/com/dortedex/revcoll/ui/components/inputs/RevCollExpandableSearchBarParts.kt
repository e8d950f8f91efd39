/*
 * Holds the parts the expandable search bar's drop-down is built from (input field, loading row,
 * recent-searches header, and the empty and no-results messages), along with composables that draw
 * the search bars in fixed states for previews. The parts keep no state: the query, the active
 * flag and the callbacks come in from the caller and go straight back out, so whichever composable
 * holds the query decides which parts appear.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.components.indicators.LoadingIndicatorSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Input field of the expandable search bar, with a search icon and a text placeholder. */
@Composable
internal fun RevCollExpandableSearchBarInputField(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    placeholder: String,
) {
    // A null trailingIcon leaves no clear button, and the search icon has no content description,
    // so it is decorative. The placeholder string is wrapped in Text here because
    // RevCollSearchBarInputField takes a composable slot.
    RevCollSearchBarInputField(
        query = query,
        onQueryChange = onQueryChange,
        onSearch = onSearch,
        active = active,
        onActiveChange = onActiveChange,
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        trailingIcon = null,
    )
}

/**
 * Full-width row that centres a small loading indicator, padded like the other drop-down items.
 */
@Composable
internal fun SearchLoadingItem() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Center,
    ) {
        RevCollLoadingIndicator(size = LoadingIndicatorSize.Small)
    }
}

/** "Recent searches" title with a button that clears them. */
@Composable
internal fun RecentSearchesHeader(onClearRecentSearches: () -> Unit) {
    // Only horizontal padding is set, so the row's height comes from the TextButton, and both
    // children are centred vertically against it.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = RevCollTokens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all the width the Clear button leaves, which pushes the button
        // to the end of the row.
        Text(
            text = "Recent searches",
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.weight(1f),
        )
        // The header only reports the tap; emptying the list is up to onClearRecentSearches.
        TextButton(onClick = onClearRecentSearches) { Text("Clear") }
    }
}

/**
 * Prompt text in the muted onSurfaceVariant colour, padded by spacingMedium like the other
 * drop-down items.
 */
@Composable
internal fun SearchEmptyItem() {
    Text(
        text = "Type to search",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}

/**
 * Uses the same style, colour and padding as SearchEmptyItem, so the two messages line up; only
 * the text differs.
 */
@Composable
internal fun SearchNoResultsItem() {
    Text(
        text = "No results found",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}

// ── Preview contents ───────────────────────────────────────────────────────

@Composable
internal fun SearchBarCollapsedPreviewContent() {
    // Empty query, so the field shows only the placeholder; the query callback is a no-op.
    RevCollSearchBar(query = "", onQueryChange = {}, placeholder = "Search products...")
}

@Composable
internal fun SearchBarWithQueryPreviewContent() {
    // A non-empty query, so the field shows "Bread" in place of the placeholder.
    RevCollSearchBar(query = "Bread", onQueryChange = {}, placeholder = "Search products...")
}

@Composable
internal fun SearchBarExpandedPreviewContent() {
    // Expanded state: active is true and the query is partly typed. All callbacks are no-ops, so
    // nothing changes when it is tapped.
    RevCollSearchBar(
        query = "Br",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        placeholder = { Text("Search products...") },
    )
}

@Composable
internal fun ExpandableSearchBarRecentPreviewContent() {
    // Empty query with two recent searches and no suggestions, for previewing the recent-searches
    // list.
    RevCollExpandableSearchBar(
        query = "",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        recentSearches = listOf("Bread", "Milk"),
        suggestions = emptyList(),
        onRecentSearchClick = {},
        onClearRecentSearches = {},
        onSuggestionClick = {},
    )
}

@Composable
internal fun ExpandableSearchBarSuggestionsPreviewContent() {
    // Two suggestions, one built with a third argument and one without, so both row forms can be
    // checked.
    RevCollExpandableSearchBar(
        query = "Br",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        recentSearches = emptyList(),
        suggestions = listOf(SearchSuggestion("1", "Bread", "Bakery"), SearchSuggestion("2", "Brown sugar")),
        onRecentSearchClick = {},
        onClearRecentSearches = {},
        onSuggestionClick = {},
    )
}

@Composable
internal fun ExpandableSearchBarLoadingPreviewContent() {
    // Both lists are empty and isLoading is set, for previewing the loading state.
    RevCollExpandableSearchBar(
        query = "Br",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        recentSearches = emptyList(),
        suggestions = emptyList(),
        onRecentSearchClick = {},
        onClearRecentSearches = {},
        onSuggestionClick = {},
        isLoading = true,
    )
}
