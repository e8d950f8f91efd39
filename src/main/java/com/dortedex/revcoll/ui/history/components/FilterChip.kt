/*
 * Renders a "Filters" chip that shows how many filters are active. When filterCount is above zero,
 * a count badge appears and the chip's container, label and icon switch to primary-based colors.
 * The caller owns both the count and the click handler. The two previews show the zero and
 * three-filter states.
 */
package com.dortedex.revcoll.ui.history.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * Zero and negative counts both fall into the plain look with no badge. Every filterCount > 0
 * check below is written separately, so they must be changed together to stay consistent.
 */
@Composable
fun FilterChip(
    filterCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied to the BadgedBox rather than the chip, so sizing and
    // padding wrap the chip and its badge together.
    BadgedBox(
        badge = {
            if (filterCount > 0) {
                Badge(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ) {
                    // Prints the raw count with no cap, so a count of 3 shows "3" and larger
                    // counts make the badge wider.
                    Text(text = filterCount.toString())
                }
            }
        },
        modifier = modifier
    ) {
        AssistChip(
            onClick = onClick,
            label = { Text(text = "Filters") },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.FilterList,
                    contentDescription = "Filter",
                    tint = if (filterCount > 0) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }
                )
            },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (filterCount > 0) {
                    // Pairs with the label color below: primaryContainer goes with
                    // onPrimaryContainer, and surface goes with onSurface, which keeps the label
                    // readable in both states.
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surface
                },
                labelColor = if (filterCount > 0) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
            )
        )
    }
}

@Preview(name = "Filter Chip - No Filters", showBackground = true)
@Composable
private fun FilterChipNoFiltersPreview() {
    RevCollTheme {
        FilterChip(filterCount = 0, onClick = {})
    }
}

@Preview(name = "Filter Chip - With Filters", showBackground = true)
@Composable
private fun FilterChipWithFiltersPreview() {
    RevCollTheme {
        // Any positive count shows the active state, with the badge and primary-based colors.
        FilterChip(filterCount = 3, onClick = {})
    }
}
