package com.dortedex.revcoll.ui.components.chips

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Check mark shown on a selected search filter chip.
 */
@Composable
internal fun SearchFilterChipsSelectedIcon() {
    // Screen readers speak "Selected" here, so the chip's selection is heard, not only seen.
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = "Selected"
    )
}
