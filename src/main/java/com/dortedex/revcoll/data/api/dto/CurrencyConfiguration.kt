package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Objects for Currency Management API.
 */

data class CurrencyConfiguration(
    @SerializedName("currencyId") val currencyId: Int,
    @SerializedName("currencyCode") val currencyCode: String,
    @SerializedName("currencyName") val currencyName: String,
    @SerializedName("symbol") val symbol: String,
    @SerializedName("exchangeRate") val exchangeRate: Double,
    @SerializedName("isBaseCurrency") val isBaseCurrency: Boolean,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("lastUpdated") val lastUpdated: String,
    @SerializedName("rateHistory") val rateHistory: List<CurrencyRateHistory>? = null,
    @SerializedName("dailyChangePercent") val dailyChangePercent: Double? = null,
    @SerializedName("createdDate") val createdDate: String? = null
)
