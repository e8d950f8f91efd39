/*
 * Draws the minus icon for lowering a line quantity, with a spoken label that names the unit, e.g.
 * "Decrease kg quantity".
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun DecreaseQuantityIcon(uomName: String) {
    Icon(
        imageVector = Icons.Default.Remove,
        contentDescription = "Decrease $uomName quantity"
    )
}
