package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
fun RevCollSearchViewDockedPreview() {
    // Active with a query, an empty history and showClearAll false, covering the open dropdown
    // without history entries; slots come from RevCollSearchViewSingletons.
    DockedSearchView(
        query = "Coffee",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        searchHistory = emptyList(),
        onDeleteHistoryItem = {},
        onClearAll = {},
        leadingContent = RevCollSearchViewSingletons.searchLeadingSlot,
        trailingContent = RevCollSearchViewSingletons.searchTrailingSlot,
        placeholder = "Search products...",
        showClearAll = false,
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
}
