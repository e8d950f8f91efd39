package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * One account payment; amount is in currency units and null optional fields are left out.
 */
data class CreateAccountPaymentRequest(
    @SerializedName("userId") val userId: Long,
    @SerializedName("shiftId") val shiftId: Long,
    @SerializedName("accountNumber") val accountNumber: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("paymentMode") val paymentMode: String,
    @SerializedName("paymentDate") val paymentDate: String,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null
)
