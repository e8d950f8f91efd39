/*
 * Describes one product as JSON, read and written by Gson, with each property bound by
 * @SerializedName to a key of the same name and with nested unit-of-measure, tax and pricing-tier
 * lists.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Only category, lastUpdated and the three lists have Kotlin defaults; createdAt and lastUpdated
 * are kept as raw strings rather than parsed dates.
 */
data class PosInventoryItem(
    @SerializedName("productId") val productId: Long,
    @SerializedName("productCode") val productCode: String,
    @SerializedName("productName") val productName: String,
    @SerializedName("description") val description: String,
    @SerializedName("category") val category: String? = null,
    @SerializedName("basePrice") val basePrice: Double,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("lastUpdated") val lastUpdated: String? = null,
    @SerializedName("unitOfMeasures") val unitOfMeasures: List<PosProductUnitOfMeasure> = emptyList(),
    @SerializedName("applicableTaxes") val applicableTaxes: List<PosProductTax> = emptyList(),
    @SerializedName("pricingTiers") val pricingTiers: List<PosProductPricingTier> = emptyList()
)
