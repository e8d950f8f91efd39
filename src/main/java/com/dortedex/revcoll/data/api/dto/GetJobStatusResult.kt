package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Status of a queued bulk job ("Pending", "Processing", "Completed" or "Failed"), read directly
 * (not wrapped in ResourceWrapper).
 */
data class GetJobStatusResult(
    @SerializedName("status") val status: String,
    @SerializedName("totalItems") val totalItems: Int,
    @SerializedName("processedItems") val processedItems: Int,
    @SerializedName("failedItems") val failedItems: Int,
    @SerializedName("error") val error: String? = null,
    @SerializedName("message") val message: String? = null
)
