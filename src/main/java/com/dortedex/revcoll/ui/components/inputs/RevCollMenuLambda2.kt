package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Check mark shown next to a selected menu item.
internal object RevCollMenuLambda2 {
    /**
     * contentDescription lets screen readers announce the selected state, which the check icon
     * alone shows only visually.
     */
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = "Selected",
        )
    }
}
