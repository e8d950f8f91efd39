/*
 * Declares per-device storage of a certificate with its private key, addressed by device id.
 * Loading needs the store password, and a successful load may still carry null; presence checks,
 * deletion, listing and alias lookup need no password.
 */
package com.dortedex.revcoll.infrastructure.fdms.crypto

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Storage for device certificates and their private keys, one entry per device.
 */
interface CertificateStore {

    fun saveCertificate(
        deviceId: String,
        certificate: X509Certificate,
        privateKey: PrivateKey,
        password: CharArray
    ): Result<Unit>

    fun loadKeyStore(deviceId: String, password: CharArray): Result<KeyStore?>

    fun loadCertificate(deviceId: String, password: CharArray): Result<X509Certificate?>

    fun loadPrivateKey(deviceId: String, password: CharArray): Result<PrivateKey?>

    fun hasCertificate(deviceId: String): Boolean

    fun deleteCertificate(deviceId: String): Result<Unit>

    fun listDevices(): List<String>

    fun getAlias(deviceId: String): String

    /**
     * Unlike saveCertificate, takes a raw PFX stream with its own password besides storePassword.
     */
    fun importFromPfx(
        deviceId: String,
        inputStream: InputStream,
        pfxPassword: CharArray,
        storePassword: CharArray
    ): Result<Unit>
}
