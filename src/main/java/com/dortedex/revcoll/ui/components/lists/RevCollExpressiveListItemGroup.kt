/*
 * Stacks expressive list rows. One composable is a spaced Column to hold them, and a generic
 * helper emits one row per item, passing each item into the row's slots and its click callback.
 */
package com.dortedex.revcoll.ui.components.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

object RevCollListItemDefaults {
    /** Column that stacks expressive list items with a small gap. */
    @Composable
    fun ExpressiveItemList(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
        // The gap comes from spacedBy(spacingXS), so the items need no padding of their own.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
            content = content,
        )
    }
}

/** One [RevCollExpressiveListItem] per item, each reporting its item to [onItemClick]. */
@Composable
fun <T> RevCollExpressiveListItemGroup(
    items: List<T>,
    onItemClick: (T) -> Unit,
    trailingContent: (@Composable (T) -> Unit)? = null,
    leadingContent: (@Composable (T) -> Unit)? = null,
    headlineContent: @Composable (T) -> Unit,
) {
    // Rows are emitted with forEach, not a lazy list, so every item is composed at once. Every row
    // is clickable, since onClick is always set. The helper adds no container, so the gap depends
    // on the column it is placed in, such as ExpressiveItemList.
    items.forEach { item ->
        RevCollExpressiveListItem(
            headlineContent = { headlineContent(item) },
            leadingContent = leadingContent?.let { { it(item) } },
            trailingContent = trailingContent?.let { { it(item) } },
            onClick = { onItemClick(item) },
        )
    }
}
