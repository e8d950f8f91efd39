/*
 * Lays out four disabled icon buttons in one row, each with a fixed icon, label and empty click
 * handler. RevCollTokens supplies the spacing: medium padding around the row and small gaps
 * between buttons.
 */
package com.dortedex.revcoll.ui.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Takes no parameters, so callers cannot change the icons, labels or actions.
 */
@Composable
fun RevCollIconButtonRow() {
    // Top alignment lines up the buttons' top edges if their heights differ.
    Row(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        verticalAlignment = Alignment.Top,
    ) {
        // Every button variant, shown in its disabled state
        RevCollFilledIconButton(Icons.Default.Add, "Add", onClick = {}, enabled = false)
        RevCollFilledTonalIconButton(Icons.Default.Favorite, "Favorite", onClick = {}, enabled = false)
        RevCollOutlinedIconButton(Icons.Default.Share, "Share", onClick = {}, enabled = false)
        // The click lambdas are empty, so even with enabled set to true a tap would do nothing.
        RevCollIconButton(Icons.Default.Edit, "Edit", onClick = {}, enabled = false)
    }
}
