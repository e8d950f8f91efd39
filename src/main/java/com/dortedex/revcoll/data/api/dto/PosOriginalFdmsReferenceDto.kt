/*
 * Identifies an earlier fiscal receipt by device, global receipt number, fiscal day and receipt
 * counter, as one Gson-mapped JSON object.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class PosOriginalFdmsReferenceDto(
    @SerializedName("deviceId") val deviceId: Long,
    @SerializedName("receiptGlobalNo") val receiptGlobalNo: Long,
    @SerializedName("fiscalDayNo") val fiscalDayNo: Int,
    @SerializedName("receiptCounter") val receiptCounter: Long
)
