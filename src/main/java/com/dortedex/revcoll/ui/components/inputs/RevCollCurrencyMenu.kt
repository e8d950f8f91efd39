/*
 * Shows a padded dropdown of five fixed currency codes and keeps the chosen code in local Compose
 * state, which the dropdown's selection callback updates.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
fun RevCollCurrencyMenu() {
    Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
        // Starts as null, meaning nothing is chosen yet; remember keeps the choice across
        // recompositions, but it resets if this composable leaves composition.
        var selected by remember { mutableStateOf<String?>(null) }
        RevCollExposedDropdown(
            options = listOf("USD", "ZWL", "ZAR", "EUR", "GBP"),
            selectedOption = selected,
            onOptionSelected = { selected = it },
            label = "Currency",
            placeholder = "Select currency"
        )
    }
}
