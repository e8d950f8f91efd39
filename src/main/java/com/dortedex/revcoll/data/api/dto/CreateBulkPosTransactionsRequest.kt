package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Wrapper request for bulk transactions.
 */
data class CreateBulkPosTransactionsRequest(
    @SerializedName("marshalId") val marshalId: Long,
    @SerializedName("shiftId") val shiftId: Long,
    @SerializedName("transactions") val transactions: List<BulkTransactionRequest>,
    @SerializedName("skipValidationErrors") val skipValidationErrors: Boolean = false
)
