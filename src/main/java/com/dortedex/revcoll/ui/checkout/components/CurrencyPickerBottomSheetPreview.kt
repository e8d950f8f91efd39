package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.CurrencyModel

/**
 * selected is a separate object holding the same values as the USD entry, not a reference to the
 * first list element.
 */
private val currencyPickerBottomSheetPreview: @Composable () -> Unit = {
    val sampleCurrencies = listOf(
        CurrencyModel(id = 1, countryCode = "USD", currencyName = "US Dollar", currencySymbol = "$", exchangeRate = 1.0),
        CurrencyModel(id = 2, countryCode = "ZWG", currencyName = "ZW Gold", currencySymbol = "ZWG", exchangeRate = 25.0),
        CurrencyModel(id = 3, countryCode = "ZAR", currencyName = "South African Rand", currencySymbol = "R", exchangeRate = 18.5)
    )
    val selected = CurrencyModel(id = 1, countryCode = "USD", currencyName = "US Dollar", currencySymbol = "$", exchangeRate = 1.0)
    CurrencyPickerBottomSheet(
        selected,
        sampleCurrencies,
        {},
        {}
    )
}
