/*
 * Defines a private composable lambda that draws a person icon as an avatar.
 */
package com.dortedex.revcoll.ui.components.lists

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Size is omitted, so its default applies, and the container uses primaryContainer.
 */
private val RevCollListItemPersonAvatar: @Composable () -> Unit = {
  RevCollListIconAvatar(
    icon = Icons.Default.Person,
    containerColor = MaterialTheme.colorScheme.primaryContainer,
  )
}
