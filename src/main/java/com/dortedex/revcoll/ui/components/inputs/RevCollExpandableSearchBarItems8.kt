package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renders the recent search at [index] as a clickable row with no supporting line. A click
 * reports the search text and collapses the bar.
 */
@Composable
internal fun RevCollSearchRecentItem(
    recentSearches: List<String>,
    index: Int,
    onRecentSearchClick: (String) -> Unit,
    onActiveChange: (Boolean) -> Unit,
) {
    val recentSearch = recentSearches[index]
    ListItem(
        headlineContent = { Text(recentSearch) },
        modifier = Modifier.clickable {
            onRecentSearchClick(recentSearch)
            onActiveChange(false)
        },
        leadingContent = { Icon(imageVector = Icons.Default.History, contentDescription = null) },
    )
}
