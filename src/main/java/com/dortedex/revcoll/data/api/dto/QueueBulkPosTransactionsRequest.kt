package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Batch queue POS transactions for asynchronous processing
 */
data class QueueBulkPosTransactionsRequest(
    @SerializedName("marshalId")
    val marshalId: Long,

    @SerializedName("shiftId")
    val shiftId: Long,

    @SerializedName("transactions")
    val transactions: List<BulkTransactionRequest>,

    @SerializedName("skipValidationErrors")
    val skipValidationErrors: Boolean = false,

    @SerializedName("priority")
    val priority: Int = 0
)
