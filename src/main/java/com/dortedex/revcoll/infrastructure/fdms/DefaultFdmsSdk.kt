/*
 * Builds the FDMS SDK object graph from an optional set of DAOs, an Android context, a private-key
 * provider and a Room database, and picks either a full implementation or a stub for each
 * operation group. Everything is created lazily on first access. HTTP clients feed
 * ResilientApiClient wrappers, and those feed the API clients, which the device, receipt and
 * fiscal-day operations combine with the counter manager, signature service and counter
 * aggregator. The public client needs no certificate. The mTLS client exists only when a
 * certificate is configured and loads without throwing, and operations that need it fall back to
 * stubs when it is missing. Circuit-breaker queries, resets and close act on both the public and
 * the authenticated clients.
 */
package com.dortedex.revcoll.infrastructure.fdms

import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateService
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultCertificateService
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultSignatureService
import com.dortedex.revcoll.infrastructure.fdms.crypto.FileCertificateStore
import com.dortedex.revcoll.infrastructure.fdms.device.DefaultDeviceApiClient
import com.dortedex.revcoll.infrastructure.fdms.device.DefaultDeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.device.DeviceApiClient
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalCounterAggregator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayApiClient
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalCounterAggregator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayReconciliationService
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.HealthOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.ReceiptOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.DeviceOperationsStub
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.FiscalDayOperationsStub
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.HealthOperationsImpl
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.ReceiptOperationsStub
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DefaultCounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.receipts.DefaultReceiptApiClient
import com.dortedex.revcoll.infrastructure.fdms.receipts.DefaultReceiptOperations
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitState
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import io.ktor.client.HttpClient
import java.io.FileInputStream
import java.security.KeyStore
import java.security.PrivateKey

/**
 * Default implementation of [FdmsSdk].
 *
 * This is the main entry point for the SDK implementation, wiring together
 * all subsystems with their concrete implementations.
 *
 * Dependencies are optional; subsystems are lazily instantiated based on
 * available dependencies and configuration, falling back to stubs otherwise.
 *
 * @param configuration SDK configuration
 * @param context Android context (required for certificate storage)
 * @param deviceStateDao Device state DAO (required for DeviceOperations)
 * @param applicableTaxDao Applicable tax DAO (required for DeviceOperations)
 * @param fiscalDayCounterDao Fiscal day counter DAO (required for FiscalDayOperations)
 * @param closedFiscalDayDao Closed fiscal day DAO (required for FiscalDayOperations)
 * @param offlineReceiptDao Offline receipt DAO (required for FiscalDayOperations)
 * @param privateKeyProvider Function returning the device's private key (required for FiscalDayOperations)
 * @param database Optional RoomDatabase. Enables atomic counter reservation and,
 *                 when it is an [ApplicationDatabase], the FiscalDayReconciliationService.
 *
 * @see FdmsSdk
 * @see SdkConfiguration
 */
class DefaultFdmsSdk(
    override val configuration: SdkConfiguration,
    private val context: Context? = null,
    private val deviceStateDao: DeviceStateDao? = null,
    private val applicableTaxDao: ApplicableTaxDao? = null,
    private val fiscalDayCounterDao: FiscalDayCounterDao? = null,
    private val closedFiscalDayDao: ClosedFiscalDayDao? = null,
    private val offlineReceiptDao: OfflineReceiptDao? = null,
    private val privateKeyProvider: (() -> PrivateKey?)? = null,
    private val database: RoomDatabase? = null
) : FdmsSdk {

    companion object {
        private const val TAG = "FdmsSdk"
        /**
         * Passed as the keystore password to device.renewCertificate when a 401 triggers automatic
         * renewal. loadCertificate does not use it; it takes passwords from the certificate
         * configuration.
         */
        private const val DEFAULT_CERT_PASSWORD = "fdms_device"
    }

    // ==================== HTTP Clients ====================

    /**
     * Lazy-initialized HTTP client without certificate.
     */
    private val publicClient: HttpClient by lazy {
        Log.d(TAG, "Creating public HTTP client")
        // Built only from the environment and the logging flag, so it does not depend on a
        // certificate. It backs the health checks and the public side of the device API client.
        HttpClientFactory.createPublicClient(
            environment = configuration.environment,
            enableLogging = configuration.enableLogging
        )
    }

    /**
     * Lazy-initialized HTTP client with mTLS certificate.
     */
    private val authenticatedClient: HttpClient? by lazy {
        // Yields null when no certificate is configured or when loading or client creation throws.
        // Because lazy caches the result, a null here stays for the lifetime of this instance, and
        // receipts and fiscalDay then resolve to their stubs.
        configuration.certificate?.let { certConfig ->
            Log.d(TAG, "Creating authenticated HTTP client with mTLS")
            Log.d(TAG, "Certificate config type: ${certConfig::class.simpleName}")
            try {
                val (keyStore, alias, password) = loadCertificate(certConfig)
                Log.i(TAG, "Certificate loaded - KeyStore type: ${keyStore.type}, alias: $alias")
                // The alias listing and certificate lookup below only log diagnostics. A missing
                // certificate for the alias is logged as an error but does not stop client
                // creation.
                val aliases = keyStore.aliases().toList()
                Log.i(TAG, "KeyStore aliases: $aliases")
                val cert = keyStore.getCertificate(alias)
                if (cert != null) {
                    Log.i(TAG, "Certificate found for alias '$alias': ${cert.type}")
                } else {
                    Log.e(TAG, "NO certificate found for alias '$alias'!")
                }
                HttpClientFactory.createAuthenticatedClient(
                    environment = configuration.environment,
                    keyStore = keyStore,
                    keyAlias = alias,
                    keyPassword = password,
                    deviceModelName = configuration.device.modelName,
                    deviceModelVersion = configuration.device.modelVersion,
                    enableLogging = configuration.enableLogging
                )
            } catch (e: Exception) {
                // This catch also covers failures thrown inside loadCertificate, such as an
                // unreadable file, a wrong password, or a PKCS12 store whose aliases() has no
                // first element.
                Log.e(TAG, "Failed to create authenticated client: ${e.message}", e)
                null
            }
        }
    }

    // ==================== Resilient API Clients ====================

    /**
     * Lazy-initialized resilient client for public endpoints.
     */
    private val publicApiClient: ResilientApiClient by lazy {
        // Both resilient clients take the same resilience options but are separate instances, each
        // with its own getCircuitState and resetCircuitBreaker. That is why the state methods
        // below deal with two of them.
        ResilientApiClient(
            client = publicClient,
            options = configuration.resilience,
            serviceName = "FDMS-Public"
        )
    }

    /**
     * Lazy-initialized resilient client for authenticated endpoints.
     *
     * Wired with an auto-renew callback that renews the device certificate
     * when a protected request returns HTTP 401. The callback reports whether
     * renewal succeeded so the caller can retry the request.
     */
    private val authenticatedApiClient: ResilientApiClient? by lazy {
        // The callback reads device only when a 401 arrives, not while this property initializes.
        // device is built from deviceApiClient, which reads authenticatedApiClient, so touching
        // device during this initializer would re-enter this lazy property.
        authenticatedClient?.let { client ->
            ResilientApiClient(
                client = client,
                options = configuration.resilience,
                serviceName = "FDMS-Auth",
                onUnauthorized = {
                    Log.i(TAG, "401 received — attempting automatic certificate renewal")
                    val renewalResult = device.renewCertificate(
                        DEFAULT_CERT_PASSWORD.toCharArray()
                    )
                    if (renewalResult.isSuccess) {
                        Log.i(TAG, "Certificate renewed automatically; caller will retry request")
                        true
                    } else {
                        // Any non-success renewal result is read as a Result.Failure to log its
                        // primary error, and returning false reports the renewal as failed to the
                        // resilient client.
                        Log.w(TAG, "Automatic certificate renewal failed: ${(renewalResult as Result.Failure).primaryError.message}")
                        false
                    }
                }
            )
        }
    }

    // ==================== Services ====================

    /**
     * Certificate service.
     */
    private val certificateService: CertificateService by lazy {
        DefaultCertificateService()
    }

    /**
     * Certificate store.
     */
    private val certificateStore: CertificateStore? by lazy {
        // Null without a Context, which in turn sends device to its stub.
        context?.let { FileCertificateStore(it) }
    }

    /**
     * Counter manager.
     *
     * The [database] handle is optional and enables the atomic
     * peekNext + commitReservation pair. When absent, only the legacy
     * reserveNext is available.
     */
    override val counters: CounterManager? by lazy {
        // Counters exist whenever deviceStateDao is given; database only changes which reservation
        // methods work. Since device, receipts and fiscalDay all require counters, a missing
        // deviceStateDao stubs all three.
        deviceStateDao?.let {
            // A null database does not block construction; it is logged and passed through to
            // DefaultCounterManager as null.
            if (database == null) {
                Log.w(
                    TAG,
                    "DefaultCounterManager constructed without a RoomDatabase — " +
                        "peekNext + commitReservation (atomic) will be unavailable; " +
                        "only legacy reserveNext works."
                )
            }
            DefaultCounterManager(it, database)
        }
    }

    /**
     * Signature service.
     */
    private val signatureService: DefaultSignatureService by lazy {
        DefaultSignatureService()
    }

    /**
     * Fiscal counter aggregator.
     * Only available when required DAOs are provided.
     */
    private val fiscalCounterAggregator: FiscalCounterAggregator? by lazy {
        // Both DAOs are needed. With either one missing the aggregator is null, which stubs
        // fiscalDay, while receipts can still get its real implementation with a null aggregator.
        if (fiscalDayCounterDao != null && deviceStateDao != null) {
            DefaultFiscalCounterAggregator(fiscalDayCounterDao, deviceStateDao)
        } else {
            null
        }
    }

    // ==================== API Clients ====================

    /**
     * Device API client.
     */
    private val deviceApiClient: DeviceApiClient by lazy {
        // authenticatedApiClient may be null here and is handed over as it is, so device API calls
        // are wired even without a certificate.
        DefaultDeviceApiClient(
            publicApiClient = publicApiClient,
            authenticatedApiClient = authenticatedApiClient
        )
    }

    // ==================== Operations ====================

    /**
     * Device operations.
     */
    override val device: DeviceOperations by lazy {
        // Copies the lazy, nullable values into locals so the null checks below can smart-cast
        // them for the constructor call.
        val certStore = certificateStore
        val cm = counters
        // No certificate is required here. Example: with context, deviceStateDao and
        // applicableTaxDao given and no certificate, device gets DefaultDeviceOperations, while
        // receipts and fiscalDay get stubs because authenticatedApiClient is null.
        if (context != null && certStore != null && deviceStateDao != null &&
            applicableTaxDao != null && cm != null) {
            Log.d(TAG, "Creating DefaultDeviceOperations with full dependencies")
            DefaultDeviceOperations(
                configuration = configuration,
                apiClient = deviceApiClient,
                certificateService = certificateService,
                certificateStore = certStore,
                deviceStateDao = deviceStateDao,
                applicableTaxDao = applicableTaxDao,
                counterManager = cm
            )
        } else {
            Log.w(TAG, "Missing dependencies for DeviceOperations, using stub. " +
                    "Provide context, deviceStateDao, and applicableTaxDao for full functionality.")
            DeviceOperationsStub()
        }
    }

    /**
     * Receipt operations.
     */
    override val receipts: ReceiptOperations by lazy {
        val cm = counters
        // Reading authenticatedApiClient here triggers certificate loading on the first access to
        // receipts, if nothing else has triggered it already.
        val authClient = authenticatedApiClient
        if (deviceStateDao != null && cm != null && authClient != null) {
            Log.d(TAG, "Creating DefaultReceiptOperations with full dependencies")
            // privateKeyProvider may be null here. In fiscalDay, by contrast, it is one of the
            // required dependencies.
            DefaultReceiptOperations(
                receiptApiClient = DefaultReceiptApiClient(authClient),
                counterManager = cm,
                signatureService = signatureService,
                deviceStateDao = deviceStateDao,
                privateKeyProvider = privateKeyProvider,  // May be null
                fiscalCounterAggregator = fiscalCounterAggregator
            )
        } else {
            Log.w(TAG, "Missing dependencies for ReceiptOperations, using stub. " +
                    "Provide deviceStateDao, counters, and authenticatedApiClient for full functionality.")
            ReceiptOperationsStub()
        }
    }

    /**
     * Fiscal day operations.
     */
    override val fiscalDay: FiscalDayOperations by lazy {
        val cm = counters
        val aggregator = fiscalCounterAggregator
        val authClient = authenticatedApiClient
        // Every listed value must be non-null. A single missing DAO, a missing aggregator (which
        // needs fiscalDayCounterDao and deviceStateDao), a missing mTLS client or a missing key
        // provider yields the stub.
        if (deviceStateDao != null && cm != null && fiscalDayCounterDao != null &&
            closedFiscalDayDao != null && offlineReceiptDao != null &&
            aggregator != null && authClient != null && privateKeyProvider != null) {
            Log.d(TAG, "Creating DefaultFiscalDayOperations with full dependencies")
            // When the database is the app-level ApplicationDatabase, pass its
            // TransactionSuspendDao to the reconciliation service.
            val appDatabase = database as? ApplicationDatabase
            // A RoomDatabase that is not an ApplicationDatabase still allows the real operations,
            // but reconciliationService is then null.
            val reconciliationService = appDatabase?.let {
                FiscalDayReconciliationService(it.transactionSuspendDao())
            }
            // signatureService is the same lazy instance passed to receipts, so both operation
            // groups share one DefaultSignatureService.
            DefaultFiscalDayOperations(
                apiClient = DefaultFiscalDayApiClient(authClient),
                deviceStateDao = deviceStateDao,
                counterManager = cm,
                counterAggregator = aggregator,
                counterDao = fiscalDayCounterDao,
                closedDayDao = closedFiscalDayDao,
                offlineReceiptDao = offlineReceiptDao,
                signatureService = signatureService,
                privateKeyProvider = privateKeyProvider,
                reconciliationService = reconciliationService
            )
        } else {
            Log.w(TAG, "Missing dependencies for FiscalDayOperations, using stub. " +
                    "Provide all required DAOs and privateKeyProvider for full functionality.")
            FiscalDayOperationsStub()
        }
    }

    /**
     * Health operations.
     */
    override val health: HealthOperations by lazy {
        // Health checks take only the public client, so they are built without any DAO, context or
        // certificate.
        HealthOperationsImpl(publicApiClient)
    }

    // ==================== State ====================

    /**
     * Gets the current circuit breaker state.
     */
    override fun getCircuitState(): CircuitState {
        // Return authenticated client state if available
        return authenticatedApiClient?.getCircuitState() ?: publicApiClient.getCircuitState()
    }

    /**
     * Resets the circuit breakers.
     */
    override suspend fun resetCircuitBreaker() {
        Log.i(TAG, "Resetting circuit breakers")
        // The public breaker is reset unconditionally. Evaluating authenticatedApiClient on the
        // next line may itself trigger certificate loading the first time it is read.
        publicApiClient.resetCircuitBreaker()
        authenticatedApiClient?.resetCircuitBreaker()
    }

    // ==================== Lifecycle ====================

    /**
     * Closes all HTTP clients and releases resources.
     */
    override fun close() {
        Log.i(TAG, "Closing FDMS SDK")
        try {
            // Each access here is a lazy read, so a client that was not yet created is built at
            // this point before being closed.
            publicClient.close()
            authenticatedClient?.close()
        } catch (e: Exception) {
            Log.w(TAG, "Error closing HTTP clients: ${e.message}")
        }
    }

    // ==================== Helpers ====================

    /**
     * Loads certificate from configuration.
     *
     * @return Triple of (KeyStore, alias, password)
     */
    private fun loadCertificate(config: CertificateConfig): Triple<KeyStore, String, CharArray> {
        // Each branch yields the keystore, the alias of the key to use and that key's password.
        // authenticatedClient hands these to HttpClientFactory as keyStore, keyAlias and
        // keyPassword.
        return when (config) {
            is CertificateConfig.FromKeyStore -> {
                Triple(config.keyStore, config.alias, config.password)
            }
            is CertificateConfig.FromFile -> {
                // The file branch uses the configured password both to open the PKCS12 store and
                // as the key password in the returned triple.
                val keyStore = KeyStore.getInstance("PKCS12")
                FileInputStream(config.path).use { fis ->
                    keyStore.load(fis, config.password)
                }
                // Only the first alias is taken, so a store with several entries uses whichever
                // one aliases() yields first. An empty store throws here, and
                // authenticatedClient's catch turns that into null.
                val alias = keyStore.aliases().nextElement()
                Triple(keyStore, alias, config.password)
            }
            is CertificateConfig.FromAndroidKeyStore -> {
                // The Android keystore is loaded with a null parameter and paired with an empty
                // CharArray password. Only the alias comes from the configuration.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                Triple(keyStore, config.alias, CharArray(0))
            }
            is CertificateConfig.FromProvider -> {
                // The provider supplies all three parts itself. Because the caller is a lazy
                // property, loadKeyStore runs at most once per SDK instance.
                val provider = config.provider
                val keyStore = provider.loadKeyStore()
                Triple(keyStore, provider.getAlias(), provider.getKeyPassword())
            }
        }
    }
}
