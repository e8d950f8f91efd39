/*
 * Carries the counts and amount total for one batch run; Gson binds each property to the JSON key
 * named in its annotation.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * duplicates and conflicts default to zero when built in Kotlin; processedAt and
 * processingDuration are kept as plain strings and are not parsed here.
 */
data class BulkTransactionSummary(
    @SerializedName("totalRequested")
    val totalRequested: Int,
    @SerializedName("successfullyCreated")
    val successfullyCreated: Int,
    @SerializedName("failed")
    val failed: Int,
    @SerializedName("skipped")
    val skipped: Int,
    @SerializedName("duplicates")
    val duplicates: Int = 0,
    @SerializedName("conflicts")
    val conflicts: Int = 0,
    @SerializedName("totalAmountProcessed")
    val totalAmountProcessed: Double,
    @SerializedName("processedAt")
    val processedAt: String,
    @SerializedName("processingDuration")
    val processingDuration: String
)
