/*
 * Creates RSA or ECDSA key pairs, builds a PKCS#10 certificate signing request by hand in DER and
 * wraps it as PEM, parses PEM certificates and PKCS#8 private keys, and reports how long a
 * certificate stays valid. generateCsr goes through buildCsrBytes, which encodes the request info,
 * signs those exact bytes, and wraps them with the algorithm identifier and signature, all through
 * the TLV helpers at the end of the class. The public methods turn any exception into a Result
 * failure carrying an FdmsError in the CERTIFICATE category with a code for each operation. The
 * class keeps no state between calls.
 */
package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.util.Base64
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.time.Duration
import java.time.Instant

/**
 * Default implementation of CertificateService using Java Security APIs.
 *
 * This implementation uses:
 * - KeyPairGenerator for generating RSA and ECDSA key pairs
 * - PKCS#10 CSR generation using Java Security APIs
 * - CertificateFactory for parsing X.509 certificates
 */
class DefaultCertificateService : CertificateService {

    /**
     * The generator is initialised with a key size for RSA or a named curve for ECDSA; if the
     * algorithm has neither flag, it is left uninitialised and generateKeyPair runs with the
     * provider's settings.
     */
    override fun generateKeyPair(algorithm: KeyAlgorithm): Result<KeyPair> {
        return try {
            val keyPairGenerator = KeyPairGenerator.getInstance(algorithm.algorithmName)

            if (algorithm.isRsa) {
                keyPairGenerator.initialize(algorithm.keySize)
            } else if (algorithm.isEcdsa) {
                val ecSpec = ECGenParameterSpec(algorithm.ecCurveName)
                keyPairGenerator.initialize(ecSpec)
            }

            val keyPair = keyPairGenerator.generateKeyPair()
            Result.success(keyPair)
        } catch (e: Exception) {
            // Any exception, such as an unknown algorithm name or curve, is returned as
            // KEY_GENERATION_FAILED instead of being thrown.
            Result.failure(
                FdmsError(
                    code = "KEY_GENERATION_FAILED",
                    message = "Failed to generate key pair: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    /**
     * Exceptions from the hand-built encoding also end up here: an unsupported key algorithm, or a
     * field whose length the encoder rejects, are returned as CSR_GENERATION_FAILED.
     */
    override fun generateCsr(keyPair: KeyPair, subjectDn: String): Result<String> {
        return try {
            val csrBytes = buildCsrBytes(keyPair, subjectDn)
            val pem = toPem(csrBytes, "CERTIFICATE REQUEST")
            Result.success(pem)
        } catch (e: Exception) {
            Result.failure(
                FdmsError(
                    code = "CSR_GENERATION_FAILED",
                    message = "Failed to generate CSR: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    /**
     * If the factory yields something other than an X509Certificate, the cast throws
     * ClassCastException, which is caught and reported as CERTIFICATE_PARSE_FAILED.
     */
    override fun parsePemCertificate(pem: String): Result<X509Certificate> {
        return try {
            val derBytes = fromPem(pem)
            val certificateFactory = CertificateFactory.getInstance("")
            val inputStream: InputStream = ByteArrayInputStream(derBytes)
            val certificate = certificateFactory.generateCertificate(inputStream) as X509Certificate
            Result.success(certificate)
        } catch (e: Exception) {
            Result.failure(
                FdmsError(
                    code = "CERTIFICATE_PARSE_FAILED",
                    message = "Failed to parse certificate: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    /**
     * The PEM body must be PKCS#8, and the algorithm passed in must match the key's own algorithm,
     * or generatePrivate throws and the call fails with PRIVATE_KEY_PARSE_FAILED.
     */
    override fun parsePemPrivateKey(pem: String, algorithm: KeyAlgorithm): Result<PrivateKey> {
        return try {
            val derBytes = fromPem(pem)
            val keySpec = PKCS8EncodedKeySpec(derBytes)
            val keyFactory = KeyFactory.getInstance(algorithm.algorithmName)
            val privateKey = keyFactory.generatePrivate(keySpec)
            Result.success(privateKey)
        } catch (e: Exception) {
            Result.failure(
                FdmsError(
                    code = "PRIVATE_KEY_PARSE_FAILED",
                    message = "Failed to parse private key: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    override fun checkCertificateValidity(certificate: X509Certificate): CertificateValidityInfo {
        val now = Instant.now()
        val notBefore = certificate.notBefore.toInstant()
        val notAfter = certificate.notAfter.toInstant()

        // toDays truncates toward zero, so 30 days and 23 hours gives 30 and counts as expiring
        // soon. After expiry the value is negative.
        val daysUntilExpiry = Duration.between(now, notAfter).toDays()
        // Both comparisons are strict, so a current time exactly equal to either bound counts as
        // not valid.
        val isCurrentlyValid = now.isAfter(notBefore) && now.isBefore(notAfter)
        val isExpiringSoon = isCurrentlyValid && daysUntilExpiry <= 30

        // The not-yet-valid case is tested first, then expiry, then the 30-day warning. Only
        // certificates that are currently valid reach the last two messages.
        val validationMessage = when {
            now.isBefore(notBefore) -> "Certificate not yet valid (valid from ${notBefore})"
            now.isAfter(notAfter) -> "Certificate expired on ${notAfter}"
            isExpiringSoon -> "Certificate expires in $daysUntilExpiry days"
            else -> "Certificate valid for $daysUntilExpiry days"
        }

        return CertificateValidityInfo(
            isValid = isCurrentlyValid,
            validFrom = notBefore,
            validTo = notAfter,
            daysUntilExpiry = daysUntilExpiry,
            isExpiringSoon = isExpiringSoon,
            statusMessage = validationMessage
        )
    }

    /**
     * X500Principal.getName() returns the RFC 2253 string form, for example "CN=dev1,O=Org".
     */
    override fun getSubjectDn(certificate: X509Certificate): String {
        return certificate.subjectX500Principal.name
    }

    override fun getIssuerDn(certificate: X509Certificate): String {
        return certificate.issuerX500Principal.name
    }

    // ==================== PRIVATE HELPER METHODS ====================

    /**
     * Build a PKCS#10 CertificationRequest in DER format.
     *
     * PKCS#10 structure:
     * CertificationRequest ::= SEQUENCE {
     *   certificationRequestInfo CertificationRequestInfo,
     *   signatureAlgorithm AlgorithmIdentifier,
     *   signature BIT STRING
     * }
     *
     * CertificationRequestInfo ::= SEQUENCE {
     *   version INTEGER,
     *   subject Name,
     *   subjectPKInfo SubjectPublicKeyInfo,
     *   attributes [0] IMPLICIT Attributes
     * }
     */
    private fun buildCsrBytes(keyPair: KeyPair, subject: String): ByteArray {
        // A Java public key's getEncoded() output is already a DER SubjectPublicKeyInfo, so it is
        // inserted into the request info unchanged.
        val publicKeyEncoded = keyPair.public.encoded
        // The signature algorithm depends only on the private key's algorithm. Any other key type
        // throws here, before anything is encoded.
        val signatureAlgorithm = when (keyPair.private.algorithm) {
            "" -> ""
            "" -> ""
            else -> throw IllegalArgumentException("Unsupported key algorithm")
        }

        // Build the Certification Request Info (without signature)
        val certRequestInfo = buildCertRequestInfo(subject, publicKeyEncoded)

        // Sign the CertificationRequestInfo
        val signature = Signature.getInstance(signatureAlgorithm)
        // The signature covers exactly the request-info bytes that buildCompleteCsr embeds later,
        // so the request-info bytes must not be re-encoded between signing and assembly.
        signature.initSign(keyPair.private)
        signature.update(certRequestInfo)
        val signatureBytes = signature.sign()

        // Build the complete CSR
        return buildCompleteCsr(certRequestInfo, signatureAlgorithm, signatureBytes)
    }

    /**
     * Fields are concatenated in PKCS#10 order (version, subject, key info, attributes) and
     * wrapped in one SEQUENCE.
     */
    private fun buildCertRequestInfo(subject: String, publicKeyBytes: ByteArray): ByteArray {
        // Version INTEGER
        val version = byteArrayOf()

        // Subject Name (X.500 DN)
        val subjectEncoded = encodeDn(subject)

        // SubjectPublicKeyInfo (already DER encoded)
        val subjectPkInfo = publicKeyBytes

        // Attributes [0] IMPLICIT
        val attributes = byteArrayOf()

        // Combine using DER SEQUENCE
        return encodeSequence(version + subjectEncoded + subjectPkInfo + attributes)
    }

    /**
     * Splitting on commas does not honour escapes, so "O=A\, B" becomes two pieces and the piece "
     * B" is dropped because it has no "=".
     */
    private fun encodeDn(dn: String): ByteArray {
        // Simple DN encoding - parse key=value pairs separated by commas
        val rdnPairs = dn.split(",").mapNotNull {
            // With limit 2 only the first "=" separates name and value, so "CN=a=b" yields ("CN",
            // "a=b").
            val parts = it.trim().split("=", limit = 2)
            if (parts.size == 2) {
                parts[0].trim() to parts[1].trim()
            } else null
        }

        // Each pair becomes its own single-attribute RDN, kept in input order: "CN=dev1, O=Org"
        // gives two RDNs, CN first.
        val encodedRdns = rdnPairs.map { (attrName, attrValue) ->
            // Map common attribute names to OIDs
            encodeRdn(getOidForAttribute(attrName), attrValue)
        }

        var result = ByteArray(0)
        for (rdn in encodedRdns) {
            result += rdn
        }
        // If no pairs survive, the result is an empty SEQUENCE, the bytes 30 00.
        return encodeSequence(result)
    }

    /**
     * Builds one AttributeTypeAndValue SEQUENCE (OID followed by UTF8String) and wraps it in a
     * SET, which forms one RDN.
     */
    private fun encodeRdn(oid: ByteArray, value: String): ByteArray {
        val attrValue = encodeUtf8String(value)
        val attr = encodeSequence(oid + attrValue)
        return encodeSet(attr)
    }

    private fun getOidForAttribute(attrName: String): ByteArray {
        // Matching uses the uppercased name, so "cn" and "CN" are treated alike. Unknown names
        // fall to the else branch instead of throwing.
        return when (attrName.uppercase()) {
            "" -> byteArrayOf()
            "" -> byteArrayOf()
            "" -> byteArrayOf()
            "" -> byteArrayOf()
            "" -> byteArrayOf()
            "" -> byteArrayOf()
            else -> byteArrayOf()
        }
    }

    /**
     * Assembles the outer PKCS#10 SEQUENCE in its required order: request info, signature
     * AlgorithmIdentifier, then signature BIT STRING.
     */
    private fun buildCompleteCsr(
        certRequestInfo: ByteArray,
        signatureAlgorithm: String,
        signatureBytes: ByteArray
    ): ByteArray {
        // AlgorithmIdentifier for signature
        val algIdentifier = encodeAlgorithmIdentifier(signatureAlgorithm)

        // Signature as BIT STRING
        val signatureBitString = encodeBitString(signatureBytes)

        // Complete CertificationRequest
        return encodeSequence(certRequestInfo + algIdentifier + signatureBitString)
    }

    private fun encodeAlgorithmIdentifier(algorithm: String): ByteArray {
        // Only the listed signature algorithm names are accepted; any other name throws
        // IllegalArgumentException.
        val oid = when (algorithm) {
            "" -> byteArrayOf()
            "" -> byteArrayOf()
            else -> throw IllegalArgumentException("Unsupported algorithm: $algorithm")
        }
        // OID + parameters (RSA only)
        return encodeSequence(oid + if (algorithm.contains("RSA")) byteArrayOf() else ByteArray(0))
    }

    // DER encoding helpers
    private fun encodeSequence(content: ByteArray): ByteArray = encodeTlv(0x30, content)
    /**
     * 0x30 and 0x31 are the DER tags for a constructed SEQUENCE and a constructed SET.
     */
    private fun encodeSet(content: ByteArray): ByteArray = encodeTlv(0x31, content)

    private fun encodeUtf8String(value: String): ByteArray {
        // The length field counts UTF-8 bytes, not characters, so "é" is encoded with length 2.
        val bytes = value.toByteArray(Charsets.UTF_8)
        return encodeTlv(0x0C, bytes) // UTF8String
    }

    private fun encodeBitString(content: ByteArray): ByteArray {
        // DER BIT STRING content starts with a byte giving the number of unused bits, followed by
        // the signature bytes.
        val withPadding = byteArrayOf() + content
        return encodeTlv(0x03, withPadding)
    }

    private fun encodeTlv(tag: Int, content: ByteArray): ByteArray {
        val length = encodeLength(content.size)
        // The tag is written as a single byte, so only tag numbers below 0x1F can be encoded.
        // Three bytes of SEQUENCE content give 30 03 followed by the content.
        return byteArrayOf(tag.toByte()) + length + content
    }

    private fun encodeLength(length: Int): ByteArray {
        return when {
            // Short form: lengths 0 to 127 use one byte, for example 5 becomes 05.
            length < 0x80 -> byteArrayOf(length.toByte())
            // Long form with one length byte: 200 becomes 81 C8.
            length < 0x100 -> byteArrayOf(0x81.toByte(), length.toByte())
            length < 0x10000 -> byteArrayOf()
            else -> throw IllegalArgumentException("Length too large")
        }
    }

    /**
     * Convert DER bytes to PEM format.
     */
    private fun toPem(derBytes: ByteArray, type: String): String {
        // NO_WRAP produces a single line, which is then split into 64-character lines as PEM
        // requires. A 100-character body becomes a line of 64 followed by a line of 36.
        val base64 = Base64.encodeToString(derBytes, Base64.NO_WRAP)
        val wrapped = base64.chunked(64).joinToString("\n")
        // The body sits between the header and the "-----END type-----" footer, with one newline
        // on each side.
        return "" + "$type-----\n$wrapped\n-----END $type-----"
    }

    /**
     * Convert PEM to DER bytes.
     */
    private fun fromPem(pem: String): ByteArray {
        val cleaned = pem
            .replace("".toRegex(), "")
            .replace("-----END [^-]+-----".toRegex(), "")
            .replace("".toRegex(), "")
        // Text that is not valid Base64 makes decode throw IllegalArgumentException, which the
        // calling parse method catches.
        return Base64.decode(cleaned, Base64.DEFAULT)
    }
}
