package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Request to queue bulk account payments
 */
data class QueueBulkAccountPaymentsRequest(
    @SerializedName("marshalId")
    val marshalId: Long,

    @SerializedName("shiftId")
    val shiftId: Long,

    @SerializedName("payments")
    val payments: List<BulkAccountPaymentRequest>,

    @SerializedName("skipValidationErrors")
    val skipValidationErrors: Boolean = false,

    @SerializedName("priority")
    val priority: Int = 0
)
