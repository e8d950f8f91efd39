/*
 * Previews one tax item chip for an exempt tax entry, padded by the theme's small spacing.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
fun ExemptTaxItemChipSample() {
    // The ApplicableTax arguments are positional, so their meaning follows its constructor order.
    TaxItemChip(
        tax = ApplicableTax(2, "B", "Exempt", 0.0),
        modifier = Modifier.padding(RevCollTokens.spacingSmall)
    )
}
