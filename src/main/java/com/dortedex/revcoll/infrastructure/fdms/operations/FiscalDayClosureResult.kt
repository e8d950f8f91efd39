/*
 * Holds what FDMS returns after closing a fiscal day: the day number, the closing time, the
 * signature bytes, the hash and an optional message. equals and hashCode are written by hand
 * because arrays compare by reference by default.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * Result of fiscal day closure with FDMS
 */
data class FiscalDayClosureResult(
    val fiscalDayNo: Int,
    val closedAt: String,
    val closureSignature: ByteArray,
    val closureHash: String,
    val message: String?
) {
    // Signature bytes are compared by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FiscalDayClosureResult

        if (fiscalDayNo != other.fiscalDayNo) return false
        if (closedAt != other.closedAt) return false
        if (!closureSignature.contentEquals(other.closureSignature)) return false
        if (closureHash != other.closureHash) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the raw day number; each later field is folded in as 31 times the running
        // value plus that field's hash.
        var result = fiscalDayNo
        result = 31 * result + closedAt.hashCode()
        // Hashes the signature by content, matching the contentEquals check in equals.
        result = 31 * result + closureSignature.contentHashCode()
        result = 31 * result + closureHash.hashCode()
        // A null message contributes 0.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
