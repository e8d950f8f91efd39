/*
 * Renders CurrencyPickerBottomSheet with three sample currencies, the USD entry marked as
 * selected, and two no-op callbacks.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.CurrencyModel

/**
 * The selected value is built as a separate object with the same field values as the USD list
 * entry rather than taken from the list.
 */
private val currencyPickerBottomSheetPreview: @Composable () -> Unit = {
    val sampleCurrencies = listOf(
        CurrencyModel(currencyId = 1, currency = "US Dollar", code = "USD", currencySymbol = "$", exchangeRate = 1.0),
        CurrencyModel(currencyId = 2, currency = "ZW Gold", code = "ZWG", currencySymbol = "ZWG", exchangeRate = 25.0),
        CurrencyModel(currencyId = 3, currency = "South African Rand", code = "ZAR", currencySymbol = "R", exchangeRate = 18.5)
    )
    val selected = CurrencyModel(currencyId = 1, currency = "US Dollar", code = "USD", currencySymbol = "$", exchangeRate = 1.0)
    CurrencyPickerBottomSheet(
        selected,
        sampleCurrencies,
        {},
        {}
    )
}
