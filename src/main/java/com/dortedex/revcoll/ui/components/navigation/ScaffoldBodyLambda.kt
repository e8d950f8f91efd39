/*
 * Fills a scaffold body with a scrolling list of twenty numbered items, each with a pin icon. The
 * list applies the padding that the scaffold passes in.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Applying scaffoldPadding keeps items out from under the scaffold's bars.
 */
internal val ScaffoldBodyLambda: @Composable (PaddingValues) -> Unit = { scaffoldPadding ->
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(scaffoldPadding)
    ) {
        // items(20) gives indices 0 to 19, so the headlines run "Item 0" to "Item 19".
        items(20) { index ->
            ListItem(
                headlineContent = { Text("Item $index") },
                leadingContent = {
                    Icon(Icons.Default.Pin, contentDescription = null)
                }
            )
        }
    }
}
