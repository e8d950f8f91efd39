package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Response wrapper for bulk transactions.
 */
data class CreateBulkPosTransactionsResult(
    @SerializedName("marshalId") val marshalId: Long,
    @SerializedName("marshalName") val marshalName: String,
    @SerializedName("shiftId") val shiftId: Long,
    @SerializedName("shiftNumber") val shiftNumber: String,
    @SerializedName("results") val results: List<BulkTransactionResult>,
    @SerializedName("summary") val summary: BulkTransactionSummary,
    @SerializedName("message") val message: String
)
