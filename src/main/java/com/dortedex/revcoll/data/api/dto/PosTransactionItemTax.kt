/*
 * Gson maps one tax entry of a POS line item, holding its code, rate and amount.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class PosTransactionItemTax(
    @SerializedName("taxCode")
    val taxCode: String,

    @SerializedName("taxRate")
    val taxRate: Double,

    @SerializedName("taxAmount")
    val taxAmount: Double
)
