/*
 * Renders a card that lists the applicable tax entries as chips under a titled header with a
 * refresh button, or a prompt text when the list is empty. The caller owns both the tax list and
 * the refreshing flag. The section only reports refresh taps through onRefresh, and it shows
 * isRefreshing by disabling the button and putting an inline spinner in place of the icon. The
 * three previews show the filled, empty and refreshing states.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.components.indicators.RevCollInlineLoading
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Section displaying applicable taxes
 *
 * @param taxes List of applicable taxes
 * @param isRefreshing Whether taxes are being refreshed
 * @param onRefresh Callback to refresh tax codes
 * @param modifier Modifier for the card
 */
@Composable
fun ApplicableTaxesSection(
    taxes: List<ApplicableTax>,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the card, with full width added after it, so padding passed in
    // (as the previews do) sits outside the card's shape and elevation.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        // spacedBy puts medium spacing only between the header row and whichever body follows
        // (empty-state text or chip flow), not above or below them.
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // Header with refresh button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Applicable Taxes",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )

                // Disabling the button while refreshing means taps during a refresh are ignored,
                // and onRefresh is not called again until the caller clears isRefreshing.
                IconButton(
                    onClick = onRefresh,
                    enabled = !isRefreshing
                ) {
                    // The spinner takes the icon's place inside the same IconButton, so the header
                    // keeps its button slot in both states and only the content changes.
                    if (isRefreshing) {
                        RevCollInlineLoading(
                            size = 20.dp,
                            color = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Refresh taxes",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }

            // The empty check ignores isRefreshing, so during a refresh the existing chips stay
            // visible until the caller supplies a new list; with an empty list the guidance text
            // shows instead of an empty FlowRow.
            if (taxes.isEmpty()) {
                Text(
                    text = "No taxes configured. Tap refresh to load tax codes from ZIMRA.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall)
                )
            } else {
                // Tax chips in flow layout
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                ) {
                    // Chips appear in list order and wrap onto new rows when the width runs out;
                    // no key is given, so each chip is tracked by its position in the list.
                    taxes.forEach { tax ->
                        TaxItemChip(tax = tax)
                    }
                }
            }
        }
    }
}

// ── Previews ──────────────────────────────────────────────────────────────────

@Preview(showBackground = true, name = "Applicable Taxes - With Taxes")
@Composable
private fun ApplicableTaxesSection_WithTaxes_Preview() {
    RevCollTheme {
        // The sample entries pass four positional values to ApplicableTax, and the zero-rate
        // entries show that a 0.0 rate still renders as an ordinary chip.
        val sampleTaxes = listOf(
            ApplicableTax(1, "A", "VAT 15%", 15.0),
            ApplicableTax(2, "B", "VAT Exempt", 0.0),
            ApplicableTax(3, "C", "AIDS Levy 3%", 3.0),
            ApplicableTax(4, "E", "VAT 0% (Export)", 0.0)
        )

        // The background-coloured Column shows the card against the theme background, so its
        // elevation and corner shape can be seen.
        Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
            ApplicableTaxesSection(
                taxes = sampleTaxes,
                isRefreshing = false,
                onRefresh = {},
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}

@Preview(showBackground = true, name = "Applicable Taxes - Empty")
@Composable
private fun ApplicableTaxesSection_Empty_Preview() {
    RevCollTheme {
        // With an empty list, only the header and the empty-state text render, and the refresh
        // button stays enabled.
        ApplicableTaxesSection(
            taxes = emptyList(),
            isRefreshing = false,
            onRefresh = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Preview(showBackground = true, name = "Applicable Taxes - Refreshing")
@Composable
private fun ApplicableTaxesSection_Refreshing_Preview() {
    RevCollTheme {
        val sampleTaxes = listOf(
            ApplicableTax(1, "A", "VAT 15%", 15.0),
            ApplicableTax(2, "B", "VAT Exempt", 0.0)
        )

        Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
            // With isRefreshing set to true, the button is disabled and shows the spinner while
            // the two sample chips stay visible below it.
            ApplicableTaxesSection(
                taxes = sampleTaxes,
                isRefreshing = true,
                onRefresh = {},
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
