package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Information about stranded receipts from a single fiscal day.
 * 
 * @property fiscalDayNo The fiscal day number that was stranded
 * @property count Number of receipts stranded
 * @property totalAmountCents Total amount of stranded receipts
 * @property reissued Whether receipts have been re-issued
 * @property reissuedToFiscalDayNo The fiscal day where receipts were re-issued
 */
data class StrandedReceiptInfo(
    val fiscalDayNo: Int,
    val count: Int,
    val totalAmountCents: Long,
    val reissued: Boolean,
    val reissuedToFiscalDayNo: Int?
)
