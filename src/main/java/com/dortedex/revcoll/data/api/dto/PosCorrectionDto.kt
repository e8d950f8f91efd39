/*
 * Describes a correction of an earlier POS receipt, identified by its receipt number.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Only the receipt number and reason code are required. Reason text, authoriser and the original
 * FDMS reference default to null.
 */
data class PosCorrectionDto(
    @SerializedName("originalReceiptNumber")
    val originalReceiptNumber: String,
    @SerializedName("reasonCode")
    val reasonCode: String,
    @SerializedName("reasonText")
    val reasonText: String? = null,
    @SerializedName("authorisedBy")
    val authorisedBy: String? = null,
    @SerializedName("originalFdmsReference")
    val originalFdmsReference: PosOriginalFdmsReferenceDto? = null
)
