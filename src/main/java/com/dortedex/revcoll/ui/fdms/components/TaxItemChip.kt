/*
 * Draws one applicable tax as a rounded, tinted chip, with its code and name stacked on the left
 * and its rate on the right. TaxItemChip first asks getTaxChipColors for a background and content
 * color pair keyed on the tax code, then passes the numeric rate through formatTaxRate for the
 * trailing label. The previews render sample taxes inside RevCollTheme, so the theme's color
 * schemes and typography are in place when the chip reads them.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

@Composable
fun TaxItemChip(
    tax: ApplicableTax,
    modifier: Modifier = Modifier
) {
    // Colors are resolved during composition from the current theme, so the chip follows theme
    // changes, and a lowercase code such as "a" gets the same colors as "A".
    val chipColors = getTaxChipColors(tax.taxCode)

    // Modifiers apply outer to inner: the background is drawn behind the padding, and widthIn
    // constrains only the content inside that padding, so the content is at least 140dp wide and
    // the horizontal padding is added on top.
    Row(
        modifier = modifier
            .background(
                color = chipColors.backgroundColor,
                shape = RoundedCornerShape(RevCollTokens.cornerMedium)
            )
            .padding(
                horizontal = RevCollTokens.spacingMedium,
                vertical = RevCollTokens.spacingSmall
            )
            .widthIn(min = 140.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the code and name column take all width left over after the rate, which
        // keeps the rate pinned to the end of the chip.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = tax.taxCode,
                color = chipColors.contentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The name is held to one line and drawn at 80% of the content color's alpha, so it
            // reads as secondary to the code above it.
            Text(
                text = tax.taxName,
                color = chipColors.contentColor.copy(alpha = 0.8f),
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Text(
            text = formatTaxRate(tax.taxPercent),
            modifier = Modifier.padding(start = RevCollTokens.spacingSmall),
            color = chipColors.contentColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

/**
 * Returns colors for tax type chip based on tax code.
 *
 * A - success colors, B - warning colors, C - info colors,
 * E - tertiary colors, anything else - surface variant colors.
 */
@Composable
private fun getTaxChipColors(taxCode: String): TaxChipColors {
    // Uppercasing before the match makes the lookup case-insensitive; an empty or unknown code
    // falls through to the surface-variant pair.
    return when (taxCode.uppercase()) {
        "A" -> TaxChipColors(
            backgroundColor = MaterialTheme.extendedColorScheme.successContainer,
            contentColor = MaterialTheme.extendedColorScheme.success
        )
        "B" -> TaxChipColors(
            backgroundColor = MaterialTheme.extendedColorScheme.warningContainer,
            contentColor = MaterialTheme.extendedColorScheme.warning
        )
        "C" -> TaxChipColors(
            backgroundColor = MaterialTheme.extendedColorScheme.infoContainer,
            contentColor = MaterialTheme.extendedColorScheme.info
        )
        "E" -> TaxChipColors(
            backgroundColor = MaterialTheme.colorScheme.tertiaryContainer,
            contentColor = MaterialTheme.colorScheme.tertiary
        )
        else -> TaxChipColors(
            backgroundColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Format tax rate for display.
 *
 * Values strictly between 0 and 1 are treated as fractions and scaled by 100;
 * all other values are shown as they are.
 *
 * @param taxPercent Tax percentage value
 * @return Formatted string like "15.5%"
 */
private fun formatTaxRate(taxPercent: Double): String {
    // For example, 0.155 becomes about 15.5, 15.5 stays 15.5, and 1.0 and 0.0 stay unchanged
    // because both bounds are excluded.
    val normalizedTaxPercent =
        if (taxPercent < 1.0 && taxPercent > 0.0) taxPercent * 100 else taxPercent
    // One decimal place, then a literal percent sign from "%%"; 15.5 gives "15.5%". String.format
    // uses the default locale, so the decimal separator may be a comma.
    return "%.1f%%".format(normalizedTaxPercent)
}

/**
 * Shows a code "A" tax whose rate is already a whole percentage, so no scaling occurs.
 */
@Preview(showBackground = true)
@Composable
private fun TaxItemChip_StandardVAT_Preview() {
    RevCollTheme {
        TaxItemChip(
            tax = ApplicableTax(
                taxId = 1,
                taxCode = "A",
                taxName = "Standard VAT",
                taxPercent = 15.5
            )
        )
    }
}

/**
 * A zero rate is not scaled, so the label shows "0.0%" with the code "C" colors.
 */
@Preview(showBackground = true)
@Composable
private fun TaxItemChip_Exempt_Preview() {
    RevCollTheme {
        TaxItemChip(
            tax = ApplicableTax(
                taxId = 2,
                taxCode = "C",
                taxName = "Exempt",
                taxPercent = 0.0
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TaxItemChip_ZeroRated_Preview() {
    RevCollTheme {
        TaxItemChip(
            tax = ApplicableTax(
                taxId = 3,
                taxCode = "E",
                taxName = "Zero-rated",
                taxPercent = 0.0
            )
        )
    }
}

/**
 * Uses the same code and rate as the zero-rated preview, so both chips share the tertiary colors
 * and differ only in their names.
 */
@Preview(showBackground = true)
@Composable
private fun TaxItemChip_Export_Preview() {
    RevCollTheme {
        TaxItemChip(
            tax = ApplicableTax(
                taxId = 4,
                taxCode = "E",
                taxName = "Export",
                taxPercent = 0.0
            )
        )
    }
}
