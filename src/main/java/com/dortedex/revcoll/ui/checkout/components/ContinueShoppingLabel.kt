/*
 * Text content for the continue-shopping button, using fixed English text in the labelMedium
 * style.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label for the "Continue Shopping" text button.
 */
@Composable
internal fun RowScope.ContinueShoppingLabel() {
    // The RowScope receiver means this can only be called from a Row-scoped lambda, such as a
    // button's content.
    Text(
        text = "Continue Shopping",
        style = MaterialTheme.typography.labelMedium
    )
}
