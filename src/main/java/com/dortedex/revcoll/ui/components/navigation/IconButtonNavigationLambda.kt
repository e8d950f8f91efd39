/*
 * Supplies a composable navigation icon button whose content comes from
 * BackIcon and whose click does nothing.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val IconButtonNavigationLambda: @Composable () -> Unit = {
  val onClick: () -> Unit = remember { {} }
  IconButton(onClick = onClick, content = BackIcon.content)
}
