/*
 * Declares the suspend API calls DefaultDeviceOperations depends on, each returning a Result that
 * wraps a response model.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import com.dortedex.revcoll.infrastructure.fdms.core.Result

interface DeviceApiClient {
    suspend fun ping(deviceId: String): Result<PingResponse>
    suspend fun getServerCertificate(thumbprint: String? = null): Result<ServerCertificateResponse>
    /**
     * registerDevice, renewCertificate and verifyTaxpayer take the device ID as an Int. The other
     * calls take the String form.
     */
    suspend fun registerDevice(deviceId: Int, request: RegisterDeviceRequest): Result<RegisterDeviceResponse>
    suspend fun renewCertificate(deviceId: Int, request: CertificateRenewalRequest): Result<CertificateRenewalResponse>
    suspend fun getStatus(deviceId: String): Result<GetStatusResponse>
    suspend fun getConfig(deviceId: String): Result<GetConfigResponse>
    suspend fun verifyTaxpayer(deviceId: Int, request: VerifyTaxpayerRequest): Result<VerifyTaxpayerResponse>
}
