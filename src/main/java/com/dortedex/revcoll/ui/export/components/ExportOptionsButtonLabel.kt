/*
 * Builds the content of an export button's row from the UI state. While an export is running it
 * shows a 24dp spinner, an 8dp gap and "Exporting...", otherwise only "Start Export".
 */
package com.dortedex.revcoll.ui.export.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.export.ExportUiState

@Composable
internal fun RowScope.ExportOptionsButtonLabel(state: ExportUiState) {
    if (state.isExporting) {
        // The spinner uses the theme's onPrimary colour, the colour meant for content drawn on
        // primary surfaces.
        CircularProgressIndicator(
            modifier = Modifier.height(24.dp).width(24.dp),
            color = MaterialTheme.colorScheme.onPrimary,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Exporting...")
    } else {
        Text("Start Export")
    }
}
