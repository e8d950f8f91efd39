/*
 * Builds a composable that fills the available space, insets it by the theme's medium spacing
 * token, and places a vertical floating toolbar at the vertical centre of the trailing edge.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ComposableSingletonsRevCollAppBarsKt23 {
    /**
     * CenterEnd follows layout direction, so in right-to-left layouts the toolbar sits at the left
     * edge instead of the right.
     */
    val lambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(RevCollTokens.spacingMedium),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The toolbar takes its actions in list order (Edit, Copy, then Delete), each given as
            // an icon, a label and a click handler.
            RevCollVerticalFloatingToolbar(
                true,
                listOf(
                    ToolbarAction(Icons.Default.Edit, "Edit", {}),
                    ToolbarAction(Icons.Default.ContentCopy, "Copy", {}),
                    ToolbarAction(Icons.Default.Delete, "Delete", {}),
                ),
            )
        }
    }
}
