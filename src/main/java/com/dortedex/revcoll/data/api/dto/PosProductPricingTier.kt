/*
 * A named price tier for a product, pairing its price with a minQuantity, with every field
 * required and mapped by Gson.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class PosProductPricingTier(
    @SerializedName("tierId") val tierId: String,
    @SerializedName("tierName") val tierName: String,
    @SerializedName("price") val price: Double,
    @SerializedName("minQuantity") val minQuantity: Int
)
