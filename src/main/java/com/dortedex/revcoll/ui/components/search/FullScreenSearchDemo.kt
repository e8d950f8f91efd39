/*
 * Renders FullScreenSearchView with fixed sample values: an empty query in the active state, three
 * recent searches and callbacks that do nothing.
 */
package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable

private val fullScreenSearchDemo = @Composable {
    // The unnamed arguments at the end fill the parameters after onClearRecentSearches, in
    // declaration order.
    FullScreenSearchView(
        query = "",
        onQueryChange = {},
        onSearch = {},
        active = true,
        onActiveChange = {},
        recentSearches = listOf("Coffee", "Widget", "Service Fee"),
        onRecentSearchClick = {},
        onClearRecentSearches = {},
        {},
        {},
        "Search products...",
        false
    )
}
