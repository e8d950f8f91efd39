/*
 * Declares how a device certificate and key are imported from a PFX stream, how a certificate with
 * its key or a whole PFX is checked, and how a device id is read from a certificate. The three
 * suspend methods wrap their outcome in Result.
 */
package com.dortedex.revcoll.infrastructure.fdms.crypto

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.io.InputStream
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Imports a device certificate and key from a PFX (PKCS#12) file.
 */
interface CertificateImportService {

    suspend fun importFromPfx(
        inputStream: InputStream,
        pfxPassword: CharArray,
        storePassword: CharArray,
        manualDeviceId: String?
    ): Result<CertificateImportResult>

    suspend fun validateCertificate(
        certificate: X509Certificate,
        privateKey: PrivateKey
    ): Result<CertificateValidation>

    suspend fun validatePfx(
        inputStream: InputStream,
        pfxPassword: CharArray
    ): Result<CertificateValidation>

    fun extractDeviceIdFromCertificate(certificate: X509Certificate): String?
}
