/*
 * One tax applying to a product, with its id, code, numeric rate and calculation type as a string,
 * all required and mapped by Gson.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class PosProductTax(
    @SerializedName("taxId") val taxId: String,
    @SerializedName("taxCode") val taxCode: String,
    @SerializedName("taxRate") val taxRate: Double,
    @SerializedName("calculationType") val calculationType: String
)
