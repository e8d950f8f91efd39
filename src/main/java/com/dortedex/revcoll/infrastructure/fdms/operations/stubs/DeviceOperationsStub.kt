/*
 * Satisfies the DeviceOperations contract with a class whose suspend methods do no network,
 * certificate or file work. Each method ignores its arguments and completes without suspending,
 * returning a failed Result built by FdmsError.unexpected with one fixed message that names
 * DefaultDeviceOperations. The methods keep no state and share none, so they can be called in any
 * order and any number of times with the same kind of outcome.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations.stubs

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidityInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateExpirationCheck
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.CertificateRenewalResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceConfiguration
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceImportResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceRegistrationResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.PingResult
import com.dortedex.revcoll.infrastructure.fdms.operations.ServerCertificateInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo

import java.io.InputStream

/**
 * Stub implementation of DeviceOperations.
 *
 * Every operation returns an unexpected-error failure.
 */
class DeviceOperationsStub : DeviceOperations {
    /**
     * Arguments are not checked, so empty or malformed keys and serials reach the same failure as
     * valid ones.
     */
    override suspend fun verifyTaxpayer(activationKey: String, serialNumber: String): Result<TaxpayerInfo> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    /**
     * The password array is neither read nor cleared here; the caller still owns it and must wipe
     * it after the call.
     */
    override suspend fun register(
        activationKey: String,
        serialNumber: String,
        password: CharArray,
    ): Result<DeviceRegistrationResult> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    /**
     * Gives the same failure as the three-argument overload, so the overload a caller picks
     * changes nothing.
     */
    override suspend fun register(activationKey: String): Result<DeviceRegistrationResult> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    override suspend fun getStatus(): Result<DeviceStatus> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    override suspend fun getConfig(): Result<DeviceConfiguration> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    /**
     * No request is sent, so a failed ping here says nothing about whether the server can be
     * reached.
     */
    override suspend fun ping(): Result<PingResult> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    override suspend fun getCertificateInfo(): Result<CertificateInfo> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    override suspend fun checkCertificateValidity(): Result<CertificateValidityInfo> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    /**
     * As with register, the password array is left untouched and remains the caller's to clear.
     */
    override suspend fun renewCertificate(password: CharArray): Result<CertificateRenewalResult> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    /**
     * A null thumbprint and a non-null one lead to the same failure.
     */
    override suspend fun getServerCertificate(thumbprint: String?): Result<ServerCertificateInfo> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    /**
     * The PFX stream is neither read nor closed and the password is not cleared; the caller keeps
     * both and must release them.
     */
    override suspend fun importDevice(
        pfxStream: InputStream,
        pfxPassword: CharArray,
        manualDeviceId: String?,
    ): Result<DeviceImportResult> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    override suspend fun validatePfx(
        pfxStream: InputStream,
        pfxPassword: CharArray,
    ): Result<CertificateValidation> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))

    override suspend fun checkCertificateExpiration(): Result<CertificateExpirationCheck> =
        Result.failure(FdmsError.unexpected("Not implemented - use DefaultDeviceOperations"))
}
