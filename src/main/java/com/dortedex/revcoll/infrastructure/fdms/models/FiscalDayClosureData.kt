/*
 * Holds one fiscal day for JSON exchange: its number, opening time, device signature and counters,
 * plus closing time, closure signature and hash once the day is closed. Timestamps go through a
 * custom instant serializer and the signature bytes through a Base64 serializer. receiptCounter is
 * transient, so it is never written and is null after decoding. equals and hashCode are overridden
 * together so that two instances holding equal signature bytes compare and hash alike.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.ByteArrayBase64Serializer
import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class FiscalDayClosureData(
    val fiscalDayNo: Int,
    @SerialName("fiscalDayOpened") @Serializable(with = ZimraInstantSerializer::class) val openedAt: Instant,
    @SerialName("fiscalDayDeviceSignature") val deviceSignature: String,
    @SerialName("fiscalDayCounters") val counters: List<FiscalDayCounter>,
    @Transient val receiptCounter: Int? = null,
    @SerialName("fiscalDayClosed") @Serializable(with = ZimraInstantSerializer::class) val closedAt: Instant? = null,
    @SerialName("closureSignature") @Serializable(with = ByteArrayBase64Serializer::class) val closureSignature: ByteArray? = null,
    @SerialName("closureHash") val closureHash: String? = null,
) {
    /**
     * Both a closing time and a signature are needed, so a closedAt without closureSignature still
     * counts as open.
     */
    val isClosed: Boolean get() = closedAt != null && closureSignature != null

    // Compares the signature by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FiscalDayClosureData

        if (fiscalDayNo != other.fiscalDayNo) return false
        if (openedAt != other.openedAt) return false
        if (deviceSignature != other.deviceSignature) return false
        if (counters != other.counters) return false
        if (receiptCounter != other.receiptCounter) return false
        if (closedAt != other.closedAt) return false
        // Two null signatures match, null against non-null does not, and two arrays match only
        // when their bytes are equal.
        if (closureSignature != null) {
            if (other.closureSignature == null) return false
            if (!closureSignature.contentEquals(other.closureSignature)) return false
        } else if (other.closureSignature != null) return false
        if (closureHash != other.closureHash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fiscalDayNo
        result = 31 * result + openedAt.hashCode()
        result = 31 * result + deviceSignature.hashCode()
        result = 31 * result + counters.hashCode()
        result = 31 * result + (receiptCounter ?: 0)
        result = 31 * result + (closedAt?.hashCode() ?: 0)
        // Hashing the bytes rather than the array reference keeps instances that equals treats as
        // equal hashing alike.
        result = 31 * result + (closureSignature?.contentHashCode() ?: 0)
        result = 31 * result + (closureHash?.hashCode() ?: 0)
        return result
    }
}
