/*
 * Fills a text button row with a label and a small trailing icon that show whether the walk-in
 * details panel is open and whether any details exist.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

@Composable
private fun RowScope.TextButtonContent(
    isDetailsExpanded: Boolean,
    walkInDetails: WalkInCustomerDetails
) {
    Text(
        text = when {
            isDetailsExpanded -> "Hide"
            walkInDetails.hasAnyDetails -> "Edit"
            else -> "+ Add Details"
        },
        style = MaterialTheme.typography.labelMedium
    )
    Spacer(Modifier.width(4.dp))
    // The icon follows only the expanded flag, so both "Edit" and "+ Add Details" get the pencil.
    Icon(
        imageVector = if (isDetailsExpanded) {
            Icons.Default.KeyboardArrowUp
        } else {
            Icons.Default.Edit
        },
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
}
