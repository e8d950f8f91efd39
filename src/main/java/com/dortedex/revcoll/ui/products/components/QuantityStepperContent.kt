/*
 * Draws a quantity stepper for one unit-of-measure entry: a fixed label above a row with a
 * decrement button, the current count and an increment button. It keeps no state of its own. Each
 * button passes the entry's uom.uomId to its callback, and the caller must change the quantity and
 * recompose for the shown count to move.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.dortedex.revcoll.ui.products.UOMQuantityEntry
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The callbacks get the uomId, never the new quantity, so the caller works out the step and owns
 * the count.
 */
@Composable
fun QuantityStepperContent(
    entry: UOMQuantityEntry,
    onQuantityIncreased: (Long) -> Unit,
    onQuantityDecreased: (Long) -> Unit
) {
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
    Text(
            "QUANTITY",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Because the count text takes all spare width through weight, the two buttons stay pinned
        // to the row's edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            // Enabled only when quantity is above 1, so with quantity 1 no decrement can be
            // requested, while with 2 it can.
            OutlinedIconButton(
                onClick = { onQuantityDecreased(entry.uom.uomId) },
                shape = CircleShape,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)),
                enabled = entry.quantity > 1,
            ) { Icon(Icons.Outlined.Remove, null) }

            // Weight 1f with centred text keeps the number midway between the buttons, whatever
            // its digit count.
            Text(
                entry.quantity.toString(),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Always enabled with no upper bound here, so any maximum must be enforced by
            // onQuantityIncreased.
            FilledIconButton(
                onClick = { onQuantityIncreased(entry.uom.uomId) },
                shape = CircleShape
            ) { Icon(Icons.Filled.Add, null) }
        }
    }
}
