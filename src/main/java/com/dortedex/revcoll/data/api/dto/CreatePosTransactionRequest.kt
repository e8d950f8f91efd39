/*
 * Carries the details of one point-of-sale transaction as a request body that Gson maps to and
 * from JSON. Each property's @SerializedName fixes its JSON key, so renaming a Kotlin property
 * leaves the key unchanged.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Callers must pass the first eight properties, from clientTransactionId through payments.
 * Customer, notes, date, coordinates, fiscalisation and correction default to null when left out.
 */
data class CreatePosTransactionRequest(
    @SerializedName("clientTransactionId")
    val clientTransactionId: String,
    @SerializedName("marshalId")
    val marshalId: Long,
    @SerializedName("shiftId")
    val shiftId: Long,
    @SerializedName("receiptNumber")
    val receiptNumber: String,
    @SerializedName("transactionType")
    val transactionType: String,
    @SerializedName("items")
    val items: List<PosTransactionItem>,
    @SerializedName("totalAmount")
    val totalAmount: Double,
    @SerializedName("payments")
    val payments: List<PosPaymentDetail>,
    @SerializedName("customer")
    val customer: PosCustomer? = null,
    @SerializedName("notes")
    val notes: String? = null,
    @SerializedName("transactionDate")
    val transactionDate: String? = null,
    @SerializedName("latitude")
    val latitude: String? = null,
    @SerializedName("longitude")
    val longitude: String? = null,
    @SerializedName("fdmsFiscalisation")
    val fdmsFiscalisation: FdmsFiscalisationDto? = null,
    @SerializedName("correction")
    val correction: PosCorrectionDto? = null
)
