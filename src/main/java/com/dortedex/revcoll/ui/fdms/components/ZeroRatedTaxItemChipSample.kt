/*
 * Previews one tax item chip for a zero-rated tax entry, padded by the theme's small spacing.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
fun ZeroRatedTaxItemChipSample() {
    // The layout matches the exempt sample, and only the positional ApplicableTax values differ.
    TaxItemChip(
        tax = ApplicableTax(3, "C", "Zero Rated", 0.0),
        modifier = Modifier.padding(RevCollTokens.spacingSmall)
    )
}
