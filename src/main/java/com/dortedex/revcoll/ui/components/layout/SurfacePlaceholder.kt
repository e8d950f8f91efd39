/*
 * Draws one full-width coloured block with its label centred in it.
 */
package com.dortedex.revcoll.ui.components.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Labelled block of [height] dp that stands in for a pane in the layout previews. */
@Composable
internal fun SurfacePlaceholder(height: Int, label: String, backgroundColor: Color) {
    // height is a plain Int turned into dp here, so 200 gives a 200.dp tall block.
    Surface(modifier = Modifier.fillMaxWidth().height(height.dp), color = backgroundColor) {
        // Surface passes its size down as minimum constraints, so this Box fills the block and
        // Center places the label in its middle.
        Box(contentAlignment = Alignment.Center) {
            Text(text = label, style = MaterialTheme.typography.titleMedium)
        }
    }
}
