/*
 * Immutable currency record whose id, code, name, symbol and exchange rate Gson maps to and from
 * the short JSON keys.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class CurrencySnapshot(
    @SerializedName("id") val currencyId: Long,
    @SerializedName("code") val currencyCode: String,
    @SerializedName("name") val currencyName: String,
    @SerializedName("symbol") val currencySymbol: String,
    @SerializedName("rate") val exchangeRate: Double
)
