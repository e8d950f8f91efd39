/*
 * Supplies a fixed sample of the dropdown menu: a Box padded with the theme's medium spacing holds
 * three entries, each with an id, a label and a leading icon, and hands them to
 * RevCollDropdownMenu. No state is kept, so the sample looks the same on every recomposition.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Sample content: an always-expanded dropdown menu with cut/copy/paste entries.
internal object RevCollMenuLambda1 {
    val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
        ) {
            // Not wrapped in remember, so this list is rebuilt on each recomposition.
            val items =
                listOf(
                    MenuItem(
                        id = "cut",
                        label = "Cut",
                        leadingIcon = Icons.Default.ContentCut,
                    ),
                    MenuItem(
                        id = "copy",
                        label = "Copy",
                        leadingIcon = Icons.Default.ContentCopy,
                    ),
                    MenuItem(
                        id = "paste",
                        label = "Paste",
                        leadingIcon = Icons.Default.ContentPaste,
                    ),
                )

            // expanded is the constant true and both callbacks are empty lambdas, so dismissing or
            // clicking an item changes nothing here.
            RevCollDropdownMenu(
                expanded = true,
                onDismissRequest = { },
                items = items,
                onItemClick = { },
            )
        }
    }
}
