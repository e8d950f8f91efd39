/*
 * Shows a bottom sheet for editing one cart item. EditCartItemBottomSheet takes amounts and
 * callbacks from its caller and passes them, under new names, to EditCartItemBottomSheetContent
 * inside an AdaptiveScrollableBottomSheet. UOMQuantityRow draws one unit-of-measure line with
 * minus and plus buttons around an editable count. No quantity or price state is kept here: values
 * come in as parameters and edits go out through callbacks, so changes only appear once the caller
 * recomposes with new values.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.ui.checkout.EditUOMQuantityEntry
import com.dortedex.revcoll.ui.components.sheets.AdaptiveScrollableBottomSheet
import com.dortedex.revcoll.ui.products.TaxDisplayInfo
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Because enabled defaults to false and is passed on negated as isLoadingUoms, a caller that omits
 * it gets the loading state. The four Long amounts are passed unchanged into parameters named in
 * cents, so they should already be cents, for example 1250 for 12.50. The default sheetState skips
 * the partially expanded stop, so the sheet opens fully.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCartItemBottomSheet(
    cartItem: CartItemModel,
    quantity: Int,
    uomEntries: List<EditUOMQuantityEntry> = emptyList(),
    enabled: Boolean = false,
    taxInfo: TaxDisplayInfo? = null,
    price: Long = 0L,
    subtotal: Long = 0L,
    taxTotal: Long = 0L,
    total: Long = 0L,
    currencySymbol: String,
    onDismiss: () -> Unit,
    onQuantityChanged: (Int) -> Unit,
    onUomQuantityChanged: (Long, String) -> Unit = { _, _ -> },
    onUomQuantityIncrement: (Long) -> Unit = {},
    onUomQuantityDecrement: (Long) -> Unit = {},
    onUpdate: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    AdaptiveScrollableBottomSheet(
        onDismiss = onDismiss,
        modifier = modifier,
        maxDialogWidth = 560.dp,
        sheetState = sheetState
    ) {
        // The names change here. price becomes unitPriceInCents, subtotal becomes
        // preTaxSubtotalInCents, taxTotal becomes taxAmountInCents and total becomes
        // totalPriceInCents. The Increment and Decrement callbacks become Increased and Decreased.
        // Keep this mapping aligned when adding fields.
        EditCartItemBottomSheetContent(
            cartItem = cartItem,
            isLoadingUoms = !enabled,
            uomQuantities = uomEntries,
            onUpdate = onUpdate,
            quantity = quantity,
            preTaxSubtotalInCents = subtotal,
            unitPriceInCents = price,
            currencySymbol = currencySymbol,
            taxDisplayInfo = taxInfo,
            onQuantityChanged = onQuantityChanged,
            onUomQuantityChanged = onUomQuantityChanged,
            onUomQuantityIncreased = onUomQuantityIncrement,
            onUomQuantityDecreased = onUomQuantityDecrement,
            totalPriceInCents = total,
            taxAmountInCents = taxTotal
        )
    }
}

/**
 * Each raw edit string goes straight to onQuantityChanged without parsing, so empty or non-numeric
 * text reaches the caller, which must check it. The field always shows quantity.toString(), not
 * what was typed, so an ignored edit leaves the old number showing.
 */
@Composable
internal fun UOMQuantityRow(
    uomName: String,
    quantity: Int,
    onQuantityChanged: (String) -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the name all width left over after the controls, so a long name
            // wraps instead of pushing the buttons out.
            Text(text = uomName, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // Decrementing is only allowed while more than one unit is selected
                IconButton(onClick = onDecrement, enabled = quantity > 1) {
                    Icon(
                        imageVector = Icons.Filled.Remove,
                        contentDescription = "Decrease $uomName"
                    )
                }

                OutlinedTextField(
                    value = quantity.toString(),
                    onValueChange = onQuantityChanged,
                    modifier = Modifier.width(80.dp),
                    singleLine = true,
                    textStyle = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center)
                )

                // Increment is always enabled with no upper bound here, so any limit belongs in
                // the onIncrement handler.
                IconButton(onClick = onIncrement) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = "Increase $uomName"
                    )
                }
            }
        }
    }
}

/**
 * Both previews wrap their content in RevCollTheme, so the MaterialTheme colors, shapes and
 * typography used above resolve to the app theme.
 */
@Preview
@Composable
private fun EditCartItemBottomSheetPreview() {
    RevCollTheme {
        EditCartItemBottomSheetPreviewContent()
    }
}

@Preview
@Composable
private fun EditCartItemMultiUomPreview() {
    RevCollTheme {
        EditCartItemBottomSheetPreviews()
    }
}
