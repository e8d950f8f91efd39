package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result of queuing a batch transaction job
 */
data class QueueBulkPosTransactionsResult(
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

    @SerializedName("transactionCount")
    val transactionCount: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("queuedAt")
    val queuedAt: String,

    @SerializedName("estimatedCompletionTime")
    val estimatedCompletionTime: String? = null,

    @SerializedName("message")
    val message: String
)
