/*
 * Pairs the local fiscal day number and status with the server's.
 */
package com.dortedex.revcoll.ui.fdms

/**
 * Holds no logic; serverClosedAt may be null.
 */
data class RecoveryMismatchInfo(
    val localFiscalDayNo: Int,
    val localStatus: String,
    val serverFiscalDayNo: Int,
    val serverStatus: String,
    val strandedReceiptCount: Int,
    val serverClosedAt: String?
)
