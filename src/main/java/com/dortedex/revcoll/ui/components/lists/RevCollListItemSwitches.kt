/*
 * Stores a private composable lambda that shows two switch list items in a padded column: one
 * toggles through remembered state, and the other stays fixed off.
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

private val RevCollListItemSwitches: @Composable () -> Unit = {
  Column(
    modifier = Modifier.padding(RevCollTokens.spacingMedium),
    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    horizontalAlignment = Alignment.Start,
  ) {
    // Only the Wi-Fi switch has remembered state, which its onCheckedChange writes so each toggle
    // is kept across recompositions.
    var checked by remember { mutableStateOf(true) }
    RevCollExpressiveSwitchListItem(
      headline = "Wi-Fi",
      checked = checked,
      onCheckedChange = { checked = it },
      supportingText = "Connected to Home Network",
    )
    // Here checked is the constant false and the callback is empty, so this item's checked value
    // stays false whatever the user does.
    RevCollExpressiveSwitchListItem(
      headline = "Bluetooth",
      checked = false,
      onCheckedChange = { },
    )
  }
}
