package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result of posting one transaction; amounts are in currency units, dates raw strings.
 */
data class CreatePosTransactionResult(
    @SerializedName("invoiceId") val invoiceId: Long,
    @SerializedName("transactionNumber") val transactionNumber: String,
    @SerializedName("marshalId") val marshalId: Long,
    @SerializedName("marshalName") val marshalName: String,
    @SerializedName("shiftId") val shiftId: Long,
    @SerializedName("shiftNumber") val shiftNumber: String,
    @SerializedName("transactionType") val transactionType: String,
    @SerializedName("transactionDate") val transactionDate: String,
    @SerializedName("lineItems") val lineItems: List<PosTransactionItem>,
    @SerializedName("netTotal") val netTotal: Double,
    @SerializedName("totalVAT") val totalVAT: Double,
    @SerializedName("totalAmount") val totalAmount: Double,
    @SerializedName("payments") val payments: List<PosPaymentDetail>,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean,
    @SerializedName("isDuplicate") val isDuplicate: Boolean = false
)
