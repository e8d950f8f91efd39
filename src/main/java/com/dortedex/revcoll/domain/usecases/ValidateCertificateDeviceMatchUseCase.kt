package com.dortedex.revcoll.domain.usecases

import android.util.Log
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use case for validating that the configured device ID matches the certificate.
 * 
 * The certificate CN field is expected to contain the ZIMRA device ID.
 * Format: CN=ZRB-eVFD-{deviceId}
 */
@Singleton
class ValidateCertificateDeviceMatchUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val certificateStore: CertificateStore?,
    private val certificateImportService: CertificateImportService?,
    private val passwordProvider: OrganizationalPasswordProvider?
) {
    
    companion object {
        private const val TAG = "CertDeviceMatch"
    }
    
    /**
     * Result of certificate/device validation
     */
    sealed class ValidationResult {
        /**
         * Validation passed - certificate matches configured device
         */
        data class Match(
            val deviceId: String,
            val certificateDeviceId: String
        ) : ValidationResult()
        
        /**
         * Validation failed - certificate device ID doesn't match configured device
         */
        data class Mismatch(
            val configuredDeviceId: String,
            val certificateDeviceId: String,
            val message: String
        ) : ValidationResult()
        
        /**
         * Certificate not found for the configured device
         */
        data class NoCertificate(
            val deviceId: String,
            val message: String
        ) : ValidationResult()
        
        /**
         * Could not extract device ID from certificate CN
         */
        data class ExtractionFailed(
            val deviceId: String,
            val message: String
        ) : ValidationResult()
        
        /**
         * No device configured - skip validation
         */
        object NoDevice : ValidationResult()
        
        /**
         * Validation could not be performed (services, password or certificate loading unavailable)
         */
        data class Unavailable(val reason: String) : ValidationResult()
    }
    
    /**
     * Validate that the certificate stored for the configured device matches the device ID.
     * 
     * @return ValidationResult indicating whether validation passed or failed with details
     */
    suspend fun validate(): ValidationResult {
        Log.d(TAG, "Starting certificate/device ID validation")
        
        // Services are checked before the device ID, so missing services give Unavailable even
        // when no device is configured.
        if (certificateStore == null || certificateImportService == null) {
            Log.w(TAG, "Certificate services not available")
            return ValidationResult.Unavailable("Certificate services not configured")
        }
        
        val deviceId = dataStoreManager.getFdmsDeviceId()
        // A null and an empty device ID are both treated as no device.
        if (deviceId.isNullOrEmpty()) {
            Log.d(TAG, "No device ID configured - skipping validation")
            return ValidationResult.NoDevice
        }
        
        // Check if certificate exists for device
        if (!certificateStore.hasCertificate(deviceId)) {
            Log.w(TAG, "No certificate stored for device: $deviceId")
            return ValidationResult.NoCertificate(
                deviceId = deviceId,
                message = "No certificate found for device $deviceId. Please import or register a certificate."
            )
        }
        
        // Load certificate using the organizational password
        val password = passwordProvider?.getPassword()
        // The password is checked only after the certificate is known to exist, so NoCertificate
        // takes precedence over a missing password.
        if (password == null) {
            Log.w(TAG, "Certificate password not available")
            return ValidationResult.Unavailable("Certificate password not configured")
        }
        
        try {
            // The store gets its own copy of the password, and the finally block clears only the
            // original array. The password is fetched outside the try, so the null return above
            // has nothing to clear.
            val passwordCopy = password.copyOf()
            val loadResult = certificateStore.loadCertificate(deviceId, passwordCopy)
            
            if (loadResult.isFailure) {
                // The cast holds because isFailure() is true here. firstOrNull copes with an empty
                // error list, and then the message reads "null".
                val error = (loadResult as Result.Failure).errors.firstOrNull()
                Log.e(TAG, "Failed to load certificate: ${error?.message}")
                return ValidationResult.Unavailable("Failed to load certificate: ${error?.message}")
            }
            
            // This cast is reached only after the failure branch has returned.
            val certificate = (loadResult as Result.Success).value
            // A successful load can still carry a null value, and that is reported as
            // NoCertificate rather than Unavailable.
            if (certificate == null) {
                Log.w(TAG, "Certificate is null for device: $deviceId")
                return ValidationResult.NoCertificate(
                    deviceId = deviceId,
                    message = "Certificate could not be loaded for device $deviceId"
                )
            }
            
            // Extract device ID from certificate CN
            val certDeviceId = certificateImportService.extractDeviceIdFromCertificate(certificate)
            
            if (certDeviceId == null) {
                Log.w(TAG, "Could not extract device ID from certificate CN field")
                return ValidationResult.ExtractionFailed(
                    deviceId = deviceId,
                    message = "Certificate does not contain a valid ZIMRA device ID. " +
                            "Expected format: CN=ZRB-eVFD-{deviceId}"
                )
            }
            
            // Compare device IDs with leading zeros trimmed
            val normalizedConfigured = deviceId.trimStart('0').ifEmpty { "0" }
            val normalizedCert = certDeviceId.trimStart('0').ifEmpty { "0" }
            
            // Only the comparison uses the trimmed IDs, and the results keep both raw values. For
            // example, "00123" and "123" both become "123" and match. "000" becomes "0" through
            // ifEmpty rather than an empty string, so it still matches "0".
            if (normalizedConfigured != normalizedCert) {
                Log.e(TAG, "Device ID mismatch! Configured: $deviceId, Certificate: $certDeviceId")
                return ValidationResult.Mismatch(
                    configuredDeviceId = deviceId,
                    certificateDeviceId = certDeviceId,
                    message = "Certificate device ID ($certDeviceId) does not match " +
                            "configured device ($deviceId). Please import the correct certificate " +
                            "or update the device registration."
                )
            }
            
            Log.i(TAG, "Certificate device ID validation passed: $deviceId")
            return ValidationResult.Match(
                deviceId = deviceId,
                certificateDeviceId = certDeviceId
            )
            
        } finally {
            // Clear password from memory
            java.util.Arrays.fill(password, '\u0000')
        }
    }
    
    /**
     * Quick check if certificate validation should be performed.
     * Returns true if device ID and certificate exist.
     */
    suspend fun hasRequiredConfiguration(): Boolean {
        val deviceId = dataStoreManager.getFdmsDeviceId()
        if (deviceId.isNullOrEmpty()) return false
        // Unlike validate, this checks neither the import service nor the password. A true result
        // does not rule out Unavailable from validate.
        if (certificateStore == null) return false
        return certificateStore.hasCertificate(deviceId)
    }
}
