/*
 * Holds the outcome for one item of a transaction batch; Gson binds each property to the JSON key
 * named in its SerializedName annotation.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Only success and validationErrors have no default, so a caller building this in Kotlin must pass
 * both; every other field defaults to null, and isDuplicate and isConflict default to false.
 */
data class BulkTransactionResult(
    @SerializedName("clientTransactionId")
    val clientTransactionId: String? = null,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("transactionId")
    val transactionId: Long? = null,
    @SerializedName("transactionNumber")
    val transactionNumber: String? = null,
    @SerializedName("totalAmount")
    val totalAmount: Double? = null,
    @SerializedName("customerNumber")
    val customerNumber: String? = null,
    @SerializedName("customerName")
    val customerName: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("validationErrors")
    val validationErrors: List<String>,
    @SerializedName("isDuplicate")
    val isDuplicate: Boolean = false,
    @SerializedName("isConflict")
    val isConflict: Boolean = false
)
