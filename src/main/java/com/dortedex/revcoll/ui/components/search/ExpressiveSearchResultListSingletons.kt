package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem

/**
 * Top-level vals give every preview one shared lambda instance instead of a new one per
 * composition.
 */
private val previewItemContent: @Composable (PreviewItem) -> Unit = {}

private val emptyItemContent: @Composable (PreviewItem) -> Unit = {}

private val listItemPreview: @Composable (PreviewItem) -> Unit = { item ->
    RevCollExpressiveListItem(
        title = item.title,
        supportingText = item.subtitle,
        onClick = {},
    )
}

/**
 * Empty results with no emptyText, so the list's default empty state shows.
 */
private val emptyListPreview: @Composable () -> Unit = {
    ExpressiveSearchResultList(
        results = emptyList<PreviewItem>(),
        onResultClick = {},
        itemContent = emptyItemContent,
    )
}

/**
 * Same empty results as emptyListPreview, but with a query-specific message.
 */
private val noMatchesPreview: @Composable () -> Unit = {
    ExpressiveSearchResultList(
        results = emptyList<PreviewItem>(),
        onResultClick = {},
        itemContent = previewItemContent,
        emptyText = "No products match \"widget\"",
    )
}
