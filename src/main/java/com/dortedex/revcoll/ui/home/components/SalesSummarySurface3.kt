/*
 * Wraps SalesSummaryEmptyPreview in a Material 3 Surface, giving it background and content color.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun SalesSummarySurface3() {
    Surface {
        SalesSummaryEmptyPreview()
    }
}
