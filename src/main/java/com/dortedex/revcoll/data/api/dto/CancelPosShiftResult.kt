package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result of shift cancellation.
 */
data class CancelPosShiftResult(
    @SerializedName("shiftId") val shiftId: Long,
    @SerializedName("shiftNumber") val shiftNumber: String,
    @SerializedName("marshalId") val marshalId: Long,
    @SerializedName("marshalName") val marshalName: String,
    @SerializedName("cancelledByUserId") val cancelledByUserId: Long,
    @SerializedName("cancelledByUsername") val cancelledByUsername: String,
    @SerializedName("status") val status: ShiftStatus,
    @SerializedName("cancelledAt") val cancelledAt: String,
    @SerializedName("cancellationReason") val cancellationReason: String,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("message") val message: String
)
