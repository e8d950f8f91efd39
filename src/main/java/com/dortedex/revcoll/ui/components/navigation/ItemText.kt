/*
 * Renders one lazy-list row's label from that row's position, for use inside an item slot of a
 * lazy list.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ItemText {
  /**
   * The index is shown exactly as given, so the first row reads "Item 0". The shared medium
   * spacing token pads every side.
   */
  val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    Text(
        text = "Item ${index}",
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
    )
  }
}
