package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

/**
 * Tax configuration on a product
 */
data class ProductTaxSnapshot(
    @SerializedName("id") val taxId: Long,
    @SerializedName("code") val taxCode: String?,
    @SerializedName("name") val taxName: String,
    @SerializedName("rate") val taxRate: Double
)
