/*
 * Declares the suspending device calls for registration, taxpayer checks, certificate renewal and
 * inspection, configuration, status, ping and PFX import, so callers need a coroutine.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidityInfo
import java.io.InputStream

/**
 * Domain interface for the Device subsystem.
 *
 * All methods return [Result].
 */
interface DeviceOperations {

    suspend fun register(
        activationKey: String,
        serialNumber: String,
        password: CharArray
    ): Result<DeviceRegistrationResult>

    /**
     * Shorter overload that takes only the activation key, with no serial number or password
     * argument.
     */
    suspend fun register(activationKey: String): Result<DeviceRegistrationResult>

    suspend fun verifyTaxpayer(
        activationKey: String,
        serialNumber: String
    ): Result<TaxpayerInfo>

    suspend fun renewCertificate(password: CharArray): Result<CertificateRenewalResult>

    suspend fun getConfig(): Result<DeviceConfiguration>

    suspend fun getStatus(): Result<DeviceStatus>

    suspend fun ping(): Result<PingResult>

    /**
     * The thumbprint defaults to null, so callers may leave it out.
     */
    suspend fun getServerCertificate(thumbprint: String? = null): Result<ServerCertificateInfo>

    suspend fun validatePfx(pfxStream: InputStream, pfxPassword: CharArray): Result<CertificateValidation>

    /**
     * The manual device id is optional and defaults to null.
     */
    suspend fun importDevice(
        pfxStream: InputStream,
        pfxPassword: CharArray,
        manualDeviceId: String? = null
    ): Result<DeviceImportResult>

    suspend fun checkCertificateValidity(): Result<CertificateValidityInfo>

    suspend fun checkCertificateExpiration(): Result<CertificateExpirationCheck>

    /**
     * Unlike the other calls, the success value is nullable, so a successful Result may hold no
     * CertificateInfo.
     */
    suspend fun getCertificateInfo(): Result<CertificateInfo?>
}
