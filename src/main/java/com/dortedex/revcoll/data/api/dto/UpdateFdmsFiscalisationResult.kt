package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/** Result of updating an invoice's FDMS fiscalisation. */
data class UpdateFdmsFiscalisationResult(
    @SerializedName("invoiceId")
    val invoiceId: Long,
    @SerializedName("clientTransactionId")
    val clientTransactionId: String,
    @SerializedName("submissionStatus")
    val submissionStatus: String?,
    @SerializedName("updatedAt")
    val updatedAt: String,
)
