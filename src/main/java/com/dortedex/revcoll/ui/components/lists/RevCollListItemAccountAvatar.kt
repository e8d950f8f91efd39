/*
 * Defines a private composable lambda that draws an account icon as a list-item avatar.
 */
package com.dortedex.revcoll.ui.components.lists

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Only the icon and size are passed, so the other avatar parameters keep their defaults.
 */
private val RevCollListItemAccountAvatar: @Composable () -> Unit = {
  RevCollListIconAvatar(
    icon = Icons.Default.AccountCircle,
    size = RevCollTokens.leadingContentLarge,
  )
}
