package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The shifts of one marshal, filtered and paged as requested.
 */
data class GetMarshalShiftsResult(
    @SerializedName("shifts") val shifts: List<PosShiftSummary>
)
