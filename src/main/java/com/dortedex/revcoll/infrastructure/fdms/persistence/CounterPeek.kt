package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * Snapshot of the next reservation without committing, carrying the
 * expectedVersion to commit against.
 */
data class CounterPeek(
    val deviceId: String,
    val receiptCounter: Long,
    val globalNo: Long,
    val previousHash: String,
    val fiscalDayNo: Int,
    val expectedVersion: Int
) {
    /**
     * Drops deviceId and expectedVersion, so the result cannot be checked against the stored
     * version.
     */
    fun toReservation(): CounterReservation = CounterReservation(
        receiptCounter = receiptCounter,
        globalNo = globalNo,
        previousHash = previousHash,
        fiscalDayNo = fiscalDayNo
    )
}
