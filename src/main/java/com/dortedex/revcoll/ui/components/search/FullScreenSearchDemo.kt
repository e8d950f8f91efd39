package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable

private val fullScreenSearchDemo = @Composable {
    // Unnamed trailing arguments bind by position, so reordering FullScreenSearchView's parameters
    // silently reassigns them.
    FullScreenSearchView(
        query = "",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        suggestions = listOf("Coffee", "Widget", "Service Fee"),
        onSuggestionClick = {},
        onClose = {},
        {},
        {},
        "Search products...",
        false
    )
}
