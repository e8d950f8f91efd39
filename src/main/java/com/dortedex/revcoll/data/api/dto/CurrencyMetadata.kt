/*
 * Holds a summary of the currency set that Gson fills from JSON, binding each property to the key
 * named in its SerializedName annotation; no property is nullable or has a default.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(
    @SerializedName("totalCurrencies") val totalCurrencies: Int,
    @SerializedName("activeCurrencies") val activeCurrencies: Int,
    @SerializedName("baseCurrency") val baseCurrency: String,
    @SerializedName("lastGlobalRateUpdate") val lastGlobalRateUpdate: String,
    @SerializedName("supportedCurrencyCodes") val supportedCurrencyCodes: List<String>,
    @SerializedName("supportsRateHistory") val supportsRateHistory: Boolean
)
