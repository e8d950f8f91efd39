package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Result after closing a shift.
 */
data class ClosePosShiftResult(
    @SerializedName("totalSales") val totalSales: Double,
    @SerializedName("cashVariance") val cashVariance: Double,
    @SerializedName("message") val message: String
)
