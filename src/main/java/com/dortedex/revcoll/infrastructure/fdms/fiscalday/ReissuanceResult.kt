package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Result of receipt re-issuance operation.
 * 
 * @property originalFiscalDayNo The fiscal day from which receipts were re-issued
 * @property newFiscalDayNo The current fiscal day to which receipts were assigned
 * @property reissuedCount Number of receipts successfully re-issued
 * @property failedCount Number of receipts that failed to re-issue
 * @property newTransactionIds List of new transaction local IDs created for re-issued receipts
 */
data class ReissuanceResult(
    val originalFiscalDayNo: Int,
    val newFiscalDayNo: Int,
    val reissuedCount: Int,
    val failedCount: Int,
    val newTransactionIds: List<Long>
)
