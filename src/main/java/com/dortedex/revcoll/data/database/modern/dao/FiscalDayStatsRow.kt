/*
 * Aggregate row holding a receipt count plus revenue and tax totals in cents.
 */
package com.dortedex.revcoll.data.database.modern.dao

data class FiscalDayStatsRow(
    val receiptCount: Int,
    val totalRevenueCents: Long,
    val totalTaxCents: Long
)
