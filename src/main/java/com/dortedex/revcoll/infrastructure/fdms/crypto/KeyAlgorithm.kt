package com.dortedex.revcoll.infrastructure.fdms.crypto

/**
 * Supported key algorithms for FDMS device certificates.
 *
 * - RSA-2048: Traditional RSA key, 2048-bit
 * - RSA-4096: Traditional RSA key, 4096-bit (more secure)
 * - ECDSA P-256: Elliptic Curve key on the P-256 curve (smaller, faster)
 */
enum class KeyAlgorithm(
    /**
     * Algorithm name for KeyPairGenerator (e.g., "RSA", "EC")
     */
    val algorithmName: String,
    /**
     * Key size in bits
     */
    val keySize: Int,
    /**
     * Signature algorithm for this key type
     */
    val signatureAlgorithm: String,
) {
    /**
     * RSA 2048-bit key.
     * Traditional RSA, widely supported. Uses SHA256withRSA for signatures.
     */
    RSA_2048(
        algorithmName = "RSA",
        keySize = 2048,
        signatureAlgorithm = "SHA256withRSA",
    ),

    /**
     * RSA 4096-bit key.
     * More secure than 2048-bit, but slower key generation and signatures.
     */
    RSA_4096(
        algorithmName = "RSA",
        keySize = 4096,
        signatureAlgorithm = "SHA256withRSA",
    ),

    /**
     * ECDSA P-256 key.
     * Elliptic Curve Digital Signature Algorithm using the secp256r1 curve.
     * Smaller keys, faster operations.
     * Uses SHA256withECDSA for signatures.
     */
    ECDSA_P256(
        algorithmName = "EC",
        keySize = 256,
        signatureAlgorithm = "SHA256withECDSA",
    ),
    /**
     * Required to end the constant list because members follow.
     */
    ;

    /**
     * EC curve name for ECDSA keys (secp256r1 = P-256).
     */
    val ecCurveName: String?
        get() = when (this) {
            // Only ECDSA_P256 has a curve, and RSA constants give null. A keySize of 256 alone
            // does not name the curve, and isRsa or isEcdsa follow algorithmName, so both RSA
            // sizes count as RSA.
            ECDSA_P256 -> "secp256r1"
            else -> null
        }

    /**
     * Check if this is an RSA algorithm.
     */
    val isRsa: Boolean
        get() = algorithmName == "RSA"

    /**
     * Check if this is an ECDSA algorithm.
     */
    val isEcdsa: Boolean
        get() = algorithmName == "EC"
}
