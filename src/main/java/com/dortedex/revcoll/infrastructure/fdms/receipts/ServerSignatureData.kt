/*
 * Holds a server-returned hash, signature and certificate thumbprint. Both byte arrays are written
 * as Base64 when serialized and are compared by their contents rather than by reference.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.serialization.ByteArrayBase64Serializer
import kotlinx.serialization.Serializable

/**
 * Server-provided signature data.
 */
@Serializable
data class ServerSignatureData(
    @Serializable(with = ByteArrayBase64Serializer::class)
    val hash: ByteArray,
    @Serializable(with = ByteArrayBase64Serializer::class)
    val signature: ByteArray,
    val certificateThumbprint: String
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ServerSignatureData
        if (!hash.contentEquals(other.hash)) return false
        if (!signature.contentEquals(other.signature)) return false
        if (certificateThumbprint != other.certificateThumbprint) return false
        return true
    }

    /**
     * Folds the content hashes in with factor 31, in the same field order as equals, so equal
     * instances hash alike. Changing an array's bytes later also changes the hash.
     */
    override fun hashCode(): Int {
        var result = hash.contentHashCode()
        result = 31 * result + signature.contentHashCode()
        result = 31 * result + certificateThumbprint.hashCode()
        return result
    }
}
