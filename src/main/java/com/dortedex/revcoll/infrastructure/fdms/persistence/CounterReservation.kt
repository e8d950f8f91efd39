package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * Reservation of counter values that should be used for a new receipt.
 */
data class CounterReservation(
    val receiptCounter: Long,
    val globalNo: Long,
    val previousHash: String,
    val fiscalDayNo: Int
)
