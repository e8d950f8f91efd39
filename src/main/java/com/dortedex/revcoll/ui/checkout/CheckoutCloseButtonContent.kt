/*
 * Close button for the checkout screen: a white close icon, announced as "Cancel" to accessibility
 * services, that runs onClosePressed when tapped.
 */
package com.dortedex.revcoll.ui.checkout

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CheckoutCloseButtonContent(onClosePressed: () -> Unit) {
    IconButton(onClick = onClosePressed) {
        Icon(Icons.Default.Close, contentDescription = "Cancel", tint = Color.White)
    }
}
