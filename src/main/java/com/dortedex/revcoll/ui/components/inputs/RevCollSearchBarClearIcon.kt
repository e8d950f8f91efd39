/*
 * Shows a button that clears the search query by passing an empty string to the given query
 * callback.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RevCollSearchBarClearIcon(onQueryChange: (String) -> Unit) {
    // The bar stays expanded, since only the query callback is called here.
    IconButton(onClick = { onQueryChange("") }) {
        Icon(imageVector = Icons.Default.Clear, contentDescription = "Clear search")
    }
}
