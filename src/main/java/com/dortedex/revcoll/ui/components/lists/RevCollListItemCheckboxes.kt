/*
 * Stores a private composable lambda that stacks two checkbox list items in a padded column, each
 * bound to its own remembered boolean so that taps toggle it.
 */
package com.dortedex.revcoll.ui.components.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

private val RevCollListItemCheckboxes: @Composable () -> Unit = {
  Column(
    modifier = Modifier.padding(RevCollTokens.spacingMedium),
    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    horizontalAlignment = Alignment.Start,
  ) {
    // Each flag is remembered so it survives recomposition, and it changes only through the
    // matching onCheckedChange lambda below.
    var option1Checked by remember { mutableStateOf(true) }
    var option2Checked by remember { mutableStateOf(false) }
    RevCollExpressiveCheckboxListItem(
      headline = "Option 1",
      checked = option1Checked,
      onCheckedChange = { option1Checked = it },
      supportingText = "Description for option 1",
    )
    // The second item omits supportingText, so that parameter takes its default value.
    RevCollExpressiveCheckboxListItem(
      headline = "Option 2",
      checked = option2Checked,
      onCheckedChange = { option2Checked = it },
    )
  }
}
