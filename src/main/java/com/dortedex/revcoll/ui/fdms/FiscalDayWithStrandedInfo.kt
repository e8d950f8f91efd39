package com.dortedex.revcoll.ui.fdms

import java.time.Instant

/**
 * Fiscal day with count and total of stranded receipts
 */
data class FiscalDayWithStrandedInfo(
    val fiscalDayNo: Int,
    val strandedCount: Int,
    val totalAmountCents: Long,
    val closedAt: Instant?
)
