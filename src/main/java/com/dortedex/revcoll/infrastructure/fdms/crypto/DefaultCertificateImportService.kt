package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.X509Certificate
import java.time.Duration
import java.time.Instant
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Default implementation of [CertificateImportService].
 *
 * Handles PFX import, certificate validation, and key pair verification.
 *
 * ## Device ID Extraction
 *
 * The device ID is read from the Common Name (CN) of the certificate subject:
 * - `CN=ZRB-eVFD-{DEVICE_ID}` (leading zeros stripped)
 * - `CN=ZIMRA-{...}-{DEVICE_ID_10_DIGITS}`
 * - a purely numeric CN
 *
 * @property certificateStore Secure storage for certificates and passwords
 * @property counterManager For initializing device state
 * @property deviceStateDao For checking existing device state
 */
class DefaultCertificateImportService(
    private val certificateStore: CertificateStore,
    private val counterManager: CounterManager,
    private val deviceStateDao: DeviceStateDao,
) : CertificateImportService {

    companion object {
        private const val TAG = "CertImportService"

        /**
         * ZIMRA certificate subject pattern for device ID.
         * Example: CN=ZRB-eVFD-1234567890
         */
        private val ZIMRA_DEVICE_ID_PATTERN = Regex(
            """CN=ZRB-eVFD-0*(\d+)""",
            RegexOption.IGNORE_CASE
        )

        /**
         * Alternative pattern for device ID in CN suffix.
         * Example: CN=ZIMRA-{location}-{device_id}
         */
        private val ZIMRA_CN_SUFFIX_PATTERN = Regex(
            """CN=ZIMRA-[^,]*-(\d{10})""",
            RegexOption.IGNORE_CASE
        )

        /**
         * Fallback pattern for simple numeric device ID in CN.
         * Only used if no other pattern matches and CN is purely numeric.
         */
        private val CN_NUMERIC_PATTERN = Regex(
            """CN=([^,]+)""",
            RegexOption.IGNORE_CASE
        )
    }

    // ==========================================================================
    // PFX Import
    // ==========================================================================

    override suspend fun importFromPfx(
        inputStream: InputStream,
        pfxPassword: CharArray,
        storePassword: CharArray,
        manualDeviceId: String?
    ): Result<CertificateImportResult> {
        // Every return inside try, early or not, passes through finally, which zeroes pfxPassword.
        return try {
            Log.i(TAG, "Starting PFX import" +
                    if (manualDeviceId != null) " with manual device ID: $manualDeviceId" else "")

            // 1. Load PKCS12 keystore
            val pfxBytes = inputStream.readBytes()
            // The stream is buffered once because loadPkcs12 may read the same bytes twice, once
            // per provider, and an InputStream cannot be rewound.
            val keyStore = loadPkcs12(pfxBytes, pfxPassword)

            // 2. Find the private key entry
            val alias = keyStore.aliases().toList().firstOrNull { keyStore.isKeyEntry(it) }
                ?: return Result.failure(
                    FdmsError(
                        code = "NO_PRIVATE_KEY_ENTRY",
                        message = "PFX file does not contain a private key entry",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )

            val privateKey = keyStore.getKey(alias, pfxPassword) as? PrivateKey
                ?: return Result.failure(
                    FdmsError(
                        code = "INVALID_KEY_TYPE",
                        message = "Entry is not a private key",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )

            val certificate = keyStore.getCertificate(alias) as? X509Certificate
                ?: return Result.failure(
                    FdmsError(
                        code = "NO_CERTIFICATE",
                        message = "No certificate found for private key entry",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )

            // 3. Validate certificate
            val validationResult = validateCertificate(certificate, privateKey)
            if (validationResult.isFailure) {
                return Result.failure((validationResult as Result.Failure).errors)
            }
            val validation = (validationResult as Result.Success).value

            // validateCertificate reports problems inside a successful Result. Errors must be
            // checked here; warnings such as near expiry or a missing device ID do not block the
            // import.
            if (validation.hasErrors) {
                return Result.failure(
                    FdmsError(
                        code = "CERTIFICATE_VALIDATION_FAILED",
                        message = validation.errors.joinToString("; "),
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )
            }

            // 4. Get device ID (from cert or manual)
            val deviceId = manualDeviceId ?: validation.deviceId
            // A manual device ID always takes precedence over one found in the certificate. The
            // import fails here only when both are null.
            if (deviceId == null) {
                return Result.failure(
                    FdmsError(
                        code = "DEVICE_ID_NOT_FOUND",
                        message = "Could not extract device ID from certificate. Please provide the device ID manually.",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )
            }

            // 5. Export to PKCS12 for secure storage
            val pkcs12Bytes = exportKeyStoreToBytes(keyStore, pfxPassword)
            // A copy of the password goes to the store because the finally block zeroes
            // pfxPassword on every exit, including the early returns above. The caller's array is
            // blanked, but the array handed over is not. The re-exported bytes are always PKCS12
            // from whichever provider loaded them, encrypted with the same PFX password.
            val pkcs12Stream = ByteArrayInputStream(pkcs12Bytes)

            // 6. Import to certificate store
            val importResult = certificateStore.importFromPfx(
                deviceId = deviceId,
                inputStream = pkcs12Stream,
                pfxPassword = pfxPassword.copyOf(), // Crypto store will use this
                storePassword = storePassword
            )

            // The certificate store must succeed before device state is created, so a failed store
            // import never leaves fresh counters behind.
            if (importResult.isFailure) {
                return Result.failure((importResult as Result.Failure).errors)
            }

            // 7. Initialize device state
            initializeDeviceState(deviceId)

            Log.i(TAG, "PFX import successful for device: $deviceId" +
                    if (manualDeviceId != null) " (manual)" else "")

            // The serial number is hex without leading zeros, e.g. 255 -> "ff".
            Result.success(
                CertificateImportResult(
                    deviceId = deviceId,
                    taxpayerName = validation.taxpayerName,
                    validFrom = validation.validFrom!!,
                    validTo = validation.validTo!!,
                    certificateSource = CertificateSource.IMPORT_PFX,
                    serialNumber = certificate.serialNumber.toString(16),
                    issuer = certificate.issuerX500Principal.name
                )
            )

        } catch (e: UnrecoverableKeyException) {
            // Raised by getKey when the key entry cannot be recovered with the PFX password.
            Log.e(TAG, "PFX import failed - wrong password", e)
            Result.failure(
                FdmsError(
                    code = "WRONG_PASSWORD",
                    message = "Incorrect PFX password",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        } catch (e: IOException) {
            // Both a wrong password and a non-PKCS12 file surface as an IOException from
            // the PKCS12 load, so classify by message/cause.
            val passwordError = isPkcs12PasswordError(e)
            // The IOException can come from the BouncyCastle load, readBytes or the re-export, and
            // all of them go through the same message-based classification.
            Log.e(TAG, "PFX import failed - ${if (passwordError) "password/MAC" else "corrupt file"}", e)
            Result.failure(
                FdmsError(
                    code = if (passwordError) "WRONG_PASSWORD" else "PFX_LOAD_FAILED",
                    message = if (passwordError)
                        "Could not open the certificate - the password is incorrect, or this is not a supported PFX file."
                    else
                        "Failed to load PFX file: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "PFX import failed", e)
            Result.failure(
                FdmsError(
                    code = "PFX_IMPORT_FAILED",
                    message = "Failed to import PFX: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        } finally {
            // Clear password from memory
            pfxPassword.fill('\u0000')
        }
    }

    // ==========================================================================
    // Certificate Validation
    // ==========================================================================

    override suspend fun validateCertificate(
        certificate: X509Certificate,
        privateKey: PrivateKey
    ): Result<CertificateValidation> {
        val errors = mutableListOf<String>()
        val warnings = mutableListOf<String>()

        // 1. Verify key pair match
        if (certificate.publicKey.algorithm != privateKey.algorithm) {
            errors.add(
                "Private key algorithm (${privateKey.algorithm}) does not match certificate (${certificate.publicKey.algorithm})"
            )
        }
        // This runs even after an algorithm mismatch, so errors accumulate and a mismatched pair
        // can report two errors. A key that is neither RSA nor EC always adds this error, even
        // when the pair matches.
        val keyPairMatch = verifyKeyPair(certificate, privateKey)
        if (!keyPairMatch) {
            errors.add("Private key does not match certificate public key")
        }

        // 2. Check certificate validity dates
        val now = Instant.now()
        val validFrom = certificate.notBefore.toInstant()
        val validTo = certificate.notAfter.toInstant()
        // toDays truncates, so 30 days and 23 hours counts as 30 and triggers the warning. A
        // certificate with 12 hours left reports "expires in 0 days".
        val daysUntilExpiry = Duration.between(now, validTo).toDays()

        if (now.isBefore(validFrom)) {
            errors.add("Certificate is not yet valid (valid from $validFrom)")
        }
        if (now.isAfter(validTo)) {
            errors.add("Certificate has expired (expired on $validTo)")
        } else if (daysUntilExpiry <= 30) {
            warnings.add("Certificate expires in $daysUntilExpiry days")
        }

        // 3. Extract device ID
        val deviceId = extractDeviceIdFromCertificate(certificate)
        var taxpayerName: String? = null

        if (deviceId == null) {
            warnings.add("Could not extract ZIMRA device ID from certificate subject")
        }

        // 4. Extract taxpayer name from subject
        val subject = certificate.subjectX500Principal.name
        // Takes the first O= attribute, trimmed. A missing organisation gives null and adds no
        // warning.
        val orgMatch = Regex("""O=([^,]+)""", RegexOption.IGNORE_CASE).find(subject)
        taxpayerName = orgMatch?.groupValues?.get(1)?.trim()

        return Result.success(
            CertificateValidation(
                isValid = errors.isEmpty(),
                deviceId = deviceId,
                taxpayerName = taxpayerName,
                validFrom = validFrom,
                validTo = validTo,
                daysUntilExpiry = daysUntilExpiry,
                errors = errors,
                warnings = warnings
            )
        )
    }

    override suspend fun validatePfx(
        inputStream: InputStream,
        pfxPassword: CharArray
    ): Result<CertificateValidation> {
        // Unlike importFromPfx, every failure here is returned as a successful Result that carries
        // an invalid validation, so callers inspect the value rather than isFailure.
        return try {
            val keyStore = loadPkcs12(inputStream.readBytes(), pfxPassword)

            val alias = keyStore.aliases().toList().firstOrNull { keyStore.isKeyEntry(it) }
                ?: return Result.success(
                    CertificateValidation.invalid("PFX file does not contain a private key entry")
                )

            val privateKey = keyStore.getKey(alias, pfxPassword) as? PrivateKey
                ?: return Result.success(
                    CertificateValidation.invalid("Entry is not a private key")
                )

            val certificate = keyStore.getCertificate(alias) as? X509Certificate
                ?: return Result.success(
                    CertificateValidation.invalid("No certificate found for private key entry")
                )

            validateCertificate(certificate, privateKey)
        } catch (e: UnrecoverableKeyException) {
            Result.success(CertificateValidation.invalid("Incorrect PFX password"))
        } catch (e: IOException) {
            // Wrong password vs. non-PKCS12 file are indistinguishable here too.
            val message = if (isPkcs12PasswordError(e))
                "Incorrect password, or this is not a supported PFX file."
            else
                "Failed to load PFX file: ${e.message}"
            Result.success(CertificateValidation.invalid(message))
        } catch (e: Exception) {
            Result.success(CertificateValidation.invalid("Failed to validate PFX: ${e.message}"))
        } finally {
            // The password array is zeroed here as well, so a caller that validates and then
            // imports must pass a fresh array to importFromPfx.
            pfxPassword.fill('\u0000')
        }
    }

    // ==========================================================================
    // Device ID Extraction
    // ==========================================================================

    override fun extractDeviceIdFromCertificate(certificate: X509Certificate): String? {
        // The subject is the RFC 2253 string. Each pattern searches the whole string and the first
        // match wins, case-insensitively.
        val subject = certificate.subjectX500Principal.name
        Log.d(TAG, "Extracting device ID from subject: $subject")

        // Try primary pattern first: CN=ZRB-eVFD-{DEVICE_ID}, leading zeros stripped
        ZIMRA_DEVICE_ID_PATTERN.find(subject)?.let { match ->
            val deviceId = match.groupValues[1]
            Log.d(TAG, "Extracted device ID using ZRB-eVFD pattern: $deviceId")
            // The 0* in the pattern strips leading zeros, e.g. "CN=ZRB-eVFD-0001234" -> "1234".
            // Because \d+ needs at least one digit, "CN=ZRB-eVFD-000" yields "0". This pattern is
            // tried first, so it wins over the other two when several could match.
            return deviceId
        }

        // Try CN suffix pattern: CN=ZIMRA-{location}-{10_DIGIT_DEVICE_ID}
        ZIMRA_CN_SUFFIX_PATTERN.find(subject)?.let { match ->
            val deviceId = match.groupValues[1]
            Log.d(TAG, "Extracted device ID from ZIMRA CN suffix: $deviceId")
            return deviceId
        }

        // Fallback: if CN is purely numeric, use it
        CN_NUMERIC_PATTERN.find(subject)?.let { match ->
            val cn = match.groupValues[1].trim()
            // The numeric fallback applies only to the first CN in the subject.
            if (cn.all { it.isDigit() }) {
                // Turns a numeric CN into the device ID without leading zeros, e.g. "0012345" ->
                // "12345". An all-zero CN such as "000" becomes "0" rather than an empty ID.
                val deviceId = cn.trimStart('0').ifEmpty { "0" }
                Log.d(TAG, "Extracted device ID from numeric CN: $deviceId")
                return deviceId
            }
        }

        Log.w(TAG, "Could not extract device ID from subject: $subject")
        return null
    }

    // ==========================================================================
    // Private Helpers
    // ==========================================================================

    /**
     * Verify that the private key matches the certificate's public key by signing
     * a test value with the private key and verifying it with the public key.
     *
     * Only RSA and EC keys are supported; any other algorithm fails verification.
     */
    private fun verifyKeyPair(certificate: X509Certificate, privateKey: PrivateKey): Boolean {
        return try {
            val testData = "VERIFICATION_TEST_${System.currentTimeMillis()}".toByteArray()
            // The names are compared exactly as getAlgorithm returns them.
            val sigAlg = when (privateKey.algorithm) {
                "RSA" -> Signature.getInstance("SHA256withRSA")
                "EC" -> Signature.getInstance("SHA256withECDSA")
                else -> return false
            }

            // One Signature object is reused. initVerify resets its state, so the test data must
            // be fed again before verify.
            sigAlg.initSign(privateKey)
            sigAlg.update(testData)
            val signature = sigAlg.sign()

            // Now verify with the certificate's public key
            sigAlg.initVerify(certificate.publicKey)
            sigAlg.update(testData)
            sigAlg.verify(signature)
        } catch (e: Exception) {
            Log.e(TAG, "Key pair verification failed", e)
            false
        }
    }

    /**
     * Load a PKCS#12 keystore.
     *
     * Tries the stock JCA `PKCS12` provider first and, if that load throws an
     * [IOException], retries with BouncyCastle.
     *
     * A wrong password or a non-PKCS12 file still fails with an [IOException]
     * for the caller to classify.
     */
    private fun loadPkcs12(pfxBytes: ByteArray, password: CharArray): KeyStore {
        // 1. Stock provider.
        try {
            // Only an IOException falls through to BouncyCastle. Other exceptions from getInstance
            // or load reach the caller directly.
            return KeyStore.getInstance("PKCS12").apply {
                load(ByteArrayInputStream(pfxBytes), password)
            }
        } catch (e: IOException) {
            // A wrong password usually fails here too, so the BouncyCastle attempt then throws the
            // IOException that the caller classifies.
            Log.w(TAG, "Stock PKCS12 load failed (${e.message}); retrying with BouncyCastle")
        }

        // 2. BouncyCastle fallback.
        return KeyStore.getInstance("PKCS12", BouncyCastleProvider()).apply {
            load(ByteArrayInputStream(pfxBytes), password)
        }
    }

    /**
     * True when an [IOException] from [loadPkcs12] is really an incorrect-password
     * failure rather than a corrupt/non-PKCS12 file. Both are reported the same way,
     * so we discriminate on the message/cause: a bad password surfaces as an integrity
     * "MAC" mismatch or an [UnrecoverableKeyException] cause, while a corrupt file
     * fails to parse (different message, no such cause).
     */
    private fun isPkcs12PasswordError(e: IOException): Boolean {
        // A null message is treated as empty. The check relies on the words "mac" or "password",
        // or on an UnrecoverableKeyException cause.
        val message = (e.message ?: "").lowercase()
        return message.contains("mac") ||
            message.contains("password") ||
            e.cause is UnrecoverableKeyException
    }

    /**
     * Export a KeyStore to PKCS12 bytes.
     */
    private fun exportKeyStoreToBytes(keyStore: KeyStore, password: CharArray): ByteArray {
        return ByteArrayOutputStream().use { baos ->
            keyStore.store(baos, password)
            baos.toByteArray()
        }
    }

    /**
     * Initialize device state unless it already exists.
     */
    private suspend fun initializeDeviceState(deviceId: String) {
        try {
            val existingState = deviceStateDao.exists(deviceId)
            // An existing state is kept as is, so re-importing a certificate for the same device
            // does not reset its counters.
            if (existingState) {
                Log.i(TAG, "Device state already exists for: $deviceId")
                return
            }

            counterManager.initializeDevice(deviceId)
            Log.i(TAG, "Device state initialized for: $deviceId")
        } catch (e: Exception) {
            // Failure here is swallowed, so importFromPfx still reports success with no device
            // state created.
            Log.w(TAG, "Failed to initialize device state for: $deviceId", e)
            // Non-fatal
        }
    }

}
