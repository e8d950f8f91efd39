/*
 * Renders the currency picker bottom sheet for the design preview with two sample currencies, one
 * already selected, and no-op callbacks, so the sheet can be seen without a checkout flow.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.CurrencyModel

// ─── Preview content functions ────────────────────────────────────────────────


@Preview(showBackground = true)
@Composable
fun CurrencyPickerBottomSheetPreviews() {
    // The selected currency has the same fields as the second list entry, so the sheet shows that
    // entry as the one already chosen.
    val current = CurrencyModel(2L, "ZW Gold", "ZWG", "ZWG", 25.0)
    val currencies = listOf(
        CurrencyModel(1L, "US Dollar", "USD", "$", 1.0),
        CurrencyModel(2L, "ZW Gold", "ZWG", "ZWG", 25.0)
    )
    
    CurrencyPickerBottomSheet(
        selectedCurrency = current,
        availableCurrencies = currencies,
        onCurrencySelected = {},
        onDismiss = {}
    )
}
