/*
 * Draws the plus icon for raising a line quantity, with a spoken label that names the unit, e.g.
 * "Increase kg quantity".
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun IncreaseQuantityIcon(uomName: String) {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Increase $uomName quantity"
    )
}
