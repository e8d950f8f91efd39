package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.components.chips.DropdownFilterChip

@Composable
fun RevCollSearchViewDropdownPreview() {
    // valueFormatter maps a null selection to "All"; the second chip shows that unselected state.
    DropdownFilterChip(
        label = "Tax",
        displayValue = "Vatable",
        valueFormatter = { it ?: "All" },
        onClick = {},
    )

    DropdownFilterChip(
        label = "Type",
        displayValue = null,
        valueFormatter = { it ?: "All" },
        onClick = {},
    )
}
