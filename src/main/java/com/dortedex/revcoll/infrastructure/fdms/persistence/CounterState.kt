package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * CounterState - Domain value object for device counter state.
 * 
 * - lastReceiptCounter: Per-fiscal-day receipt counter
 * - lastGlobalNo: Per-device global receipt number
 * - lastReceiptHash: Hash of the previous receipt (for chaining)
 * - currentFiscalDayNo: Current fiscal day number
 * - fiscalDayOpen: Whether there's an open fiscal day
 * - rowVersion: Optimistic lock version for concurrent access
 */
data class CounterState(
    val deviceId: String,
    val lastReceiptCounter: Long,
    val lastGlobalNo: Long,
    val lastReceiptHash: String,
    val currentFiscalDayNo: Int,
    val fiscalDayOpen: Boolean,
    val rowVersion: Int
)
