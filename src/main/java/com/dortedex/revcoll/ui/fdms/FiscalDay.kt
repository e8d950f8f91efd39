package com.dortedex.revcoll.ui.fdms

import java.time.Instant

// ==================== History Data ====================

data class FiscalDay(
    val fiscalDayNumber: Int,
    val date: String,
    val openedAt: Instant,
    val closedAt: Instant?,
    val receiptCount: Int,
    val totalRevenue: Long,
    val status: FiscalDayHistoryStatus
)
