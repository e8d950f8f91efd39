/*
 * Holds a hash and a signature as byte arrays, each serialized through a Base64 serializer.
 * Equality, hashing and printing are overridden to compare array contents instead of array
 * references. A companion factory builds an instance from a hex hash.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.ByteArrayBase64Serializer
import kotlinx.serialization.Serializable

/**
 * Represents the device signature data for FDMS communications.
 */
@Serializable
data class DeviceSignatureData(
    @Serializable(with = ByteArrayBase64Serializer::class)
    val hash: ByteArray,

    @Serializable(with = ByteArrayBase64Serializer::class)
    val signature: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DeviceSignatureData

        if (!hash.contentEquals(other.hash)) return false
        if (!signature.contentEquals(other.signature)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hash.contentHashCode()
        // Both content hashes are folded in with the 31 multiplier, so instances that are equal
        // under equals also hash alike.
        result = 31 * result + signature.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceSignatureData(hash=${hash.contentToString()}, signature=${signature.contentToString()})"
    }

    companion object {
        /**
         * Creates a DeviceSignatureData from a hex string hash and signature bytes.
         */
        fun fromHexHashAndSignature(hexHash: String, signatureBytes: ByteArray): DeviceSignatureData {
            // Each two-character chunk is parsed as base 16, so "0aff" becomes the bytes 10 and
            // -1. An odd length leaves a one-digit last chunk, and a non-hex digit throws
            // NumberFormatException.
            val hashBytes = hexHash.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            return DeviceSignatureData(
                hash = hashBytes,
                signature = signatureBytes
            )
        }
    }
}
