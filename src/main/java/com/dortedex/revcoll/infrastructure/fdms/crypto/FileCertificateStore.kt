/*
 * Keeps each device's certificate and private key in its own password-protected PKCS12 file under
 * the app's files directory, one file per device id. saveCertificate writes a one-entry keystore
 * under the alias from getAlias. loadCertificate and loadPrivateKey both go through loadKeyStore,
 * so each call reads and decrypts the whole file again with the caller's password. A missing file
 * is reported as success with a null value rather than as a failure, so callers must tell "no
 * certificate yet" apart from an error. importFromPfx reads an external PKCS12 stream, takes its
 * first key entry and stores it again through saveCertificate under the store password.
 */
package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.content.Context
import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.X509Certificate

/**
 * File-based implementation of [CertificateStore].
 *
 * Uses PKCS#12 format (PKCS12) for secure password-protected storage.
 * Certificates are stored in the app's internal storage, isolated from other apps.
 *
 * Storage location: `/data/data/{package}/files/fdms/certs/device_{deviceId}.p12`
 */
class FileCertificateStore(
    private val context: Context
) : CertificateStore {

    /**
     * Resolved once, on first use by any method that builds a file path. The directory is created
     * at that point if it is absent, so later writes can open files in it directly.
     */
    private val certsDir: File by lazy {
        File(context.filesDir, CERTS_DIRECTORY).also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
    }

    override fun saveCertificate(
        deviceId: String,
        certificate: X509Certificate,
        privateKey: PrivateKey,
        password: CharArray
    ): Result<Unit> {
        return try {
            val keyStore = KeyStore.getInstance(KEYSTORE_TYPE)
            // Loading from a null stream creates an empty keystore. The saved file therefore holds
            // only this one entry, and any earlier file for the device is replaced as a whole.
            keyStore.load(null, password)

            val alias = getAlias(deviceId)
            // The same password protects both the key entry and the file written below.
            // loadPrivateKey relies on this, because it passes one password to both load and
            // getKey.
            keyStore.setKeyEntry(alias, privateKey, password, arrayOf(certificate))

            val file = getCertFile(deviceId)
            // Opening the stream truncates any existing file for this device id before the
            // keystore is written.
            FileOutputStream(file).use { fos ->
                keyStore.store(fos, password)
            }

            Log.i(TAG, "Certificate saved for device: $deviceId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save certificate for device: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "CERTIFICATE_SAVE_FAILED",
                    message = "Failed to save certificate: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    override fun loadKeyStore(deviceId: String, password: CharArray): Result<KeyStore?> {
        return try {
            val file = getCertFile(deviceId)
            // No file means success(null), not failure; loadCertificate and loadPrivateKey pass
            // that null through.
            if (!file.exists()) {
                return Result.success(null)
            }

            val keyStore = KeyStore.getInstance(KEYSTORE_TYPE)
            // A wrong password or a damaged file makes load throw. That exception is caught below
            // and reported as KEYSTORE_LOAD_FAILED.
            FileInputStream(file).use { fis ->
                keyStore.load(fis, password)
            }
            Result.success(keyStore)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load KeyStore for device: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "KEYSTORE_LOAD_FAILED",
                    message = "Failed to load KeyStore: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    override fun loadCertificate(deviceId: String, password: CharArray): Result<X509Certificate?> {
        // A failure from loadKeyStore is returned unchanged, so callers see KEYSTORE_LOAD_FAILED
        // rather than a certificate-specific code.
        return when (val keyStoreResult = loadKeyStore(deviceId, password)) {
            is Result.Success -> {
                val keyStore = keyStoreResult.value
                if (keyStore == null) {
                    Result.success(null)
                } else {
                    try {
                        // getCertificate gives null when the alias is absent, and the safe cast
                        // gives null for a non-X509 certificate. Both cases yield success(null)
                        // even though the file exists.
                        val cert = keyStore.getCertificate(getAlias(deviceId)) as? X509Certificate
                        Result.success(cert)
                    } catch (e: Exception) {
                        Result.failure(
                            FdmsError(
                                code = "CERTIFICATE_LOAD_FAILED",
                                message = "Failed to load certificate: ${e.message}",
                                category = FdmsError.ErrorCategory.CERTIFICATE,
                                cause = e
                            )
                        )
                    }
                }
            }
            is Result.Failure -> keyStoreResult
        }
    }

    override fun loadPrivateKey(deviceId: String, password: CharArray): Result<PrivateKey?> {
        return when (val keyStoreResult = loadKeyStore(deviceId, password)) {
            is Result.Success -> {
                val keyStore = keyStoreResult.value
                if (keyStore == null) {
                    Result.success(null)
                } else {
                    try {
                        // The entry password is assumed to equal the file password, which holds
                        // for files written by saveCertificate, imported ones included.
                        val key = keyStore.getKey(getAlias(deviceId), password) as? PrivateKey
                        Result.success(key)
                    } catch (e: Exception) {
                        Result.failure(
                            FdmsError(
                                code = "PRIVATE_KEY_LOAD_FAILED",
                                message = "Failed to load private key: ${e.message}",
                                category = FdmsError.ErrorCategory.CERTIFICATE,
                                cause = e
                            )
                        )
                    }
                }
            }
            is Result.Failure -> keyStoreResult
        }
    }

    /**
     * Only checks that the file exists, not that any password opens it or that it holds the
     * expected alias.
     */
    override fun hasCertificate(deviceId: String): Boolean {
        return getCertFile(deviceId).exists()
    }

    override fun deleteCertificate(deviceId: String): Result<Unit> {
        return try {
            val file = getCertFile(deviceId)
            if (file.exists()) {
                // A false return from delete is only logged; the result is still success, as it is
                // when no file exists.
                val deleted = file.delete()
                if (deleted) {
                    Log.i(TAG, "Certificate deleted for device: $deviceId")
                } else {
                    Log.w(TAG, "Failed to delete certificate file for device: $deviceId")
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete certificate for device: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "CERTIFICATE_DELETE_FAILED",
                    message = "Failed to delete certificate: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    override fun listDevices(): List<String> {
        // listFiles gives null if the directory cannot be read, which becomes an empty list. Names
        // are matched on prefix and suffix, so "device_12345.p12" yields "12345" and other files
        // are skipped.
        return certsDir.listFiles()
            ?.filter { it.name.startsWith(FILE_PREFIX) && it.name.endsWith(FILE_EXTENSION) }
            ?.map { it.name.removePrefix(FILE_PREFIX).removeSuffix(FILE_EXTENSION) }
            ?: emptyList()
    }

    /**
     * For example, device id "12345" gives the alias "fdms_device_12345"; the file name uses a
     * different prefix.
     */
    override fun getAlias(deviceId: String): String = "$ALIAS_PREFIX$deviceId"

    override fun importFromPfx(
        deviceId: String,
        inputStream: InputStream,
        pfxPassword: CharArray,
        storePassword: CharArray
    ): Result<Unit> {
        return try {
            // Load KeyStore from PFX
            val sourceKeyStore = KeyStore.getInstance(KEYSTORE_TYPE)
            // A wrong PFX password or a corrupt stream usually fails here with an IOException,
            // which maps to PFX_LOAD_FAILED. WRONG_PASSWORD comes only from an
            // UnrecoverableKeyException thrown by getKey.
            sourceKeyStore.load(inputStream, pfxPassword)

            // Find private key entry
            val alias = sourceKeyStore.aliases().toList().firstOrNull { sourceKeyStore.isKeyEntry(it) }
                ?: return Result.failure(
                    FdmsError(
                        code = "NO_PRIVATE_KEY_ENTRY",
                        message = "PFX file does not contain a private key entry",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )

            // Warn if multiple private key entries exist
            val additionalKeyEntries = sourceKeyStore.aliases().toList().count { sourceKeyStore.isKeyEntry(it) }
            // The count includes the chosen entry, so only a value above 1 means extra entries
            // exist. For example, two key entries log "2" and the first alias in enumeration order
            // is used.
            if (additionalKeyEntries > 1) {
                Log.w(TAG, "PFX file contains $additionalKeyEntries private key entries, using first: $alias")
            }

            // The entry is read with the PFX password, which assumes the entry and the file share
            // one password.
            val privateKey = sourceKeyStore.getKey(alias, pfxPassword) as? PrivateKey
                ?: return Result.failure(
                    FdmsError(
                        code = "INVALID_KEY_TYPE",
                        message = "Entry is not a private key",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )

            // For a key entry, getCertificate returns the first certificate of its chain, and only
            // that one certificate is kept. The saveCertificate result is returned as is, so a
            // write error surfaces as CERTIFICATE_SAVE_FAILED.
            val certificate = sourceKeyStore.getCertificate(alias) as? X509Certificate
                ?: return Result.failure(
                    FdmsError(
                        code = "NO_CERTIFICATE",
                        message = "No certificate found for private key entry",
                        category = FdmsError.ErrorCategory.CERTIFICATE
                    )
                )

            // Save imported certificate with new store password
            saveCertificate(deviceId, certificate, privateKey, storePassword)
        } catch (e: UnrecoverableKeyException) {
            Log.e(TAG, "Failed to import PFX - wrong password", e)
            Result.failure(
                FdmsError(
                    code = "WRONG_PASSWORD",
                    message = "Incorrect PFX password",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        } catch (e: IOException) {
            Log.e(TAG, "Failed to import PFX - corrupt file or wrong password", e)
            Result.failure(
                FdmsError(
                    code = "PFX_LOAD_FAILED",
                    message = "Failed to load PFX file: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to import PFX for device: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "PFX_IMPORT_FAILED",
                    message = "Failed to import PFX: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        } finally {
            // Runs on every path, including the early returns, so the caller's pfxPassword array
            // is zeroed and cannot be reused afterwards. storePassword is left untouched.
            pfxPassword.fill('\u0000')
        }
    }

    /**
     * Builds the name as prefix plus id plus extension, so id 12345 gives device_12345.p12;
     * listDevices strips the same prefix and extension to recover the id.
     */
    private fun getCertFile(deviceId: String): File = File(certsDir, "$FILE_PREFIX$deviceId$FILE_EXTENSION")

    companion object {
        private const val TAG = "FileCertificateStore"
        private const val CERTS_DIRECTORY = "fdms/certs"
        // Kept distinct from FILE_PREFIX; the alias is used only inside the keystore, and the file
        // name only on disk.
        private const val ALIAS_PREFIX = "fdms_device_"
        private const val FILE_PREFIX = "device_"
        private const val FILE_EXTENSION = ".p12"
        // Used both for reading imported PFX streams and for the files this store writes, so both
        // must be PKCS12.
        private const val KEYSTORE_TYPE = "PKCS12"
    }
}
