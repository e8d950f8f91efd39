/*
 * Defines a private composable lambda that shows a back-arrow icon whose screen-reader label is
 * "Close search".
 */
package com.dortedex.revcoll.ui.components.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private val closeSearchIcon = @Composable {
    // The auto-mirrored arrow flips direction in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Close search",
    )
}
