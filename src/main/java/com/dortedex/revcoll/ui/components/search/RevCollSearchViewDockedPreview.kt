/*
 * Renders a docked search view held open with the fixed query "Coffee", no recent searches, empty
 * filter and results slots, and no loading indicator, padded by the shared medium spacing token.
 */
package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Every callback ignores its input, so typing or closing never changes the query or the active
 * flag shown here.
 */
@Composable
fun RevCollSearchViewDockedPreview() {
    // Active with a query and an empty history, covering the open dropdown without history
    // entries.
    DockedSearchView(
        query = "Coffee",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        recentSearches = emptyList(),
        onRecentSearchClick = {},
        onClearRecentSearches = {},
        filterChipsContent = {},
        resultsContent = {},
        placeholder = "Search products...",
        isLoading = false,
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}
