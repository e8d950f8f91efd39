package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result returned after an account payment.
 */
data class CreateAccountPaymentResult(
    @SerializedName("paymentId") val paymentId: Int,
    @SerializedName("customerNumber") val customerNumber: String,
    @SerializedName("customerName") val customerName: String,
    @SerializedName("amountPaid") val amountPaid: Double,
    @SerializedName("previousBalance") val previousBalance: Double,
    @SerializedName("newBalance") val newBalance: Double,
    @SerializedName("paymentDate") val paymentDate: String,
    @SerializedName("recordedBy") val recordedBy: String,
    @SerializedName("message") val message: String
)
