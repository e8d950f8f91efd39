/*
 * Holds one dated exchange-rate entry of the kind listed in CurrencyConfiguration.rateHistory; the
 * two change fields stay null when the JSON omits them.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class CurrencyRateHistory(
    @SerializedName("date") val date: String,
    @SerializedName("exchangeRate") val exchangeRate: Double,
    @SerializedName("changeFromPrevious") val changeFromPrevious: Double? = null,
    @SerializedName("percentageChange") val percentageChange: Double? = null
)
