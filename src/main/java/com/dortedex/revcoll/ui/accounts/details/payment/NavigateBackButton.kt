/*
 * Holds a back-navigation callback and draws it as an arrow icon button when invoked like a
 * function from composable code, so tapping the button runs the stored callback.
 */
package com.dortedex.revcoll.ui.accounts.details.payment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class NavigateBackButton(
    private val onNavigateBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onNavigateBack
        ) {
            // The auto-mirrored arrow flips in right-to-left layouts, and "Back" is the label
            // accessibility services read out.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
        }
    }
}
