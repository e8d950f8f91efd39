/*
 * Draws a back-arrow icon button that calls the caller's onNavigateBack when tapped.
 */
package com.dortedex.revcoll.ui.fdms.registration

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun DeviceRegistrationBackButton(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        // The auto-mirrored arrow flips in right-to-left layouts, and "Back" is the label that
        // accessibility services read.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
