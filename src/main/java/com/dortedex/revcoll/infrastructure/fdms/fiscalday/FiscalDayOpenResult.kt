package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Result of opening a fiscal day.
 *
 * @property fiscalDayNo The local fiscal day number
 * @property openedAt Timestamp when the day was opened
 * @property serverFiscalDayNo The fiscal day number from Zimra server
 * @property serverGlobalNo The global number from Zimra server
 */
data class FiscalDayOpenResult(
    val fiscalDayNo: Int,
    val openedAt: Long,
    val serverFiscalDayNo: Int,
    val serverGlobalNo: Long
)
