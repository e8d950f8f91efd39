/*
 * Draws the eye icon for a password field; the single visibility flag picks both the image and its
 * accessibility label.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun PasswordVisibilityIcon(overridePasswordVisible: Boolean) {
    // The icon names the opposite state: when the password is visible it shows the crossed-out eye
    // with "Hide password".
    Icon(
        imageVector = if (overridePasswordVisible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
        contentDescription = if (overridePasswordVisible) "Hide password" else "Show password"
    )
}
