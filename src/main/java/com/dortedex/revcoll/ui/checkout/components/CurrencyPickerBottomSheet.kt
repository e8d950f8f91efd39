/*
 * Renders a modal bottom sheet that lists currencies as radio-style rows and reports the one the
 * user taps. CurrencyPickerBottomSheet owns the sheet, header and list, and builds one
 * CurrencyItem per currency, marking a row selected when its currencyId matches the current
 * selection. A tap passes the chosen currency to the caller and then asks for dismissal. The
 * caller owns all state: the sheet keeps no selection of its own, so the highlight only changes
 * when the caller recomposes with a new selectedCurrency.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * CurrencyPickerBottomSheet
 *
 * Bottom sheet for selecting payment currency in multi-currency systems.
 * Displays all available currencies with exchange rates and allows user to choose.
 *
 * @param selectedCurrency Currently selected currency (highlighted)
 * @param availableCurrencies List of all supported currencies
 * @param onCurrencySelected Callback when currency is chosen
 * @param onDismiss Callback when sheet is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CurrencyPickerBottomSheet(
    selectedCurrency: CurrencyModel?,
    availableCurrencies: List<CurrencyModel>,
    onCurrencySelected: (CurrencyModel) -> Unit,
    onDismiss: () -> Unit
) {
    // Swiping down or tapping the scrim only calls onDismiss; the sheet leaves the screen when the
    // caller stops composing it. skipPartiallyExpanded makes it open fully expanded, with no
    // half-height resting state.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
    ) {
        // A plain Column, not a lazy list, so every currency row is composed at once and all rows
        // share the same medium spacing as the header and divider.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Text(
                text = "Select Currency",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )

            // The divider separates the title from the list in both the empty and the filled
            // branch.
            HorizontalDivider()

            // Currency List
            if (availableCurrencies.isEmpty()) {
                // An empty list shows this message instead of rows, so the user can only dismiss
                // the sheet.
                Text(
                    text = "No currencies available",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(RevCollTokens.spacingLarge)
                )
            } else {
                // Selection is matched by currencyId, not by object equality, so a separately
                // built model with the same id still highlights its row. A null selectedCurrency
                // marks no row, and two entries sharing an id would both show as selected. The
                // click reports the currency first and then requests dismissal, so the caller has
                // the new value before it closes the sheet.
                availableCurrencies.forEach { currency ->
                    CurrencyItem(
                        currency = currency,
                        isSelected = selectedCurrency?.currencyId == currency.currencyId,
                        onClick = {
                            onCurrencySelected(currency)
                            onDismiss()
                        }
                    )
                }
            }

            // Bottom spacing
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
        }
    }
}

/**
 * Draws one tappable row with a radio indicator, the currency name and code, a rate or base label,
 * and the symbol at the trailing edge.
 */
@Composable
private fun CurrencyItem(
    currency: CurrencyModel,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // selectable with Role.RadioButton makes the whole row the click target and announces it to
    // accessibility services as a radio option. This is why the inner RadioButton takes no click
    // handler of its own.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                onClick = onClick,
                role = Role.RadioButton
            ),
        shape = MaterialTheme.shapes.medium,
        color = if (isSelected) {
            // A selected row gets a light tint of primaryContainer at 30% opacity, so the text
            // colours stay readable over it.
            MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
        } else {
            // An unselected row uses the plain surface colour and blends in with the sheet.
            MaterialTheme.colorScheme.surface
        }
    ) {
        // The weight on the middle column lets the name and rate take the remaining width, which
        // keeps the radio at the start and the symbol at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Radio Button
            RadioButton(
                selected = isSelected,
                onClick = null // Handled by Surface
            )

            // Currency Info
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
            ) {
                // For example, the ZAR preview model shows "South African Rand (ZAR)".
                Text(
                    text = "${currency.currency} (${currency.code})",
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // Show exchange rate if not base currency (rate != 1.0)
                if (currency.exchangeRate == 1.0) {
                    // The label is chosen only by an exact comparison of exchangeRate with 1.0, so
                    // a rate of 1.0 always reads as the base currency.
                    Text(
                        text = "Base currency",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                } else {
                    // "%.2f" rounds to two decimals using the device's default locale, so 18.75
                    // becomes "Rate: 1 USD = 18.75 ZAR" and 26.5 becomes "26.50". Some locales
                    // print a comma as the decimal separator.
                    Text(
                        text = "Rate: 1 USD = ${String.format("%.2f", currency.exchangeRate)} ${currency.code}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // Currency Symbol
            Text(
                text = currency.currencySymbol,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}

// ── Previews ──────────────────────────────────────────────────────────────

@Preview(showBackground = true, name = "Currency Picker Sheet - USD Selected")
@Composable
private fun CurrencyPickerBottomSheetUsdPreview() {
    // The preview is wrapped in the app theme so the tokens, typography and colours resolve as
    // they do in the app.
    RevCollTheme {
        // Here the selected model has id 1, so the USD row is highlighted and labelled as the base
        // currency. The ZWG and ZAR rows show their formatted rates.
        CurrencyPickerBottomSheet(
            selectedCurrency = CurrencyModel(
                currencyId = 1,
                currency = "United States Dollar",
                code = "USD",
                currencySymbol = "$",
                exchangeRate = 1.0
            ),
            availableCurrencies = listOf(
                CurrencyModel(
                    currencyId = 1,
                    currency = "United States Dollar",
                    code = "USD",
                    currencySymbol = "$",
                    exchangeRate = 1.0
                ),
                CurrencyModel(
                    currencyId = 2,
                    currency = "Zimbabwe Gold",
                    code = "ZWG",
                    currencySymbol = "ZWG ",
                    exchangeRate = 26.50
                ),
                CurrencyModel(
                    currencyId = 3,
                    currency = "South African Rand",
                    code = "ZAR",
                    currencySymbol = "R",
                    exchangeRate = 18.75
                )
            ),
            onCurrencySelected = {},
            onDismiss = {}
        )
    }
}

/**
 * This preview uses the same list of three currencies but selects a different one, so both states
 * can be compared side by side.
 */
@Preview(showBackground = true, name = "Currency Picker Sheet - ZWG Selected")
@Composable
private fun CurrencyPickerBottomSheetZwgPreview() {
    // The same theme wrapper is used so both previews render with matching styling.
    RevCollTheme {
        // The selected model is a new instance with currencyId 2. It still highlights the ZWG row
        // because rows are matched by id. The callbacks are empty, so taps in the preview change
        // nothing.
        CurrencyPickerBottomSheet(
            selectedCurrency = CurrencyModel(
                currencyId = 2,
                currency = "Zimbabwe Gold",
                code = "ZWG",
                currencySymbol = "ZWG ",
                exchangeRate = 26.50
            ),
            availableCurrencies = listOf(
                CurrencyModel(
                    currencyId = 1,
                    currency = "United States Dollar",
                    code = "USD",
                    currencySymbol = "$",
                    exchangeRate = 1.0
                ),
                CurrencyModel(
                    currencyId = 2,
                    currency = "Zimbabwe Gold",
                    code = "ZWG",
                    currencySymbol = "ZWG ",
                    exchangeRate = 26.50
                ),
                CurrencyModel(
                    currencyId = 3,
                    currency = "South African Rand",
                    code = "ZAR",
                    currencySymbol = "R",
                    exchangeRate = 18.75
                )
            ),
            onCurrencySelected = {},
            onDismiss = {}
        )
    }
}
