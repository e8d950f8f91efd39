package com.dortedex.revcoll.ui.components.chips

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Filter chip that opens a selection sheet through [onClick]. It reads as selected while
 * [displayValue] is non-null; its label is "[label]: " followed by [valueFormatter] of the value.
 */
@Composable
fun DropdownFilterChip(
    label: String,
    displayValue: String?,
    valueFormatter: (String?) -> String,
    onClick: () -> Unit,
) {
    val selected = displayValue != null
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text("$label: ${valueFormatter(displayValue)}") },
        leadingIcon = if (selected) ComposableSingletonsSearchFilterChipsKt.selectedIcon else null,
        trailingIcon = if (selected) {
            ComposableSingletonsSearchFilterChipsKt.selectedDropdownArrow
        } else {
            ComposableSingletonsSearchFilterChipsKt.unselectedDropdownArrow
        },
    )
}

/** Drop-down arrow of a selected chip. */
@Composable
internal fun SelectedChipDropdownArrow() {
    Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
}

/** Drop-down arrow of an unselected chip. */
@Composable
internal fun UnselectedChipDropdownArrow() {
    Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
}
