/*
 * Emits only a search icon, and screen readers announce its "Search" content description.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private val RevCollAppBarsLambda614402354: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = "Search")
}
