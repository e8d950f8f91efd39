package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renders the suggestion at [index] as a clickable row, with a subtitle line only when one
 * exists. A click reports the suggestion and collapses the bar.
 */
@Composable
internal fun RevCollSearchSuggestionItem(
    suggestions: List<SearchSuggestion>,
    index: Int,
    onSuggestionClick: (SearchSuggestion) -> Unit,
    onActiveChange: (Boolean) -> Unit,
) {
    val suggestion = suggestions[index]
    ListItem(
        headlineContent = { Text(suggestion.text) },
        modifier = Modifier.clickable {
            onSuggestionClick(suggestion)
            onActiveChange(false)
        },
        supportingContent = suggestion.subtitle?.let { { Text(it) } },
        leadingContent = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
    )
}
