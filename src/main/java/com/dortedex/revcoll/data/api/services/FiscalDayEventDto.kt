/*
 * Describes one fiscal-day event in the form Gson serializes to JSON.
 */
package com.dortedex.revcoll.data.api.services

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName pins the JSON key, so renaming a property leaves the wire format unchanged.
 * Optional details default to null.
 */
data class FiscalDayEventDto(
    @SerializedName("clientEventId") val clientEventId: Long,
    @SerializedName("fiscalDayNo") val fiscalDayNo: Int,
    @SerializedName("eventType") val eventType: String,
    @SerializedName("occurredAt") val occurredAt: String,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("relatedReceiptGlobalNo") val relatedReceiptGlobalNo: Long? = null,
    @SerializedName("attemptNumber") val attemptNumber: Int? = null,
    @SerializedName("rawPayloadJson") val rawPayloadJson: String? = null,
)
