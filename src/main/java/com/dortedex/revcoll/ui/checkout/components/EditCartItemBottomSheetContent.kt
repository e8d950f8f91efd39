/*
 * Renders the body of a sheet for editing one cart line: a product header, a pre-tax subtotal with
 * an optional tax figure, a quantity editor, the total and an Update button. Every amount arrives
 * from the caller already computed in cents, and this function only formats it. User actions go
 * back out through the callbacks, and no state is held or changed here. The quantity editor has
 * three states: a loading row while units load, a single stepper when there is at most one unit
 * entry, and one row per unit plus a breakdown when there are several. Update is disabled while
 * units load or when quantity is below one.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.EditUOMQuantityEntry
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.products.TaxDisplayInfo
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Edit cart item bottom sheet content.
 * Displays product info, quantity editing, and pricing/tax information.
 */
@Composable
fun ColumnScope.EditCartItemBottomSheetContent(
    cartItem: CartItemModel,
    isLoadingUoms: Boolean,
    uomQuantities: List<EditUOMQuantityEntry>,
    quantity: Int,
    preTaxSubtotalInCents: Long,
    taxAmountInCents: Long,
    unitPriceInCents: Long,
    totalPriceInCents: Long,
    taxDisplayInfo: TaxDisplayInfo?,
    currencySymbol: String,
    onQuantityChanged: (Int) -> Unit,
    onUomQuantityChanged: (Long, String) -> Unit,
    onUomQuantityIncreased: (Long) -> Unit,
    onUomQuantityDecreased: (Long) -> Unit,
    onUpdate: () -> Unit
) {
    // Product header
    Text(
        text = "Edit ${cartItem.productModel.productCode}",
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold
    )
    // The description sits under the bold header, which shows the product code rather than a name.
    Text(
        text = cartItem.productModel.description,
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )

    // Separates the product header from the pricing figures.
    HorizontalDivider()

    // Pre-tax subtotal and tax amount display
    val preTaxSubtotalDecimal = Money.fromCents(preTaxSubtotalInCents).toBigDecimal()
    // String.format uses the default locale, so the decimal separator may be a comma. "%.2f"
    // always prints two decimal places.
    val preTaxSubtotalFormatted = "${currencySymbol}${String.format("%.2f", preTaxSubtotalDecimal)}"

    val taxAmountDecimal = Money.fromCents(taxAmountInCents).toBigDecimal()
    // Built even when the tax column is hidden below, because the value is needed only if tax is
    // positive.
    val taxAmountFormatted = "${currencySymbol}${String.format("%.2f", taxAmountDecimal)}"

    // Tax label includes the compact tax info when available, otherwise just "Tax:"
    val taxLabel = if (taxDisplayInfo != null) {
        "Tax (${taxDisplayInfo.compactLabel}):"
    } else {
        "Tax:"
    }

    // SpaceBetween pins the subtotal to the left and the tax figure to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column {
            Text(
                text = "Subtotal (before tax):",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = preTaxSubtotalFormatted,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        // A zero or negative tax hides the whole tax column, so the subtotal stands alone and
        // taxLabel goes unused.
        if (taxAmountInCents > 0) {
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = taxLabel,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = taxAmountFormatted,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.tertiary
                )
            }
        }
    }

    // UOM quantities section
    if (isLoadingUoms) {
        // This row replaces the whole quantity editor while units load, so no quantity can be
        // edited until loading ends.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RevCollWavyCircularProgress(modifier = Modifier.padding(RevCollTokens.spacingMedium))
            Text(
                text = "Loading units...",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = RevCollTokens.spacingSmall)
            )
        }
    } else if (uomQuantities.size <= 1) {
        // Single UOM: simple quantity editor
        Column {
            // An empty uomQuantities list also reaches this branch, so the plain stepper is the
            // fallback when no units are known.
            Text(
                text = "Quantity:",
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decrease quantity
                IconButton(
                    onClick = { if (quantity > 1) onQuantityChanged(quantity - 1) },
                    enabled = quantity > 1
                ) {
                    // The button is disabled at 1 and the click handler repeats the check, so the
                    // stepper never reports a value below one.
                    Icon(Icons.Default.Remove, contentDescription = "Decrease quantity")
                }

                // Quantity text field
                OutlinedTextField(
                    value = quantity.toString(),
                    onValueChange = { newValue ->
                        val newQty = newValue.toIntOrNull()
                        if (newQty != null && newQty >= 1) {
                            // Input that is not a whole number of at least 1 is dropped with no
                            // callback. Because the field's value always comes from quantity, the
                            // last valid number reappears. For example, clearing "5" gives "",
                            // which is ignored, so the field shows 5 again. Too long a digit
                            // string also fails toIntOrNull and is dropped the same way.
                            onQuantityChanged(newQty)
                        }
                    },
                    modifier = Modifier.weight(1f),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center),
                    singleLine = true
                )

                // Increase quantity
                IconButton(
                    onClick = { onQuantityChanged(quantity + 1) }
                ) {
                    // Nothing in this function caps the quantity from above.
                    Icon(Icons.Default.Add, contentDescription = "Increase quantity")
                }
            }
        }
    } else {
        // Multiple UOMs: show each UOM with its quantity
        Column {
            Text(
                text = "Quantity:",
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // List of UOM quantity rows
            Column(
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // Each row's label falls back from uomName to uomAbbreviation, then to the literal
                // "Unit".
                uomQuantities.forEach { entry ->
                    val uomLabel = entry.uom.uomName
                        ?: entry.uom.uomAbbreviation
                        ?: "Unit"

                    // Each callback captures its own entry's uomId so the caller can tell which
                    // unit changed. Typed text is passed on as a raw string, unparsed and
                    // unchecked.
                    UOMQuantityRow(
                        uomName = uomLabel,
                        quantity = entry.quantity,
                        onQuantityChanged = { newValue ->
                            onUomQuantityChanged(entry.uom.uomId, newValue)
                        },
                        onIncrement = {
                            onUomQuantityIncreased(entry.uom.uomId)
                        },
                        onDecrement = {
                            onUomQuantityDecreased(entry.uom.uomId)
                        }
                    )
                }
            }

            // Breakdown and total display
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
            Column {
                // The breakdown uses only the abbreviation, so a unit with a name but no
                // abbreviation appears here as "Unit" while its row shows the name.
                val breakdownParts = uomQuantities.map { entry ->
                    val label = entry.uom.uomAbbreviation ?: "Unit"
                    "${entry.quantity} ${label}"
                }
                // Entries are joined in list order. For example, entries of 2 CS and 3 EA give "2
                // CS × 3 EA".
                val breakdown = breakdownParts.joinToString(" × ")

                Text(
                    text = breakdown,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )
                val unitPrice = Money.fromCents(unitPriceInCents).toBigDecimal()
                val totalPrice = Money.fromCents(totalPriceInCents).toBigDecimal()
                // The quantity, unit price and total are shown exactly as passed in, with no
                // multiplication here. Whether "quantity @ price = total" adds up is therefore up
                // to the caller. With quantity 4 the line reads "4 @ <unit> = <total>", each
                // amount formatted to two decimals.
                Text(
                    text = "$quantity @ ${currencySymbol}${String.format("%.2f", unitPrice)} = ${currencySymbol}${String.format("%.2f", totalPrice)}",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // The divider closes the quantity section in all three states.
    HorizontalDivider()

    // Total price
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Total:",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        // This is the same totalPriceInCents as the breakdown line, so the two totals always match
        // on screen.
        val totalDecimal = Money.fromCents(totalPriceInCents).toBigDecimal()
        // The total uses the same currency symbol and two-decimal format as every other amount in
        // the sheet, in a larger primary-coloured style.
        Text(
            text = "${currencySymbol}${String.format("%.2f", totalDecimal)}",
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    // Update button
    PrimaryButton(
        text = "Update",
        onClick = onUpdate,
        modifier = Modifier.fillMaxWidth(),
        enabled = quantity >= 1 && !isLoadingUoms
    )
}
