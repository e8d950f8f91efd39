/*
 * Renders a modal sheet where the user sets per-unit-of-measure quantities for one product,
 * optionally types a unit price, reviews price, tax and total, and confirms. AddToCartBottomSheet
 * keeps no state of its own: every shown value comes from AddToCartFormState and every user action
 * goes back out through a callback. The caller must therefore update the form state before any
 * edit or tap changes what the sheet shows. Sections stack top to bottom: header, price and tax
 * cards, manual price field, loading row or UOM controls, total, error and the confirm button.
 * UOMQuantityRow draws one unit name with minus and plus buttons that report taps through its two
 * lambdas.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.components.sheets.AdaptiveScrollableBottomSheet
import com.dortedex.revcoll.ui.products.AddToCartFormState
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Bottom sheet for adding products to cart with UOM quantities and pricing.
 *
 * Shows a centered loading state while UOMs are being fetched.
 *
 * @param product The product being added to cart
 * @param formState The current form state
 * @param onDismiss Called when the sheet is dismissed
 * @param onQuantityChanged Called when text field quantity changes (uomCode, quantity)
 * @param onQuantityIncreased Called when quantity increase button tapped (uomCode)
 * @param onQuantityDecreased Called when quantity decrease button tapped (uomCode)
 * @param onAddToCart Called when the user taps "Add to Cart"
 * @param onManualPriceChanged Called when manual price input changes (for manual-price items)
 * @param modifier Modifier for the sheet
 * @param sheetState State for the bottom sheet
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToCartBottomSheet(
    product: ProductWithDetails,
    formState: AddToCartFormState,
    onDismiss: () -> Unit,
    onQuantityChanged: (uomCode: Long, quantityText: String) -> Unit,
    onQuantityIncreased: (uomCode: Long) -> Unit,
    onQuantityDecreased: (uomCode: Long) -> Unit,
    onAddToCart: () -> Unit,
    onManualPriceChanged: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // The default sheet state skips the partially expanded stop, so the sheet opens fully. It is
    // created through remember, so it survives recomposition. The sheet gets a 560 dp maximum
    // height and uses onDismiss as its dismiss request.
    AdaptiveScrollableBottomSheet(
        onDismiss = onDismiss,
        modifier = modifier,
        maxHeight = 560.dp,
        sheetState = sheetState
    ) {
        // Sheet content with clean layout using Material Design Components
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            horizontalAlignment = Alignment.Start
        ) {
            // Header with title and product description
            Text(
                text = "Add ${product.productCode}",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            // The product description sits under the code-based title in the muted variant colour,
            // forming the header block that the following divider closes.
            Text(
                text = product.productDescription,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Separates the header from the pricing area; the column's medium spacing also applies
            // on both sides of it.
            HorizontalDivider()

            // Price and tax summary row at top
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.Top
            ) {
                // Price summary card (left)
                Surface(
                    modifier = Modifier.weight(1f),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // This card has weight 1f. When the tax card is absent it is the only weighted
                    // child and takes the whole row width; otherwise the two cards split the row
                    // equally.
                    priceSummaryContent(formState)
                }

                // Tax info card (right) - only show if tax is applicable
                if (formState.taxAmountInCents > 0) {
                    // Appears only when the tax amount in cents is strictly greater than zero, so
                    // a value of 0 or below leaves the price card alone in the row.
                    Surface(
                        modifier = Modifier.weight(1f),
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.tertiaryContainer
                    ) {
                        // taxContent receives the whole form state, like priceSummaryContent,
                        // rather than just the tax figure.
                        taxContent(formState)
                    }
                }
            }

            // Manual price input
            if (formState.isManualPriceRequired) {
                // This section is composed only while isManualPriceRequired returns true;
                // otherwise no price field exists and manualPriceInput is not shown anywhere.
                Column {
                    // Section header
                    Text(
                        text = "Enter Unit Price:",
                        style = MaterialTheme.typography.labelLarge
                    )

                    // Adds a small gap on top of the label because this inner Column has no
                    // spacing of its own.
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                    // A controlled field: it shows formState.manualPriceInput and passes each edit
                    // to onManualPriceChanged, so with the default empty callback typed characters
                    // never appear. The supporting text and the error colouring both depend on
                    // manualPriceError being non-null, so they appear and clear together. The
                    // decimal keyboard type only picks the soft keyboard layout and does not
                    // filter what is typed.
                    OutlinedTextField(
                        value = formState.manualPriceInput,
                        onValueChange = onManualPriceChanged,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Unit Price") },
                        placeholder = { Text("0.00") },
                        leadingIcon = {
                            Text(
                                text = "$",
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        },
                        supportingText = if (formState.manualPriceError != null) {
                            { manualPriceErrorContent(formState) }
                        } else null,
                        isError = formState.manualPriceError != null,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal
                        )
                    )
                }
            }

            // Loading state - show spinner while UOMs are being fetched
            if (formState.isLoadingUOMs) {
                // While isLoadingUOMs is true this row takes the place of the UOM controls,
                // because the next block requires that flag to be false.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The indicator is sized with ProgressSize.small so it lines up with the
                    // body-sized text beside it.
                    RevCollLoadingIndicator(
                        modifier = Modifier
                            .size(ProgressSize.small)
                    )
                    // The start padding keeps the label off the spinner; the centred arrangement
                    // places the pair together in the middle.
                    Text(
                        text = "Loading units...",
                        modifier = Modifier.padding(start = RevCollTokens.spacingSmall),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // UOM quantities list (shown when not loading)
            if (!formState.isLoadingUOMs && formState.uomQuantities.isNotEmpty()) {
                // If only one UOM, show a single quantity selector with UOM label
                if (formState.uomQuantities.size == 1) {
                    // first() cannot throw here because the enclosing check already requires a
                    // non-empty list and this branch requires exactly one entry.
                    val entry = formState.uomQuantities.first()

                    // The single-entry and multi-entry branches share the same full-width
                    // surfaceVariant card, so switching between them changes only the content
                    // inside.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.surfaceVariant
                    ) {
                        // The arguments are passed as decrease then increase, while uomListContent
                        // below takes increase then decrease. Keep each call's order matched to
                        // its own function's parameters when editing, or the plus and minus
                        // actions will be swapped.
                        QuantityStepperContent(
                            entry, onQuantityIncreased = onQuantityIncreased, onQuantityDecreased = onQuantityDecreased
                        )
                    }
                } else {
                    // Multiple UOMs - show list
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.surfaceVariant
                    ) {
                        // With two or more units, the whole form state is handed over so the list
                        // can walk every entry in uomQuantities.
                        AddToCartQuantityContent(formState, onQuantityIncreased, onQuantityDecreased)
                    }
                }
            }

            // If loading has finished and uomQuantities is empty, no UOM section is drawn and this
            // divider follows directly after the manual price field or the price row.
            HorizontalDivider()

            // Total price row with color
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and the amount are pushed to opposite edges by SpaceBetween.
                Text(
                    text = "Total:",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The first dollar sign is literal because it is not followed by a name or a
                // brace; the second one opens the template. %.2f rounds to two decimals in the
                // default locale, so a decimal value of 12.5 prints as $12.50, or as $12,50 where
                // the locale uses a comma separator.
                Text(
                    text = "$${String.format("%.2f", Money.fromCents(formState.totalPriceInCents).toBigDecimal())}",
                    style = MaterialTheme.typography.headlineLarge,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold
                )
            }

            // Error message if any
            formState.error?.let { errorMessageResId ->
                // Resolve string resource in composable context
                val errorMessage = stringResource(errorMessageResId)
                // error holds a string resource id, which is resolved here inside the composable.
                // Any non-null error also disables the button below, along with an add already in
                // progress, UOM loading, or an empty UOM list. While isAddingToCart is true the
                // button shows its loading state.
                Text(
                    text = errorMessage,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error
                )
            }

            // Add to cart button with loading state integrated
            PrimaryButton(
                onClick = onAddToCart,
                modifier = Modifier.fillMaxWidth(),
                enabled = !formState.isAddingToCart && !formState.isLoadingUOMs && formState.error == null && formState.uomQuantities.isNotEmpty(),
                isLoading = formState.isAddingToCart,
                text = "Add to Cart"
            )
        }
    }
}

/**
 * Single row for a UOM with quantity controls
 */
@Composable
internal fun UOMQuantityRow(
    uomName: String,
    quantity: Int,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The name text takes weight 1f, which pushes the quantity controls to the end of the row
    // whatever the name's length.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // UOM name - Bold and prominent
        Text(
            text = uomName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold
        )

        // Quantity controls
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Decrease button - Outlined style for secondary action
            OutlinedIconButton(
                onClick = onDecrease,
                enabled = quantity > 1,
                shape = CircleShape,
                border = BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
                )
            ) {
                // Decrease is enabled only while quantity is above 1, so at 1 the button is
                // disabled and this row never asks to go to 0. The unit name in the content
                // description lets screen readers tell the rows apart.
                Icon(
                    imageVector = Icons.Default.Remove,
                    contentDescription = "Decrease $uomName quantity"
                )
            }

            // Quantity display
            Text(
                text = quantity.toString(),
                modifier = Modifier.widthIn(min = 40.dp),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Increase button - Filled for primary action
            FilledIconButton(
                onClick = onIncrease,
                shape = CircleShape
            ) {
                // Increase has no enabled condition, so any upper limit on quantity has to be
                // enforced by whatever handles onIncrease.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "Increase $uomName quantity"
                )
            }
        }
    }
}

@Preview
@Composable
private fun AddToCartBottomSheetPreview() {
    RevCollTheme {
        // In real usage, this would be shown when a product is selected
    }
}

/** Subtotal card content: the pre-tax subtotal and the price line. */
@Composable
private fun priceSummaryContent(formState: AddToCartFormState) {
    Column(modifier = Modifier.padding(RevCollTokens.spacingSmall)) {
        Text(
            text = "SUBTOTAL",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = "$${"%.2f".format(Money.fromCents(formState.preTaxSubtotalInCents).toBigDecimal())}",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = formState.priceLine,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/** Tax card content: the tax label and amount. */
@Composable
private fun taxContent(formState: AddToCartFormState) {
    Column(modifier = Modifier.padding(RevCollTokens.spacingSmall)) {
        Text(
            text = formState.taxDisplayInfo?.let { "TAX (${it.compactLabel})" } ?: "TAX",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onTertiaryContainer
        )
        Text(
            text = "$${"%.2f".format(Money.fromCents(formState.taxAmountInCents).toBigDecimal())}",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            fontWeight = FontWeight.Bold
        )
    }
}

/** The manual price field's error text. */
@Composable
private fun manualPriceErrorContent(formState: AddToCartFormState) {
    formState.manualPriceError?.let { Text(stringResource(it)) }
}
