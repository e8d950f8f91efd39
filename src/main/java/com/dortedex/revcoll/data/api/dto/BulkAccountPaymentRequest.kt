/*
 * Holds one account payment for Gson mapping: a client payment id, customer number, Double amount,
 * mode and date string, plus optional notes and coordinates.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are strings, not numbers; the three nullable fields default to null, so
 * callers may omit them.
 */
data class BulkAccountPaymentRequest(
    @SerializedName("clientPaymentId") val clientPaymentId: String,
    @SerializedName("customerNumber") val customerNumber: String,
    @SerializedName("amountPaid") val amountPaid: Double,
    @SerializedName("paymentMode") val paymentMode: String,
    @SerializedName("paymentDate") val paymentDate: String,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null
)
