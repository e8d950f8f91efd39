/*
 * Describes one transaction for Gson mapping: client id, receipt number, type, a list of items, a
 * total, a list of payments and a date string, with optional customer, notes, coordinates,
 * fiscalisation and correction data.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * totalAmount is its own field rather than computed from items or payments; the six nullable
 * fields default to null, so callers may omit them.
 */
data class BulkTransactionRequest(
    @SerializedName("clientTransactionId") val clientTransactionId: String,
    @SerializedName("receiptNumber") val receiptNumber: String,
    @SerializedName("transactionType") val transactionType: String,
    @SerializedName("items") val items: List<PosTransactionItem>,
    @SerializedName("totalAmount") val totalAmount: Double,
    @SerializedName("payments") val payments: List<PosPaymentDetail>,
    @SerializedName("transactionDate") val transactionDate: String,
    @SerializedName("customer") val customer: PosCustomer? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null,
    @SerializedName("fdmsFiscalisation") val fdmsFiscalisation: FdmsFiscalisationDto? = null,
    @SerializedName("correction") val correction: PosCorrectionDto? = null
)
