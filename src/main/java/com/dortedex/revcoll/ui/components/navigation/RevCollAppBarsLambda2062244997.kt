/*
 * Emits only a delete icon, and screen readers announce its "Delete" content description.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private val RevCollAppBarsLambda2062244997: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = "Delete")
}
