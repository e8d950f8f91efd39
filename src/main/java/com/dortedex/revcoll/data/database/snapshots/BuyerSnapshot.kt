/*
 * Holds a buyer account's details for Gson under short JSON keys. Only id, number and name are
 * required; the trading name, tax numbers and address default to null when they are absent.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class BuyerSnapshot(
    @SerializedName("id") val accountId: Long,
    @SerializedName("number") val accountNumber: String,
    @SerializedName("name") val accountName: String,
    @SerializedName("trading") val tradingName: String? = null,
    @SerializedName("tin") val tinNumber: String? = null,
    @SerializedName("vat") val vatNumber: String? = null,
    @SerializedName("address") val address: String? = null
)
