package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Summary of a fiscal day.
 */
@Serializable
data class FiscalDaySummary(
    val fiscalDayNo: Int,
    val status: FiscalDayStatus,
    @SerialName("fiscalDayOpened") val openedAt: String,
    @SerialName("fiscalDayClosed") val closedAt: String? = null,
    val receiptCount: Int = 0,
    val totalSales: String? = null,
)
