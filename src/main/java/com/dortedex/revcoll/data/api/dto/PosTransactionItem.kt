/*
 * Gson maps a point-of-sale transaction line to its product, quantity and prices, with its
 * unit-of-measure and tax entries read into lists of their own DTOs.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Each property takes its value from the JSON key named in its SerializedName annotation.
 */
data class PosTransactionItem(
    @SerializedName("lineItemId")
    val lineItemId: String,

    @SerializedName("productCode")
    val productCode: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("uoms")
    val uoms: List<PosTransactionItemUom>,

    @SerializedName("unitPrice")
    val unitPrice: Double,

    @SerializedName("totalPrice")
    val totalPrice: Double,

    @SerializedName("taxes")
    val taxes: List<PosTransactionItemTax>
)
