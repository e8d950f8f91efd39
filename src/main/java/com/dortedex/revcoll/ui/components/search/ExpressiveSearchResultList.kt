/*
 * Renders search results in one of three states, checked in order: a centered loading indicator
 * while isLoading is true, a centered message when results is empty, and otherwise a spaced lazy
 * column. In the column, each item's caller-supplied content sits in a clickable box that passes
 * that item to onResultClick. Two overloads share this layout and differ only in how rows are
 * keyed: by position, or by a caller-supplied key function. The caller's modifier is applied to
 * the outer container in every state, while state and contentPadding reach only the column. Three
 * previews show the loading, empty and keyed states.
 */
package com.dortedex.revcoll.ui.components.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Shows a loading indicator, an empty-state text or the results in a lazy column.
 * Items are keyed by their position.
 */
@Composable
fun <T> ExpressiveSearchResultList(
    results: List<T>,
    onResultClick: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    emptyText: String = "No results found",
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(
        horizontal = RevCollTokens.spacingMedium,
        vertical = RevCollTokens.spacingSmall
    )
) {
    // Loading is checked first, so the indicator replaces the list even when results is non-empty,
    // and emptyText never shows while loading.
    if (isLoading) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            RevCollLoadingIndicator()
        }
    } else if (results.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The text builds its own padding modifier instead of reusing the caller's, which is
            // already applied to the surrounding box.
            Text(
                text = emptyText,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(RevCollTokens.spacingLarge)
            )
        }
    } else {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Keys must be unique in a LazyColumn, so items are keyed by position (key = null),
            // which lets results hold equal items or items with the same hash code.
            items(
                results,
                key = null
            ) { item ->
                Box(modifier = Modifier.clickable { onResultClick(item) }) {
                    // The clickable box wraps whatever itemContent draws, so a tap anywhere in the
                    // row reports the item that was captured for that row.
                    itemContent(item)
                }
            }
        }
    }
}

/**
 * Same as the other overload, but items are keyed by [itemKey].
 */
@Composable
fun <T, K> ExpressiveSearchResultList(
    results: List<T>,
    onResultClick: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
    itemKey: (T) -> K,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    emptyText: String = "No results found",
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(
        horizontal = RevCollTokens.spacingMedium,
        vertical = RevCollTokens.spacingSmall
    )
) {
    // Follows the same loading, then empty, then list order as the positional overload, so both
    // overloads behave alike apart from keying.
    if (isLoading) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            RevCollLoadingIndicator()
        }
    } else if (results.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = emptyText,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(RevCollTokens.spacingLarge)
            )
        }
    } else {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Each key must be distinct across results, because LazyColumn throws on duplicate
            // keys. Unlike positional keys, identity keys let scroll position and per-item state
            // follow an item when the list is reordered or filtered. If itemKey returns null, the
            // cast to Any throws, so a nullable K must never actually yield null. On Android, keys
            // must also be values a Bundle can save.
            items(
                results,
                // LazyColumn keys must be non-null
                key = { item -> itemKey(item) as Any }
            ) { item ->
                Box(modifier = Modifier.clickable { onResultClick(item) }) {
                    itemContent(item)
                }
            }
        }
    }
}

@Preview(name = "ExpressiveSearchResultList - Loading")
@Composable
private fun ExpressiveSearchResultListLoadingPreview() {
    RevCollTheme {
        // The loading branch is taken, so itemContent never runs here. The explicit type argument
        // picks the positional overload with T fixed to PreviewItem.
        ExpressiveSearchResultList<PreviewItem>(
            results = emptyList(),
            onResultClick = {},
            isLoading = true,
            itemContent = { item: PreviewItem ->
                Text(item.title)
            }
        )
    }
}

@Preview(name = "ExpressiveSearchResultList - Empty")
@Composable
private fun ExpressiveSearchResultListEmptyPreview() {
    RevCollTheme {
        // The custom emptyText replaces the default message, and with results empty the list
        // branch is never reached.
        ExpressiveSearchResultList<PreviewItem>(
            results = emptyList(),
            onResultClick = {},
            isLoading = false,
            emptyText = "No products found",
            itemContent = { item: PreviewItem ->
                Text(item.title)
            }
        )
    }
}

@Preview(name = "ExpressiveSearchResultList - With Results")
@Composable
private fun ExpressiveSearchResultListWithResultsPreview() {
    val items = listOf(
        PreviewItem("1", "Product A", "$10.00"),
        PreviewItem("2", "Product B", "$25.00"),
        PreviewItem("3", "Product C", "$15.50")
    )
    // Supplying itemKey selects the overload with two type parameters, and K is String because
    // itemKey returns the id.
    RevCollTheme {
        // Keying by id keeps keys distinct even if two products share a title and subtitle.
        ExpressiveSearchResultList<PreviewItem, String>(
            results = items,
            onResultClick = {},
            isLoading = false,
            itemKey = { item: PreviewItem -> item.id },
            itemContent = { item: PreviewItem ->
                Text("${item.title} - ${item.subtitle}")
            }
        )
    }
}
