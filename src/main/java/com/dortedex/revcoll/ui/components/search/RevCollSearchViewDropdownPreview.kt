package com.dortedex.revcoll.ui.components.search

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.components.chips.DropdownFilterChip

@Composable
fun RevCollSearchViewDropdownPreview() {
    // itemToString maps a null selection to "All"; the second chip shows that unselected state.
    DropdownFilterChip(
        label = "Tax",
        selectedValue = "Vatable",
        itemToString = { it ?: "All" },
        onSelect = {},
    )

    DropdownFilterChip(
        label = "Type",
        selectedValue = null,
        itemToString = { it ?: "All" },
        onSelect = {},
    )
}
