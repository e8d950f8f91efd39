/*
 * One payment entry mapped by Gson: paymentMethodCode and amount are required, while currency,
 * base-currency value, reference and notes default to null.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class PosPaymentDetail(
    @SerializedName("paymentMethodCode") val paymentMethodCode: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("baseCurrencyValue") val baseCurrencyValue: Double? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("notes") val notes: String? = null
)
