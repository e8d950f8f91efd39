package com.dortedex.revcoll.ui.home.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Surface wrapping the print shift report option
@Composable
fun ReportsBottomSheetSurface2() {
    // With no arguments, Surface applies the theme's surface color and matching content color.
    Surface {
        ReportsBottomSheetPrintItem()
    }
}
