package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result of queuing bulk account payments
 */
data class QueueBulkAccountPaymentsResult(
    @SerializedName("jobId")
    val jobId: String,

    @SerializedName("marshalId")
    val marshalId: Long,

    @SerializedName("marshalName")
    val marshalName: String,

    @SerializedName("shiftId")
    val shiftId: Long,

    @SerializedName("shiftNumber")
    val shiftNumber: String,

    @SerializedName("paymentCount")
    val paymentCount: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("queuedAt")
    val queuedAt: String,

    @SerializedName("estimatedCompletion")
    val estimatedCompletion: String,

    @SerializedName("message")
    val message: String
)
