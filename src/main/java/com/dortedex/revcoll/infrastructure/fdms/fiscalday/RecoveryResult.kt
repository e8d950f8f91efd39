package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Result of fiscal day recovery operation.
 * 
 * @property closedFiscalDayNo The fiscal day number that was closed
 * @property strandedReceiptCount Number of receipts that were stranded
 * @property newFiscalDayNo The new fiscal day number if one was opened, null otherwise
 * @property newFiscalDayOpened Whether a new fiscal day was successfully opened after recovery
 */
data class RecoveryResult(
    val closedFiscalDayNo: Int,
    val strandedReceiptCount: Int,
    val newFiscalDayNo: Int?,
    val newFiscalDayOpened: Boolean
)
