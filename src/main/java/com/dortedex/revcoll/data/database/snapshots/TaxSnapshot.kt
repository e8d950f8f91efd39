package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

/**
 * Tax information with rate and computed amounts
 */
data class TaxSnapshot(
    @SerializedName("id") val taxId: Long,
    @SerializedName("code") val taxCode: String,
    @SerializedName("name") val taxName: String,
    @SerializedName("rate") val taxPercent: Double,
    @SerializedName("amount") val taxAmount: Long,
    @SerializedName("amountBase") val taxAmountBase: Long = 0L
)
