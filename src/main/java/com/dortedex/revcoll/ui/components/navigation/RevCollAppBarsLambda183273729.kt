/*
 * Shows a horizontal floating toolbar at the bottom center of a padded, full-size box. The toolbar
 * is always expanded and holds four actions: edit, copy, share and delete. Every action has an
 * empty click handler.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

private val RevCollAppBarsLambda183273729: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(RevCollTokens.spacingMedium),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Since expanded is fixed at true, nothing here can collapse the toolbar. Each
        // ToolbarAction pairs an icon with a text and a no-op lambda.
        RevCollHorizontalFloatingToolbar(
            expanded = true,
            actions = listOf(
                ToolbarAction(Icons.Default.Edit, "Edit", {}),
                ToolbarAction(Icons.Default.ContentCopy, "Copy", {}),
                ToolbarAction(Icons.Default.Share, "Share", {}),
                ToolbarAction(Icons.Default.Delete, "Delete", {}),
            )
        )
    }
}
