/*
 * Exposes a bare share icon as a composable lambda. It has no click handling, so a caller needs to
 * wrap it in something clickable, such as an IconButton.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ShareIcon {
  val content: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = "Share",
    )
  }
}
