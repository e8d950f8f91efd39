package com.dortedex.revcoll.infrastructure.fdms.crypto

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.SignatureData
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * Default implementation of SignatureService.
 *
 * Generates cryptographic signatures for FDMS receipts and fiscal days.
 *
 * ## Signing Algorithm
 *
 * Both receipts and fiscal days use:
 * - SHA-256 for hashing
 * - a signature algorithm matching the private key type
 *
 * ## String Hashing
 *
 * For string data, signatures are computed over UTF-8 encoded bytes.
 */
class DefaultSignatureService(
    private val receiptSignatureBuilder: ReceiptSignatureBuilder = ReceiptSignatureBuilder(),
    private val fiscalDaySignatureBuilder: FiscalDaySignatureBuilder = FiscalDaySignatureBuilder()
) : SignatureService {

    /**
     * Generate a receipt signature.
     *
     * Builds the canonical signature string from receipt data, computes SHA-256 hash,
     * and signs with the private key.
     *
     * @param receipt The receipt to sign
     * @param deviceId The device identifier
     * @param previousHash Hash of the previous receipt
     * @param privateKey The device's private key
     * @return Result with SignatureData containing the signature, hash, and timestamp
     */
    override fun generateReceiptSignature(
        receipt: Receipt,
        deviceId: String,
        previousHash: String,
        privateKey: PrivateKey
    ): Result<SignatureData> {
        return try {
            val signatureString = receiptSignatureBuilder.buildSignatureString(
                receipt = receipt,
                deviceId = deviceId,
                previousHash = previousHash
            )

            val dataToSign = signatureString.toByteArray(Charsets.UTF_8)
            val hash = computeHash(dataToSign)
            val signature = signData(dataToSign, privateKey)
            val timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())

            Result.success(
                SignatureData(
                    signature = signature,
                    hash = hash,
                    timestamp = timestamp
                )
            )
        } catch (e: Exception) {
            Result.failure(
                FdmsError(
                    code = "SIGNATURE_GENERATION_FAILED",
                    message = "Failed to generate receipt signature: ${e.message}",
                    category = FdmsError.ErrorCategory.RECEIPT,
                    cause = e
                )
            )
        }
    }

    /**
     * Generate a fiscal day signature.
     *
     * Builds the canonical signature string from closure data, computes SHA-256 hash,
     * and signs with the private key.
     *
     * @param deviceId The device identifier
     * @param closureData The closure data to sign
     * @param privateKey The device's private key
     * @return Result with SignatureData containing the signature, hash, and timestamp
     */
    override fun generateFiscalDaySignature(
        deviceId: String,
        closureData: FiscalDayClosureData,
        privateKey: PrivateKey
    ): Result<SignatureData> {
        return try {
            val signatureString = fiscalDaySignatureBuilder.buildSignatureString(
                deviceId = deviceId,
                closureData = closureData
            )

            val dataToSign = signatureString.toByteArray(Charsets.UTF_8)
            val hash = computeHash(dataToSign)
            val signature = signData(dataToSign, privateKey)
            val timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())

            Result.success(
                SignatureData(
                    signature = signature,
                    hash = hash,
                    timestamp = timestamp
                )
            )
        } catch (e: Exception) {
            Result.failure(
                FdmsError(
                    code = "SIGNATURE_GENERATION_FAILED",
                    message = "Failed to generate fiscal day signature: ${e.message}",
                    category = FdmsError.ErrorCategory.FISCAL_DAY,
                    cause = e
                )
            )
        }
    }

    /**
     * Compute SHA-256 hash of data.
     *
     * @param data The data to hash
     * @return The hash bytes formatted as a string
     */
    override fun computeHash(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(data)
        return hashBytes.joinToString("") { "".format(it) }
    }

    /**
     * Sign raw bytes with the private key.
     *
     * @param data The data to sign
     * @param privateKey The private key
     * @return Result with the raw signature bytes
     */
    override fun signRaw(data: ByteArray, privateKey: PrivateKey): Result<ByteArray> {
        return try {
            val signature = signData(data, privateKey)
            Result.success(signature)
        } catch (e: Exception) {
            Result.failure(
                FdmsError(
                    code = "SIGNATURE_GENERATION_FAILED",
                    message = "Failed to sign data: ${e.message}",
                    category = FdmsError.ErrorCategory.FISCAL_DAY,
                    cause = e
                )
            )
        }
    }

    /**
     * Sign data with the signature algorithm matching the private key type.
     *
     * @param data The data to sign
     * @param privateKey The private key
     * @return The signature bytes
     */
    private fun signData(data: ByteArray, privateKey: PrivateKey): ByteArray {
        val algorithm = when (privateKey.algorithm) {
            "RSA" -> ""
            "" -> ""
            else -> throw IllegalArgumentException(
                "Unsupported key algorithm: ${privateKey.algorithm}"
            )
        }

        val signature = Signature.getInstance(algorithm)
        signature.initSign(privateKey)
        signature.update(data)
        return signature.sign()
    }
}
