package com.dortedex.revcoll.ui.home.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Surface wrapping the reprint last receipt option
@Composable
fun ReportsBottomSheetSurface4() {
    // Same default-styled Surface as the print option's wrapper in ReportsBottomSheetSurface2.
    Surface {
        ReportsBottomSheetReprintItem()
    }
}
