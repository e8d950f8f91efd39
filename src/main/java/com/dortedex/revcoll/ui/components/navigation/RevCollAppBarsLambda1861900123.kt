/*
 * Supplies three icon buttons (search, stats and delete) for a row-based slot. Each button's
 * onClick is empty, so tapping it does nothing.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets these buttons sit directly inside a Row-based slot.
 */
private val RevCollAppBarsLambda1861900123: @Composable RowScope.() -> Unit = {
    IconButton(onClick = {}) {
        Icon(Icons.Default.Search, contentDescription = "Search")
    }
    IconButton(onClick = {}) {
        Icon(Icons.Default.BarChart, contentDescription = "Stats")
    }
    IconButton(onClick = {}) {
        Icon(Icons.Default.Delete, contentDescription = "Delete")
    }
}
