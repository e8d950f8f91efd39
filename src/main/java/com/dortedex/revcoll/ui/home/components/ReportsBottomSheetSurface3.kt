/*
 * Wraps ReportsBottomSheetContentPreview in a Material 3 Surface for background and content color.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun ReportsBottomSheetSurface3() {
    Surface {
        ReportsBottomSheetContentPreview()
    }
}
