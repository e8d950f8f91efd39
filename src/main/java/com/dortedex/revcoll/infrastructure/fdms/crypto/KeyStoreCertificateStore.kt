/*
 * Keeps per-device certificates and private keys in the Android Keystore, under aliases made by
 * prefixing the device id, and offers save, load, list, delete and existence checks over one
 * lazily loaded keystore. Each operation builds the alias through getAlias and makes one keystore
 * call. Exceptions become a failed Result carrying an FdmsError in the CERTIFICATE category,
 * except in hasCertificate, listDevices and isHardwareBacked, which return false or an empty list
 * instead. The password parameters are accepted but never read, because every keystore call passes
 * null protection. Key pairs can be created inside the keystore by generateKeyPairInKeyStore, and
 * PFX import always fails.
 */
package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result

import java.io.InputStream
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Collections

/**
 * Certificate store using Android Keystore.
 *
 * Does NOT support PFX import; key pairs have to be generated in the Keystore instead.
 */
class KeyStoreCertificateStore : CertificateStore {

    /**
     * The AndroidKeyStore must be loaded with a null parameter before it can be used. Because this
     * is lazy, that load happens on first access inside whichever method touches it, so an error
     * during loading surfaces as that method's failure or fallback value.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(ANDROID_KEYSTORE).apply {
            load(null)
        }
    }

    override fun saveCertificate(
        deviceId: String,
        certificate: X509Certificate,
        privateKey: PrivateKey,
        password: CharArray
    ): Result<Unit> {
        return try {
            val alias = getAlias(deviceId)
            
            // Only works if the private key can be imported into Android Keystore
            try {
                // No per-entry password is given, since this keystore does not protect individual
                // entries with one. Writing to an alias that already holds an entry replaces that
                // entry.
                keyStore.setKeyEntry(
                    alias,
                    privateKey,
                    null, // Keystore manages password
                    arrayOf(certificate)
                )
                Log.i(TAG, "Certificate and key saved to Android KeyStore: $deviceId")
            } catch (e: Exception) {
                // If key cannot be imported, store only the certificate
                Log.w(TAG, "Cannot import private key to Android KeyStore, storing certificate only", e)
                // In this fallback only the certificate is stored, so hasCertificate and
                // loadCertificate later succeed while loadPrivateKey returns null for the same
                // device. If this call also throws, the outer catch reports KEYSTORE_SAVE_FAILED.
                keyStore.setCertificateEntry(alias, certificate)
                Log.i(TAG, "Certificate saved to Android KeyStore (without key): $deviceId")
            }
            
            // The result is success even when the private key was dropped, so a caller cannot tell
            // the two outcomes apart from the Result.
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save to Android KeyStore: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "KEYSTORE_SAVE_FAILED",
                    message = "Failed to save certificate to Android KeyStore: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    override fun loadKeyStore(deviceId: String, password: CharArray): Result<KeyStore?> {
        return try {
            val alias = getAlias(deviceId)
            // A missing alias gives success(null), not a failure, so callers can tell "not stored"
            // apart from a keystore error. When the alias exists, the shared keystore instance is
            // returned, not a copy for that device.
            if (!keyStore.containsAlias(alias)) {
                return Result.success(null)
            }
            
            // Return the Android KeyStore instance
            Result.success(keyStore)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load from Android KeyStore: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "KEYSTORE_LOAD_FAILED",
                    message = "Failed to load from Android KeyStore: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    override fun loadCertificate(deviceId: String, password: CharArray): Result<X509Certificate?> {
        return try {
            val alias = getAlias(deviceId)
            // The safe cast yields null both when the alias is absent and when the stored
            // certificate is not X.509.
            val certificate = keyStore.getCertificate(alias) as? X509Certificate
            Result.success(certificate)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load certificate from Android KeyStore: $deviceId", e)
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

    override fun loadPrivateKey(deviceId: String, password: CharArray): Result<PrivateKey?> {
        return try {
            val alias = getAlias(deviceId)
            // The key is read with null protection. It is null when the alias is missing or holds
            // only a certificate from the fallback in saveCertificate.
            val key = keyStore.getKey(alias, null) as? PrivateKey
            Result.success(key)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load private key from Android KeyStore: $deviceId", e)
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

    override fun hasCertificate(deviceId: String): Boolean {
        return try {
            val alias = getAlias(deviceId)
            // This is true for certificate-only entries as well as key entries, so it does not
            // promise that a private key exists.
            keyStore.containsAlias(alias)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check certificate existence: $deviceId", e)
            false
        }
    }

    override fun deleteCertificate(deviceId: String): Result<Unit> {
        return try {
            val alias = getAlias(deviceId)
            // Deleting an absent alias is skipped and still reports success, so repeated deletes
            // are harmless.
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias)
                Log.i(TAG, "Certificate deleted from Android KeyStore: $deviceId")
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete from Android KeyStore: $deviceId", e)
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
        return try {
            val aliases = keyStore.aliases()
            // Only aliases made by getAlias survive the filter, and stripping the prefix gives
            // back the device id, e.g. "fdms_device_D1" becomes "D1".
            Collections.list(aliases)
                .filter { it.startsWith(ALIAS_PREFIX) }
                .map { it.removePrefix(ALIAS_PREFIX) }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to list devices from Android KeyStore", e)
            emptyList()
        }
    }

    /**
     * For example, device "D1" maps to "fdms_device_D1". listDevices relies on this same prefix to
     * recover ids.
     */
    override fun getAlias(deviceId: String): String {
        return "${ALIAS_PREFIX}$deviceId"
    }

    /**
     * This always returns the IMPORT_NOT_SUPPORTED failure and never reads the stream or the
     * passwords.
     */
    override fun importFromPfx(
        deviceId: String,
        inputStream: InputStream,
        pfxPassword: CharArray,
        storePassword: CharArray
    ): Result<Unit> {
        // PFX import is not supported by this store
        return Result.failure(
            FdmsError(
                code = "IMPORT_NOT_SUPPORTED",
                message = "Android KeyStore does not support importing certificates from PFX files. " +
                        "Use file-based certificate storage instead.",
                category = FdmsError.ErrorCategory.CERTIFICATE
            )
        )
    }

    /**
     * Generate a new key pair in Android Keystore.
     *
     * @param deviceId Device identifier
     * @param algorithm Key algorithm
     * @return Result containing the generated key pair
     */
    fun generateKeyPairInKeyStore(
        deviceId: String,
        algorithm: KeyAlgorithm
    ): Result<KeyPair> {
        return try {
            val alias = getAlias(deviceId)
            // Naming the AndroidKeyStore provider makes the private key get generated and kept
            // inside the keystore under the alias, instead of being returned as exportable
            // material.
            val keyPairGenerator = KeyPairGenerator.getInstance(
                algorithm.algorithmName,
                ANDROID_KEYSTORE
            )
            
            val builder = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            ).apply {
                // SHA-256 is the only digest permitted, so signing with any other digest is
                // refused by the keystore.
                setDigests(KeyProperties.DIGEST_SHA256)
                
                // RSA keys also get PKCS#1 signature padding. An algorithm that is neither RSA nor
                // ECDSA gets no explicit key size, leaving the provider default.
                if (algorithm.isRsa) {
                    setKeySize(algorithm.keySize)
                    setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                } else if (algorithm.isEcdsa) {
                    setKeySize(algorithm.keySize)
                }
            }
            
            keyPairGenerator.initialize(builder.build())
            // After this call the alias exists in the keystore, so hasCertificate and
            // loadPrivateKey find the generated entry.
            val keyPair = keyPairGenerator.generateKeyPair()
            
            Log.i(TAG, "Key pair generated in Android KeyStore: $deviceId")
            Result.success(keyPair)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to generate key pair in Android KeyStore: $deviceId", e)
            Result.failure(
                FdmsError(
                    code = "KEY_GENERATION_FAILED",
                    message = "Failed to generate key pair in Android KeyStore: ${e.message}",
                    category = FdmsError.ErrorCategory.CERTIFICATE,
                    cause = e
                )
            )
        }
    }

    /**
     * Check if the key is protected by secure hardware.
     *
     * @param deviceId Device identifier
     * @return true if key is hardware-backed, false otherwise
     */
    fun isHardwareBacked(deviceId: String): Boolean {
        return try {
            val alias = getAlias(deviceId)
            // A missing alias or a certificate-only entry yields null here, which gives false
            // without an exception.
            val key = keyStore.getKey(alias, null) ?: return false
            
            // KeyInfo can only be obtained for keystore-held keys through a KeyFactory from the
            // same AndroidKeyStore provider.
            val factory = KeyFactory.getInstance(
                key.algorithm,
                ANDROID_KEYSTORE
            )
            val keyInfo = factory.getKeySpec(key, KeyInfo::class.java)
            
            // From API 31, only the StrongBox and trusted-environment security levels count as
            // hardware. Software or unknown levels give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val securityLevel = keyInfo.securityLevel
                securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX ||
                        securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
            } else {
                // Before API 31, the single secure-hardware flag is the only indicator available.
                @Suppress("DEPRECATION")
                keyInfo.isInsideSecureHardware
            }
        } catch (e: Exception) {
            // Any failure also returns false, so false means either a software key or a state that
            // could not be determined.
            Log.w(TAG, "Cannot determine if key is hardware-backed", e)
            false
        }
    }

    companion object {
        private const val TAG = "KeyStoreCertStore"
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        /**
         * This prefix is shared by getAlias and listDevices, so it must stay identical for both.
         */
        private const val ALIAS_PREFIX = "fdms_device_"
    }
}
