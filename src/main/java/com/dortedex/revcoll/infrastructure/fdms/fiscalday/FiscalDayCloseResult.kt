package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Result of closing a fiscal day.
 *
 * @property fiscalDayNo The closed fiscal day number
 * @property closedAt Timestamp when the day was closed
 * @property receiptCount Total number of receipts in the day
 * @property totalSales Total sales amount
 * @property totalTax Total tax amount
 * @property closureSignature Signed closure signature
 * @property closureHash Closure hash
 */
data class FiscalDayCloseResult(
    val fiscalDayNo: Int,
    val closedAt: Long,
    val receiptCount: Int,
    val totalSales: Long,
    val totalTax: Long,
    val closureSignature: String?,
    val closureHash: String?
)
