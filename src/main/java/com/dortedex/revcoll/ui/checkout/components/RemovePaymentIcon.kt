package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

// Icon content of the remove button shown next to each payment entry.
@Composable
internal fun RemovePaymentIcon() {
    // Screen readers announce this content description, since the icon has no visible text.
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Remove payment",
        tint = MaterialTheme.colorScheme.error
    )
}
