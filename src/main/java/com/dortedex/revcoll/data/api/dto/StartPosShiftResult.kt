package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result after starting a shift
 */
data class StartPosShiftResult(
    @SerializedName("shiftId")
    val shiftId: Long,

    @SerializedName("shiftNumber")
    val shiftNumber: String,

    @SerializedName("marshalId")
    val marshalId: Long,

    @SerializedName("marshalName")
    val marshalName: String,

    @SerializedName("status")
    val status: ShiftStatus,

    @SerializedName("startedAt")
    val startedAt: String,

    @SerializedName("openingCashAmount")
    val openingCashAmount: Double? = null,

    @SerializedName("notes")
    val notes: String? = null,

    @SerializedName("message")
    val message: String
)
