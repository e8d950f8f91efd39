package com.dortedex.revcoll.infrastructure.fdms.crypto

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.SignatureData

import java.security.NoSuchAlgorithmException
import java.security.PrivateKey

/**
 * Handles all cryptographic signature operations for ZIMRA FDMS.
 */
interface SignatureService {

    /**
     * Compute the hash of the given data.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun computeHash(data: ByteArray): String

    /**
     * The text is encoded as UTF-8 before hashing. The same string therefore always hashes to the
     * same value, whatever the platform's default charset.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun computeHash(data: String): String = computeHash(data.toByteArray(Charsets.UTF_8))

    /**
     * Generate a fiscal-day signature.
     */
    fun generateFiscalDaySignature(
        deviceId: String,
        closureData: FiscalDayClosureData,
        privateKey: PrivateKey,
    ): Result<SignatureData>

    /**
     * Generate a receipt signature, chained to the preceding receipt hash.
     */
    fun generateReceiptSignature(
        receipt: Receipt,
        deviceId: String,
        previousHash: String,
        privateKey: PrivateKey,
    ): Result<SignatureData>

    /**
     * Raw sign of the given data with the private key.
     */
    fun signRaw(data: ByteArray, privateKey: PrivateKey): Result<ByteArray>
}
