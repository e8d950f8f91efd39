/*
 * Carries one shift's summary, mapped by Gson through @SerializedName keys, with sales, target,
 * cash variance and the canStart, canClose and canCancel flags.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * status and type use the ShiftStatus and ShiftType enums, and four fields (assignedArea,
 * dateOpened, dateClosed, shiftDuration) are nullable with null defaults.
 * targetAchievementPercentage and hasCashVariance arrive as given and are not computed here from
 * totalSales, dailyTarget or cashVariance.
 */
data class PosShiftSummary(
    @SerializedName("shiftId") val shiftId: Long,
    @SerializedName("shiftNumber") val shiftNumber: String,
    @SerializedName("marshalId") val marshalId: Long,
    @SerializedName("marshalName") val marshalName: String,
    @SerializedName("assignedArea") val assignedArea: String? = null,
    @SerializedName("status") val status: ShiftStatus,
    @SerializedName("type") val type: ShiftType,
    @SerializedName("dateOpened") val dateOpened: String? = null,
    @SerializedName("dateClosed") val dateClosed: String? = null,
    @SerializedName("totalSales") val totalSales: Double,
    @SerializedName("dailyTarget") val dailyTarget: Double,
    @SerializedName("targetAchievementPercentage") val targetAchievementPercentage: Double,
    @SerializedName("shiftDuration") val shiftDuration: String? = null,
    @SerializedName("hasCashVariance") val hasCashVariance: Boolean,
    @SerializedName("cashVariance") val cashVariance: Double,
    @SerializedName("createdDate") val createdDate: String,
    @SerializedName("canStart") val canStart: Boolean,
    @SerializedName("canClose") val canClose: Boolean,
    @SerializedName("canCancel") val canCancel: Boolean
)
