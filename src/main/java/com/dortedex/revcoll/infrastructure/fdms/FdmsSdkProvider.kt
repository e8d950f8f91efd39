package com.dortedex.revcoll.infrastructure.fdms

import android.content.Context
import android.util.Log
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultSignatureService
import com.dortedex.revcoll.infrastructure.fdms.crypto.EncryptedOrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.crypto.FileCertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.SignatureService
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

/**
 * Provider for the FDMS SDK instance.
 *
 * This class manages the lifecycle of the [FdmsSdk] instance based on the current
 * FDMS configuration stored in the DataStore. It builds the SDK from the device
 * settings and supplies certificate and private key access.
 *
 * ## Thread Safety
 *
 * The SDK instance is created lazily and cached under a lock,
 * with explicit refresh capability for configuration changes.
 *
 * @property context The application context for certificate storage.
 * @property dataStoreManager Access to device settings from DataStore.
 * @property deviceStateDao Device state persistence.
 * @property applicableTaxDao Applicable tax persistence.
 * @property fiscalDayCounterDao Counter persistence.
 * @property closedFiscalDayDao Closed fiscal day persistence.
 * @property offlineReceiptDao Offline receipt persistence.
 * @property database The application database.
 */
@Singleton
class FdmsSdkProvider @Inject constructor(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val deviceStateDao: DeviceStateDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val fiscalDayCounterDao: FiscalDayCounterDao,
    private val closedFiscalDayDao: ClosedFiscalDayDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val database: ApplicationDatabase
) {
    /** Lazy-initialized signature service */
    private val signatureServiceLazy = lazy { DefaultSignatureService() }

    /** Lazy-initialized QR code generator */
    private val qrCodeGeneratorLazy = lazy { ReceiptQrCodeGenerator() }

    /** File certificate store for loading certificates */
    private val certificateStore by lazy { FileCertificateStore(context) }

    /** Organizational password provider */
    private val passwordProvider by lazy { EncryptedOrganizationalPasswordProvider() }

    /**
     * Gets the signature service.
     *
     * @return The signature service instance.
     */
    fun getSignatureService(): SignatureService {
        // With its default mode, lazy synchronizes the first creation, so all callers share one
        // instance for the provider's lifetime.
        return signatureServiceLazy.value
    }

    /**
     * Gets the QR code generator for receipt codes.
     *
     * @return The QR code generator instance.
     */
    fun getQrCodeGenerator(): ReceiptQrCodeGenerator {
        // This is created once on first use and shared. refresh does not replace it.
        return qrCodeGeneratorLazy.value
    }

    /**
     * Gets the counter manager from the SDK.
     *
     * @return The counter manager instance, or null if SDK is not initialized.
     */
    fun getCounterManager(): CounterManager? {
        // This may trigger SDK initialization and returns null while the device ID or serial
        // number is missing.
        return getSdk()?.counters
    }

    /** Lazy-initialized SDK instance. */
    @Volatile
    private var sdkInstance: FdmsSdk? = null

    /** Cached private key provider */
    @Volatile
    private var cachedPrivateKeyProvider: (() -> PrivateKey?)? = null

    companion object {
        private const val TAG = "FdmsSdkProvider"
    }

    /**
     * Gets the private key for receipt signing.
     *
     * This is a convenience method that wraps the private key provider lambda.
     * The returned key may change after [refresh()] is called.
     *
     * @return The private key for signing receipts, or null if not available.
     */
    fun getPrivateKey(): PrivateKey? {
        // A null provider is stored as null, so each call re-reads the device ID until one is set.
        // After that, the lambda is kept until refresh clears it.
        val provider = cachedPrivateKeyProvider
            ?: createPrivateKeyProvider().also { cachedPrivateKeyProvider = it }
        return provider?.invoke()
    }

    /**
     * Creates a new private key provider lambda.
     *
     * @return A new lambda for providing the private key, or null if device ID is not available.
     */
    private fun createPrivateKeyProvider(): (() -> PrivateKey?)? {
        // runBlocking blocks the calling thread until the DataStore read finishes.
        val deviceId = runBlocking { dataStoreManager.getFdmsDeviceId() }.orEmpty()
        if (deviceId.isEmpty()) {
            Log.w(TAG, "Cannot create private key provider: Device ID not set")
            return null
        }
        
        // The device ID is captured once when the lambda is made. The password and key are re-read
        // on every call, so the key itself is never cached here.
        val provider = {
            try {
                runBlocking {
                    val password = passwordProvider.getPassword()
                    if (password != null) {
                        val result = certificateStore.loadPrivateKey(deviceId, password)
                        // The password is zeroed as soon as the key load returns, so it does not
                        // stay in memory longer than needed.
                        password.fill('\u0000')
                        when (result) {
                            is Result.Success -> result.value
                            is Result.Failure -> {
                                Log.e(TAG, "Failed to load private key: ${result.primaryError}")
                                null
                            }
                        }
                    } else {
                        Log.e(TAG, "Organizational password not configured")
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading private key", e)
                null
            }
        }
        return provider
    }

    /**
     * Gets the SDK instance.
     *
     * If the SDK has not been initialized yet, this method will attempt to
     * build it from the current configuration. If configuration is missing
     * or invalid, this method returns null.
     *
     * @return The SDK instance, or null if not configured.
     */
    fun getSdk(): FdmsSdk? {
        // Double-checked locking. The volatile read skips the lock once an SDK exists, and the
        // second check under the lock keeps two threads from both building one. A null result is
        // not stored, so a call made before configuration is complete fails without blocking later
        // calls, which try again.
        return sdkInstance ?: synchronized(this) {
            if (sdkInstance == null) {
                val newSdk = initializeSdk()
                if (newSdk != null) {
                    sdkInstance = newSdk
                    Log.i(TAG, "FDMS SDK initialized successfully")
                }
                newSdk
            } else {
                sdkInstance
            }
        }
    }

    /**
     * Refreshes the SDK instance.
     *
     * Call this method when the FDMS configuration has changed to rebuild
     * the SDK with new settings.
     */
    fun refresh() {
        Log.i(TAG, "Refreshing FDMS SDK configuration")
        // Both caches are cleared and rebuilt under the same monitor that getSdk uses. JVM
        // monitors are reentrant, so the getSdk call inside does not deadlock. Other threads
        // calling getSdk wait here and then see the new instance.
        synchronized(this) {
            sdkInstance = null
            // Clear cached lambda to allow new configuration to take effect
            cachedPrivateKeyProvider = null
            getSdk() // Re-initialize
        }
    }

    /**
     * Initializes the SDK from current configuration.
     *
     * @return The initialized SDK, or null if configuration is missing or invalid.
     */
    private fun initializeSdk(): FdmsSdk? {
        val deviceId = runBlocking { dataStoreManager.getFdmsDeviceId() }.orEmpty()
        // The dedicated serial-number setting takes priority. The device serial is used only when
        // that setting is null. A blank value is rejected below just like a missing one, while the
        // device ID only needs to be non-empty.
        val serialNumber = runBlocking { dataStoreManager.getFdmsSerialNumber() ?: dataStoreManager.getFdmsDeviceSerial() }.orEmpty()

        if (deviceId.isEmpty()) {
            Log.w(TAG, "Cannot initialize SDK: Device ID not set")
            return null
        }

        if (serialNumber.isBlank()) {
            Log.w(TAG, "Cannot initialize SDK: Serial number not set")
            return null
        }

        Log.d(TAG, "Initializing FDMS SDK for device: $deviceId")

        // Certificate provider backed by the file certificate store
        val certificateProvider = object : CertificateProvider {
            override fun loadKeyStore(): KeyStore {
                Log.d(TAG, "CertificateProvider.loadKeyStore() called for device: $deviceId")
                // A missing password, a missing certificate and
                // a load failure are all thrown as IllegalStateException, so callers get the cause
                // instead of a null key store.
                return runBlocking {
                    val password = passwordProvider.getPassword()
                    if (password == null) {
                        Log.e(TAG, "Organizational password not configured!")
                        throw IllegalStateException("Organizational password not configured")
                    }
                    Log.d(TAG, "Password retrieved, loading KeyStore from FileCertificateStore...")
                    try {
                        val result = certificateStore.loadKeyStore(deviceId, password)
                        when (result) {
                            is Result.Success -> {
                                val keyStore = result.value
                                if (keyStore != null) {
                                    Log.i(TAG, "KeyStore loaded successfully. Aliases: ${keyStore.aliases().toList()}")
                                } else {
                                    Log.e(TAG, "Certificate not found for device: $deviceId")
                                    throw IllegalStateException("Certificate not found for device: $deviceId")
                                }
                                keyStore
                            }
                            is Result.Failure -> {
                                Log.e(TAG, "Failed to load certificate: ${result.primaryError}")
                                throw IllegalStateException("Failed to load certificate: ${result.primaryError}")
                            }
                        }
                    } finally {
                        // Clear password from memory
                        password.fill('\u0000')
                    }
                }
            }

            override fun getAlias(): String {
                val alias = certificateStore.getAlias(deviceId)
                Log.d(TAG, "CertificateProvider.getAlias() returning: $alias")
                return alias
            }

            // The returned array is not cleared here, so the caller owns it after this call.
            override fun getKeyPassword(): CharArray {
                Log.d(TAG, "CertificateProvider.getKeyPassword() called")
                return runBlocking {
                    passwordProvider.getPassword()
                        ?: throw IllegalStateException("Organizational password not configured")
                }
            }
        }

        // Get environment from configuration
        val environment = runBlocking {
            val environmentName = dataStoreManager.getFdmsEnvironment()
            try {
                // valueOf needs the exact constant name and is case-sensitive. An unrecognised or
                // mis-cased name falls back to PRODUCTION rather than failing initialization.
                Environment.valueOf(environmentName)
            } catch (e: Exception) {
                Log.w(TAG, "Invalid environment name '$environmentName', defaulting to PRODUCTION")
                Environment.PRODUCTION
            }
        }
        
        Log.d(TAG, "Initializing FDMS SDK with environment: ${environment.name}")


        // Build the SDK configuration
        val configResult = FdmsSdkBuilder().apply {
            environment(environment)
            device {
                this.deviceId = deviceId
                this.serialNumber = serialNumber
            }
            certificate {
                fromProvider(certificateProvider)
            }
        }.build()

        return when (configResult) {
            is Result.Success -> {
                // Create a private key provider lambda using the certificate store and password provider
                val certStore = FileCertificateStore(context)
                val pwdProvider = EncryptedOrganizationalPasswordProvider()
                val privateKeyProvider = { 
                    try {
                        runBlocking {
                            val password = pwdProvider.getPassword()
                            if (password != null) {
                                val result = certStore.loadPrivateKey(deviceId, password)
                                password.fill('\u0000')
                                when (result) {
                                    is Result.Success -> result.value
                                    is Result.Failure -> {
                                        Log.e(TAG, "Failed to load private key: ${result.primaryError}")
                                        null
                                    }
                                }
                            } else {
                                Log.e(TAG, "Organizational password not configured")
                                null
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error loading private key", e)
                        null
                    }
                }

                DefaultFdmsSdk(
                    configuration = configResult.value,
                    context = context,
                    deviceStateDao = deviceStateDao,
                    applicableTaxDao = applicableTaxDao,
                    fiscalDayCounterDao = fiscalDayCounterDao,
                    closedFiscalDayDao = closedFiscalDayDao,
                    offlineReceiptDao = offlineReceiptDao,
                    privateKeyProvider = privateKeyProvider,
                    database = database
                )
            }
            is Result.Failure -> {
                // A build failure is logged and returns null. getSdk does not cache it, so the
                // next call builds again from the current settings.
                Log.e(TAG, "Failed to initialize FDMS SDK: ${configResult.primaryError}")
                null
            }
        }
    }
}
