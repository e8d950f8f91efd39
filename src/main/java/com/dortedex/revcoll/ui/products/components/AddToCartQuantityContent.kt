/*
 * Shows a "QUANTITY" label, one row per unit-of-measure entry in the form state, and a centered
 * breakdown line under them. Each row passes its own uomId to the shared increase or decrease
 * callback. The composable keeps no quantity state, so values change only when the caller updates
 * formState and recomposes.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.products.AddToCartFormState
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * A multi-UOM quantity input section with increment/decrement buttons per UOM.
 */
@Composable
fun AddToCartQuantityContent(
    formState: AddToCartFormState,
    onQuantityIncreased: (Long) -> Unit,
    onQuantityDecreased: (Long) -> Unit
) {
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = "QUANTITY",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

        // Dividers go only before the second and later rows, so they appear between rows and never
        // above the first one. An empty list shows just the label and the breakdown.
        formState.uomQuantities.forEachIndexed { index, entry ->
            if (index > 0) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = RevCollTokens.spacingSmall),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
                )
            }

            // The name falls back to the abbreviation, then to "Unit" when both are null.
            val uomName = entry.uom.uomName ?: entry.uom.uomAbbreviation ?: "Unit"
            val quantity = entry.quantity
            // The callback wrapper is remembered per entry and callback, so the same lambda
            // instance is reused until either one changes.
            val onIncrease = remember(entry, onQuantityIncreased) {
                { onQuantityIncreased(entry.uom.uomId) }
            }
            val onDecrease = remember(entry, onQuantityDecreased) {
                { onQuantityDecreased(entry.uom.uomId) }
            }
            UOMQuantityRow(
                uomName = uomName,
                quantity = quantity,
                onIncrease = onIncrease,
                onDecrease = onDecrease
            )
        }

        // The breakdown text comes from the form state as given and is not computed here.
        Text(
            text = formState.uomBreakdown,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}
