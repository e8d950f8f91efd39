/*
 * A receipt count with revenue and tax totals held as Long.
 */
package com.dortedex.revcoll.ui.fdms

data class FiscalStatistics(
    val receiptCount: Int,
    val totalRevenue: Long,
    val taxAmount: Long
)
