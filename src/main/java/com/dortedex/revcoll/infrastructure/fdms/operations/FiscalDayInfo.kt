package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayStatus

/**
 * Fiscal day information
 */
data class FiscalDayInfo(
    val fiscalDayNo: Int,
    val status: FiscalDayStatus,
    val openedAt: String,
    val closedAt: String?,
    val receiptCount: Int,
    val totalSales: String?
)
