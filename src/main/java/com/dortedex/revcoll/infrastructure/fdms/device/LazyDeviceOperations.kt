package com.dortedex.revcoll.infrastructure.fdms.device

import android.content.Context
import android.util.Log
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.DeviceConfig
import com.dortedex.revcoll.infrastructure.fdms.SdkConfiguration
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultCertificateService
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceImportResult
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.DeviceOperationsStub
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterReservation
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterState
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import java.io.InputStream
import java.security.cert.X509Certificate

/**
 * Lazy-initializing wrapper for DeviceOperations.
 *
 * Creates the actual DeviceOperations delegate on first use and recreates it
 * when the device ID changes or the delegate is invalidated.
 *
 * Falls back to DeviceOperationsStub if required configuration is missing.
 */
class LazyDeviceOperations(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val certificateStore: CertificateStore,
    private val deviceStateDao: DeviceStateDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val passwordProvider: OrganizationalPasswordProvider,
    private val certificateImportService: CertificateImportService? = null,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao? = null
) : DeviceOperations {

    /**
     * Cached delegate instance. Recreated when device ID changes.
     */
    @Volatile
    private var delegate: DeviceOperations? = null

    /**
     * The device ID that the cached delegate was created for.
     */
    @Volatile
    private var cachedDeviceId: String? = null

    /**
     * Stub instance used when device is not configured.
     */
    private val stubInstance = DeviceOperationsStub()

    /**
     * Gets or creates the delegate DeviceOperations instance.
     *
     * If the device ID has changed since the last creation, a new
     * DeviceOperations instance is created with the current configuration.
     *
     * If the device ID is not cached in DataStore, attempts to extract it
     * from the organizational certificate stored in the app.
     *
     * @return The delegate DeviceOperations, or stub if not configured
     */
    private suspend fun getDelegate(): DeviceOperations {
        // Check if device ID is cached in DataStore
        var currentDeviceId = dataStoreManager.getFdmsDeviceId()

        // If not cached, try to extract from certificate
        if (currentDeviceId.isNullOrEmpty()) {
            val extractedDeviceId = tryExtractDeviceIdFromCertificate()
            if (extractedDeviceId != null) {
                Log.i(TAG, "Extracted device ID from certificate: $extractedDeviceId")
                // The extracted ID is persisted, so later calls read it from DataStore and skip
                // the certificate scan.
                dataStoreManager.setFdmsDeviceId(extractedDeviceId)
                currentDeviceId = extractedDeviceId
            }
        }

        // If still no device ID, return stub
        if (currentDeviceId.isNullOrEmpty()) {
            Log.d(TAG, "No device ID configured and could not extract from certificate, using stub")
            // This stub is not cached, so every call without an ID repeats the DataStore read and
            // the certificate scan.
            return stubInstance
        }

        // Reuse the cached delegate if it was created for the current device ID
        synchronized(this) {
            val currentDelegate = delegate
            if (currentDelegate != null && cachedDeviceId == currentDeviceId) {
                return currentDelegate
            }
        }

        Log.d(TAG, "Creating DeviceOperations delegate for device: $currentDeviceId")
        // createDeviceOperations may return stubInstance, and that result is cached below like any
        // delegate. The stub then stays in use for this device ID until invalidateDelegate runs or
        // the stored ID changes.
        val newDelegate = createDeviceOperations(currentDeviceId)
        // The delegate and cachedDeviceId are read and written as a pair under a lock and cleared
        // as a pair by invalidateDelegate. The reuse check above accepts the delegate only when it
        // is non-null and the IDs match.
        synchronized(this) {
            delegate = newDelegate
            cachedDeviceId = currentDeviceId
        }
        return newDelegate
    }

    /**
     * Try to extract the device ID from certificates stored in the certificate store.
     *
     * Iterates through all stored certificates, attempts to extract the device ID
     * from each one, and returns the first valid device ID found.
     *
     * @return The device ID extracted from a certificate, or null if none found
     */
    private suspend fun tryExtractDeviceIdFromCertificate(): String? {
        val importService = certificateImportService ?: return null
        val password = passwordProvider.getPassword() ?: return null

        return try {
            val devices = certificateStore.listDevices()
            if (devices.isEmpty()) {
                Log.d(TAG, "No certificates stored")
                return null
            }

            // Try each stored certificate
            for (deviceId in devices) {
                // Each load gets its own copy. Clearing one copy cannot affect later iterations or
                // the wipe in finally.
                val certResult = certificateStore.loadCertificate(deviceId, password.copyOf())
                if (certResult.isSuccess) {
                    // isSuccess was checked just above, so this cast only runs on a Success.
                    val certificate = (certResult as Result.Success<X509Certificate?>).value
                    if (certificate != null) {
                        val extractedId = importService.extractDeviceIdFromCertificate(certificate)
                        if (!extractedId.isNullOrEmpty()) {
                            Log.i(TAG, "Found device ID in certificate CN: $extractedId")
                            // The first certificate with a non-empty ID wins. Iteration order is
                            // whatever listDevices returns.
                            return extractedId
                        }
                    }
                }
            }

            Log.d(TAG, "Could not extract device ID from any stored certificate")
            null
        } catch (e: Exception) {
            // Any exception becomes null, so getDelegate falls back to the stub instead of
            // throwing.
            Log.w(TAG, "Error extracting device ID from certificate", e)
            null
        } finally {
            // This runs on the early returns inside try as well, so the password is zero-filled on
            // every path.
            password.fill('\u0000')
        }
    }

    /**
     * Creates a new DeviceOperations instance with the current configuration.
     */
    private suspend fun createDeviceOperations(deviceId: String): DeviceOperations {
        val envName = dataStoreManager.getFdmsEnvironment()
        val environment = try {
            // valueOf throws for a null or unknown name. Any such value selects PRODUCTION
            // endpoints, not a test environment.
            Environment.valueOf(envName)
        } catch (e: Exception) {
            Log.w(TAG, "Invalid environment name '$envName', defaulting to PRODUCTION")
            Environment.PRODUCTION
        }

        Log.d(TAG, "Creating DeviceOperations with environment: ${environment.name}")

        val resilienceOptions = ResilienceOptions.DEFAULT

        // Get password for certificate operations
        val password = passwordProvider.getPassword()
        if (password == null) {
            Log.w(TAG, "Password provider returned null, using stub")
            return stubInstance
        }

        // The finally below zero-fills the password on every exit, including each early stub
        // return.
        try {
            // Load KeyStore for authenticated client
            if (!certificateStore.hasCertificate(deviceId)) {
                Log.w(TAG, "No certificate stored for device: $deviceId")
                return stubInstance
            }

            // A copy is passed because the original array is wiped when this method exits.
            val keyStoreResult = certificateStore.loadKeyStore(deviceId, password.copyOf())
            if (keyStoreResult.isFailure) {
                // Only the first error is logged, and a missing message prints as null.
                val error = (keyStoreResult as? Result.Failure)?.errors?.firstOrNull()
                Log.e(TAG, "Failed to load KeyStore: ${error?.message}")
                return stubInstance
            }

            // isFailure was ruled out just above, so this cast only runs on a Success.
            val keyStore = (keyStoreResult as Result.Success<java.security.KeyStore?>).value
            if (keyStore == null) {
                Log.e(TAG, "KeyStore is null for device: $deviceId")
                return stubInstance
            }

            // Create public HTTP client
            val publicHttpClient = HttpClientFactory.createPublicClient(
                environment = environment,
                enableLogging = false
            )
            val resilientPublicClient = ResilientApiClient(
                client = publicHttpClient,
                options = resilienceOptions,
                serviceName = "FDMS-Public"
            )

            // Device model info stored in DataStore, with defaults
            val deviceModelName = dataStoreManager.getFdmsDeviceModelName()
                ?: "Fiscal Device"
            val deviceModelVersion = dataStoreManager.getFdmsDeviceModelVersion()
                ?: "v1"

            val certificateAlias = certificateStore.getAlias(deviceId)

            // keyPassword gets its own copy, so the client keeps usable key material after the
            // wipe in finally.
            val authenticatedHttpClient = HttpClientFactory.createAuthenticatedClient(
                environment = environment,
                keyStore = keyStore,
                keyAlias = certificateAlias,
                keyPassword = password.copyOf(),
                deviceModelName = deviceModelName,
                deviceModelVersion = deviceModelVersion,
                enableLogging = false
            )

            val resilientAuthenticatedClient = ResilientApiClient(
                client = authenticatedHttpClient,
                options = resilienceOptions,
                serviceName = "FDMS-Authenticated"
            )

            val apiClient = DefaultDeviceApiClient(
            publicApiClient = resilientPublicClient,
            authenticatedApiClient = resilientAuthenticatedClient
        )

            // Use the stored serial number if available, otherwise the device ID
            val deviceSerialNo = dataStoreManager.getFdmsSerialNumber() ?: deviceId

            // certificate is left null in this configuration.
            val config = SdkConfiguration(
                environment = environment,
                device = DeviceConfig(
                    deviceId = deviceId,
                    serialNumber = deviceSerialNo,
                    modelName = "RevColl Mobile",
                    modelVersion = "1.48.66+build.17795"
                ),
                certificate = null,
                resilience = resilienceOptions,
                enableLogging = false
            )

            return DefaultDeviceOperations(
                configuration = config,
                apiClient = apiClient,
                certificateService = DefaultCertificateService(),
                certificateStore = certificateStore,
                deviceStateDao = deviceStateDao,
                applicableTaxDao = applicableTaxDao,
                counterManager = createDummyCounterManager(),
                fiscalDayHistoryDao = fiscalDayHistoryDao,
                certificateImportService = certificateImportService
            )
        } finally {
            password.fill('\u0000')
        }
    }

    /**
     * Creates a no-op CounterManager, as DefaultDeviceOperations requires one.
     */
    private fun createDummyCounterManager(): CounterManager {
        // Every method succeeds without storing anything. reserveNext always returns zeros, and
        // getState always reports a closed day with zero counters and an empty hash, whatever was
        // called before.
        return object : CounterManager {
            override suspend fun reserveNext(deviceId: String): Result<CounterReservation> {
                return Result.success(CounterReservation(0, 0, "", 0))
            }

            override suspend fun updateHash(
                deviceId: String,
                lastReceiptHash: String
            ): Result<Unit> {
                return Result.success(Unit)
            }

            override suspend fun resetForNewDay(
                deviceId: String,
                newFiscalDayNo: Int
            ): Result<Unit> {
                return Result.success(Unit)
            }

            override suspend fun openFiscalDay(
                deviceId: String,
                fiscalDayNo: Int,
                openingDeviceNo: Long,
                openedAt: Long,
                openDay: String
            ): Result<Unit> {
                return Result.success(Unit)
            }

            override suspend fun getState(deviceId: String): Result<CounterState> {
                return Result.success(
                    CounterState(
                        deviceId = deviceId,
                        lastReceiptCounter = 0,
                        lastGlobalNo = 0,
                        lastReceiptHash = "",
                        currentFiscalDayNo = 0,
                        fiscalDayOpen = false,
                        rowVersion = 0
                    )
                )
            }

            override suspend fun initializeDevice(deviceId: String): Result<Unit> {
                return Result.success(Unit)
            }

            override suspend fun closeFiscalDay(deviceId: String): Result<Unit> {
                return Result.success(Unit)
            }

        }
    }

    /**
     * Invalidates the cached delegate, forcing recreation on next access.
     * Called after a certificate is imported.
     */
    fun invalidateDelegate() {
        Log.d(TAG, "Invalidating cached delegate")
        // Clearing both fields means the next getDelegate rebuilds even when the stored device ID
        // is unchanged.
        delegate = null
        cachedDeviceId = null
    }

    // --- DeviceOperations implementation with delegation ---

    override suspend fun verifyTaxpayer(activationKey: String, serialNumber: String) =
        getDelegate().verifyTaxpayer(activationKey, serialNumber)

    /**
     * The password array is passed through unchanged, without a copy or a wipe here.
     */
    override suspend fun register(
        activationKey: String,
        serialNumber: String,
        password: CharArray
    ) = getDelegate().register(activationKey, serialNumber, password)

    override suspend fun register(activationKey: String) =
        getDelegate().register(activationKey)

    override suspend fun getStatus() = getDelegate().getStatus()

    override suspend fun getConfig() = getDelegate().getConfig()

    override suspend fun ping() = getDelegate().ping()

    override suspend fun getCertificateInfo() = getDelegate().getCertificateInfo()

    override suspend fun checkCertificateValidity() = getDelegate().checkCertificateValidity()

    override suspend fun renewCertificate(password: CharArray) =
        getDelegate().renewCertificate(password)

    override suspend fun getServerCertificate(thumbprint: String?) =
        getDelegate().getServerCertificate(thumbprint)

    // --- Device import ---

    override suspend fun importDevice(
        pfxStream: InputStream,
        pfxPassword: CharArray,
        manualDeviceId: String?
    ): Result<DeviceImportResult> {
        // Without an import service, the call fails before the password provider or DataStore are
        // touched.
        val importService = certificateImportService ?: return Result.failure(
            FdmsError(
                code = "IMPORT_SERVICE_NOT_CONFIGURED",
                message = "Certificate import service is not configured",
                category = FdmsError.ErrorCategory.CONFIGURATION
            )
        )

        val certPassword = passwordProvider.getPassword()
        if (certPassword == null) {
            return Result.failure(
                FdmsError(
                    code = "PASSWORD_NOT_CONFIGURED",
                    message = "Organizational certificate password not configured",
                    category = FdmsError.ErrorCategory.CONFIGURATION
                )
            )
        }

        try {
            // certPassword is passed without copying and is zero-filled in finally once this call
            // returns. Any reference the service keeps afterwards sees only zeros.
            val importResult = importService.importFromPfx(
                inputStream = pfxStream,
                pfxPassword = pfxPassword,
                storePassword = certPassword,
                manualDeviceId = manualDeviceId
            )

            // If import succeeded, set as active organizational device
            val importData = when (importResult) {
                is Result.Success -> importResult.value
                is Result.Failure -> return importResult
            }
            // The new ID is stored before the state row is written. A failure in the state step
            // below still leaves this device active. The invalidation that follows forces a
            // rebuild even when the same ID is re-imported, since the cache is keyed only by ID.
            dataStoreManager.setFdmsDeviceId(importData.deviceId)

            // Initialize device state if it doesn't exist
            try {
                val existingState = deviceStateDao.getByDeviceId(importData.deviceId)
                // An existing row is kept as-is, so re-importing a device does not reset its
                // stored state.
                if (existingState == null) {
                    val nowMillis = System.currentTimeMillis()
                    deviceStateDao.insert(
                        DeviceStateEntity(
                            deviceId = importData.deviceId,
                            taxpayerName = importData.taxpayerName ?: "",
                            lastSyncTimestamp = nowMillis
                        )
                    )
                    Log.i(TAG, "Device state initialized for imported device: ${importData.deviceId}")
                } else {
                    Log.d(TAG, "Device state already exists for: ${importData.deviceId}")
                }
            } catch (e: Exception) {
                // A failed state insert is only logged. The import is still reported as a success.
                Log.e(TAG, "Failed to initialize device state after import", e)
            }

            // Force recreation of the delegate with the new certificate
            invalidateDelegate()

            // Convert CertificateImportResult to DeviceImportResult
            return Result.Success(DeviceImportResult(
                deviceId = importData.deviceId,
                taxpayerName = importData.taxpayerName,
                validFrom = importData.validFrom.toString(),
                validTo = importData.validTo.toString(),
                source = importData.certificateSource,
                apiVerified = false,
                warnings = emptyList()
            ))
        } finally {
            // This also runs when importFromPfx returns a Failure through the early return above.
            certPassword.fill('\u0000')
        }
    }

    override suspend fun validatePfx(
        pfxStream: InputStream,
        pfxPassword: CharArray
    ): Result<CertificateValidation> {
        val importService = certificateImportService ?: return Result.failure(
            FdmsError(
                code = "IMPORT_SERVICE_NOT_CONFIGURED",
                message = "Certificate import service is not configured",
                category = FdmsError.ErrorCategory.CONFIGURATION
            )
        )

        // Validation only reads the PFX. It changes no stored ID, state row or cached delegate.
        return importService.validatePfx(pfxStream, pfxPassword)
    }

    override suspend fun checkCertificateExpiration() =
        getDelegate().checkCertificateExpiration()
    
    companion object {
        private const val TAG = "LazyDeviceOperations"
    }
}
