/*
 * Renders the add-to-cart form for one product inside a pane. Every value it shows comes from an
 * AddToCartFormState, and every button press goes back out through callbacks keyed by UOM id; the
 * only state kept here is the scroll position. From top to bottom the main composable shows the
 * product header, a subtotal card and an optional tax card, then either a loading row or the
 * quantity controls, then the total, any error, and the add button. Quantities are edited in one
 * of two layouts: an inline stepper when there is exactly one UOM, or one UOMQuantityRowPane per
 * UOM followed by a breakdown line. A separate placeholder composable fills the pane when no
 * product is selected.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.products.AddToCartFormState
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Add to cart pane content component (no dialog wrapper).
 * Displays the add to cart form content for embedding in a view pane.
 *
 * @param product Product details for display
 * @param formState Current UOM quantities and pricing state
 * @param onQuantityChanged Callback for direct quantity entry (not used by this pane)
 * @param onQuantityIncreased Callback when +1 button is pressed
 * @param onQuantityDecreased Callback when -1 button is pressed
 * @param onAddToCart Callback invoked when Add to Cart button is clicked
 * @param modifier Modifier for customization
 */
@Composable
fun AddToCartPane(
    product: ProductWithDetails,
    formState: AddToCartFormState,
    onQuantityChanged: (uomId: Long, quantity: String) -> Unit,
    onQuantityIncreased: (uomId: Long) -> Unit,
    onQuantityDecreased: (uomId: Long) -> Unit,
    onAddToCart: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The column scrolls vertically so that long UOM lists and the add button stay reachable on
    // short panes. Because padding is applied after verticalScroll, the padding sits inside the
    // scrolled content and scrolls with it rather than staying fixed at the pane edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        // Product name
        Text(
            text = "Add ${product.productCode}",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )

        // Product description
        Text(
            text = product.productDescription,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Separates the product header from the pricing cards.
        HorizontalDivider()

        // Pricing breakdown - Subtotal and Tax side by side
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Subtotal (before tax)
            Surface(
                modifier = Modifier.weight(1f),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                // Both pricing cards use small inner padding so they fit side by side in half the
                // row each.
                Column(
                    modifier = Modifier.padding(RevCollTokens.spacingSmall),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "SUBTOTAL",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The subtotal is stored as whole cents in the form state. It is wrapped as
                    // Money and turned into a BigDecimal only for display; this pane does no
                    // arithmetic on it.
                    val subtotalMoney = com.dortedex.revcoll.domain.models.Money.fromCents(formState.preTaxSubtotalInCents)
                    // The first dollar sign is literal text and the second opens the template. The
                    // "%.2f" format always shows two decimal places and uses the device's default
                    // locale, so the decimal separator follows that locale.
                    Text(
                        text = "$${
                            "%.2f".format(
                                subtotalMoney.toBigDecimal()
                            )
                        }",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Tax breakdown (only if a tax amount exists)
            if (formState.taxAmountInCents > 0) {
                // This card appears only when the tax amount is above zero, so zero or negative
                // tax shows the subtotal alone. Both cards use weight(1f): with tax they split the
                // row evenly, and without it the subtotal card takes the whole width.
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.tertiaryContainer
                ) {
                    Column(
                        modifier = Modifier.padding(RevCollTokens.spacingSmall),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Read into a local once so that the nullable value can be used in the
                        // label expression below.
                        val taxDisplayInfo = formState.taxDisplayInfo
                        // With no tax display info the label is just "TAX"; otherwise the compact
                        // label is added in parentheses, for example "TAX (" plus compactLabel
                        // plus ")".
                        Text(
                            text = taxDisplayInfo?.let { "TAX (${it.compactLabel})" } ?: "TAX",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onTertiaryContainer
                        )
                        // Formatted the same way as the subtotal: cents are wrapped as Money and
                        // printed with two decimals after a literal dollar sign.
                        val taxMoney = com.dortedex.revcoll.domain.models.Money.fromCents(formState.taxAmountInCents)
                        Text(
                            text = "$${
                                "%.2f".format(
                                    taxMoney.toBigDecimal()
                                )
                            }",
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onTertiaryContainer,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }

        // Loading indicator for UOMs
        if (formState.isLoadingUOMs) {
            // While UOMs are loading, this row replaces the quantity section below, and the add
            // button stays disabled. All three checks read the same isLoadingUOMs flag, so they
            // change together.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The progress indicator is padded so it does not crowd the text that follows it
                // in the centred row.
                RevCollWavyCircularProgress(
                    modifier = Modifier.padding(RevCollTokens.spacingMedium)
                )
                Text(
                    text = "Loading units...",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(start = RevCollTokens.spacingSmall)
                )
            }
        }

        // UOM quantity inputs
        if (!formState.isLoadingUOMs && formState.uomQuantities.isNotEmpty()) {
            // If only one UOM, show simplified quantity display
            if (formState.uomQuantities.size == 1) {
                // first() cannot throw here because the enclosing condition already requires a
                // non-empty quantity list.
                val entry = formState.uomQuantities.first()
                // Single-UOM layout: the stepper sits inline with no unit name, because there is
                // only one unit to choose.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spacingMedium),
                        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                    ) {
                        Text(
                            text = "QUANTITY",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )

                        // SpaceBetween, together with the weighted quantity text in the middle,
                        // pushes the two buttons to opposite edges. The decrease button is
                        // disabled at quantity 1, so this stepper cannot go below one; increase
                        // has no upper limit here.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Decrease button
                            OutlinedIconButton(
                                onClick = { onQuantityDecreased(entry.uom.uomId) },
                                enabled = entry.quantity > 1,
                                shape = CircleShape,
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f))
                            ) {
                                // The icons in this single-UOM stepper have no content
                                // description, unlike the icons in the multi-UOM rows.
                                Icon(Icons.Default.Remove, contentDescription = null)
                            }

                            // Quantity display
                            Text(
                                text = "${entry.quantity}",
                                style = MaterialTheme.typography.headlineSmall,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSurface
                            )

                            // Increase button
                            FilledIconButton(
                                onClick = { onQuantityIncreased(entry.uom.uomId) },
                                shape = CircleShape
                            ) {
                                Icon(Icons.Default.Add, contentDescription = null)
                            }
                        }
                    }
                }
            } else {
                // Multiple UOMs - show full breakdown
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // In the multi-UOM layout the unit rows are followed by
                    // formState.uomBreakdown. That string is shown centred exactly as given; this
                    // pane does not build it.
                    Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spacingMedium),
                        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                    ) {
                        Text(
                            text = "QUANTITY",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )

                        // One row per entry, in list order. Each row's lambdas capture that
                        // entry's uomId, so a press on a row updates only the matching unit.
                        formState.uomQuantities.forEachIndexed { index, entry ->
                            // Add separator before second item onwards
                            if (index > 0) {
                                // A faint divider goes before every row except the first, so three
                                // units get two separators.
                                HorizontalDivider(
                                    modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall),
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
                                )
                            }

                            // The label falls back from the full name to the abbreviation and then
                            // to "Unit". For example, a null name with abbreviation "CS" shows
                            // "CS", and both null shows "Unit".
                            val uomName = entry.uom.uomName ?: entry.uom.uomAbbreviation ?: "Unit"
                            // Only the resolved display name and the count are passed down; the
                            // row never sees the UOM object itself.
                            UOMQuantityRowPane(
                                uomName = uomName,
                                quantity = entry.quantity,
                                onIncrease = { onQuantityIncreased(entry.uom.uomId) },
                                onDecrease = { onQuantityDecreased(entry.uom.uomId) }
                            )
                        }

                        // Breakdown display
                        Text(
                            text = formState.uomBreakdown,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }

        // Separates the quantity controls from the total.
        HorizontalDivider()

        // Total price - prominently displayed
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label and the amount sit at opposite ends of the row because of SpaceBetween.
            Text(
                text = "Total:",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // The total is taken directly from formState.totalPriceInCents. This pane does not add
            // subtotal and tax itself, so the displayed total is whatever the state holder
            // computed.
            val totalMoney = com.dortedex.revcoll.domain.models.Money.fromCents(formState.totalPriceInCents)
            // Uses the same two-decimal, default-locale formatting as the cards, but with a
            // larger, primary-coloured style.
            Text(
                text = "$${
                    "%.2f".format(
                        totalMoney.toBigDecimal()
                    )
                }",
                style = MaterialTheme.typography.headlineLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.ExtraBold
            )
        }

        // Error message
        if (formState.error != null) {
            // The error is a string resource id and is resolved to text here during composition.
            // Any non-null error also disables the add button below, so the user cannot submit
            // until the state clears it.
            Text(
                text = stringResource(formState.error!!),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Add to Cart button
        PrimaryButton(
            text = "Add to Cart",
            onClick = onAddToCart,
            modifier = Modifier.fillMaxWidth(),
            enabled = !formState.isAddingToCart && !formState.isLoadingUOMs && formState.error == null && formState.uomQuantities.isNotEmpty(),
            isLoading = formState.isAddingToCart
        )
    }
}

/**
 * Placeholder for when no product is selected
 */
@Composable
fun AddToCartPanePlaceholder(
    modifier: Modifier = Modifier
) {
    // The Box fills the pane and centres the icon-and-text column both horizontally and
    // vertically.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The column centres its children horizontally so the icon sits above the middle of the
        // message.
        Column(
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The cart icon is decorative, so it has no content description; the text below
            // carries the meaning.
            Icon(
                imageVector = Icons.Default.ShoppingCart,
                contentDescription = null,
                modifier = Modifier.padding(RevCollTokens.spacingLarge),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
            )
            // Text alignment is centred so the message stays centred if it wraps on a narrow pane.
            Text(
                text = "Select a product to add to cart",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * UOM quantity row with label, decrement (-), quantity display, and increment (+).
 */
@Composable
private fun UOMQuantityRowPane(
    uomName: String,
    quantity: Int,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The unit name takes weight(1f) and fills the leftover space, while the stepper group on the
    // right keeps its natural width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A long unit name wraps inside its weighted space instead of pushing the buttons out of
        // the row.
        Text(
            text = uomName,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )

        // The buttons and the count are grouped in their own row so the small spacing applies only
        // between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As in the single-UOM stepper, decrease is disabled at quantity 1. This keeps each
            // row at one or more through the buttons.
            OutlinedIconButton(
                onClick = onDecrease,
                enabled = quantity > 1,
                shape = CircleShape,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f))
            ) {
                // The description includes the unit name so that screen readers can tell one row's
                // buttons from another's.
                Icon(Icons.Default.Remove, contentDescription = "Decrease $uomName quantity")
            }

            // The minimum width of 40dp keeps the buttons from shifting when the count grows from
            // one digit to two; only wider counts push them further.
            Text(
                text = "$quantity",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(min = 40.dp),
                color = MaterialTheme.colorScheme.onSurface
            )

            // Increase is always enabled; any upper limit is left to the onIncrease handler.
            FilledIconButton(
                onClick = onIncrease,
                shape = CircleShape
            ) {
                // Named per unit for accessibility, like the decrease icon.
                Icon(Icons.Default.Add, contentDescription = "Increase $uomName quantity")
            }
        }
    }
}

// ==================== Previews ====================

@Preview(showBackground = true)
@Composable
private fun AddToCartPanePreview() {
    RevCollTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun AddToCartPaneMultiUomPreview() {
    RevCollTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun AddToCartPanePlaceholderPreview() {
    // Shows the empty-pane placeholder inside the app theme so its colours and spacing tokens
    // resolve.
    RevCollTheme {
        // Uses the default Modifier, so the placeholder fills the whole preview area.
        AddToCartPanePlaceholder()
    }
}
