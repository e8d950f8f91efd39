/*
 * Models an FDMS receipt signature as JSON: receiptSignature is decoded into raw bytes by the
 * Base64 serializer, receiptHash maps to hash, and signatureTimestamp is null when absent. equals
 * and hashCode are overridden so that instances with byte-identical signatures compare and hash
 * alike.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.ByteArrayBase64Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Signature data from FDMS.
 */
@Serializable
data class SignatureData(
    @SerialName("receiptSignature")
    @Serializable(with = ByteArrayBase64Serializer::class)
    val signature: ByteArray,
    @SerialName("receiptHash")
    val hash: String,
    @SerialName("signatureTimestamp")
    val timestamp: String? = null
) {
    // Compares the signature bytes by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclasses never compare equal to a base
        // instance.
        if (javaClass != other?.javaClass) return false

        other as SignatureData

        if (!signature.contentEquals(other.signature)) return false
        if (hash != other.hash) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Combines the same three fields that equals checks, using the byte content for the signature,
     * so equal instances always get the same hash code.
     */
    override fun hashCode(): Int {
        var result = signature.contentHashCode()
        result = 31 * result + hash.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }
}
