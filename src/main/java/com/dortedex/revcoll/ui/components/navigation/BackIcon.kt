/*
 * Holds a reusable back-arrow icon as a composable lambda; the auto-mirrored vector flips for
 * right-to-left layouts, and the icon has no click handling of its own.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object BackIcon {
  val content: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
    )
  }
}
