package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.content.Context
import android.util.Log

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultSignatureService
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayClosureResult
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayHistoryPage
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.FiscalDayOperationsStub
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

import java.time.LocalDate

import kotlinx.coroutines.runBlocking

/**
 * Lazy wrapper for [FiscalDayOperations] that supports runtime enrollment.
 *
 * It dynamically creates the real [DefaultFiscalDayOperations] when a device ID
 * becomes available, and recreates it when the configured device ID changes.
 *
 * When no device ID is configured, calls are forwarded to a stub.
 *
 * @param context Android context
 * @param dataStoreManager DataStore for device identity and configuration
 * @param certificateStore Certificate storage for authenticated client
 * @param deviceStateDao Device state and counter data access
 * @param offlineReceiptDao Offline receipt data access
 */
class LazyFiscalDayOperations(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val certificateStore: CertificateStore,
    private val deviceStateDao: DeviceStateDao,
    private val offlineReceiptDao: com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao,
    private val closedFiscalDayDao: com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao,
    private val fiscalDayCounterDao: com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao,
    private val passwordProvider: OrganizationalPasswordProvider,
    private val transactionDao: TransactionSuspendDao? = null
) : ReconciledFiscalDayCloseOperations {

    companion object {
        private const val TAG = "LazyFiscalDayOps"
    }

    /** Cached actual operations instance - recreated when device ID changes */
    @Volatile
    private var delegate: FiscalDayOperations? = null

    /** Cache the device ID used to create the delegate to detect changes */
    @Volatile
    private var cachedDeviceId: String? = null

    /** Stub instance used when no device ID is configured */
    private val stubInstance = FiscalDayOperationsStub()

    /**
     * Gets or creates the fiscal day operations instance.
     * 
     * Returns the real [DefaultFiscalDayOperations] if a device ID is configured,
     * otherwise returns a stub.
     *
     * @return Fiscal day operations instance
     */
    private suspend fun getDelegate(): FiscalDayOperations {
        val currentDeviceId = dataStoreManager.getFdmsDeviceId()
        
        // No device ID configured - return stub
        if (currentDeviceId.isNullOrEmpty()) {
            Log.d(TAG, "No device ID configured, using stub")
            return stubInstance
        }
        
        // Return existing delegate if device ID hasn't changed
        // A delegate is reused only when it was built for the same device ID that is configured
        // now; the pair is read and written together under a lock.
        synchronized(this) {
            val existingDelegate = delegate
            if (existingDelegate != null && cachedDeviceId == currentDeviceId) {
                return existingDelegate
            }
        }

        // Create new real delegate
        Log.d(TAG, "Creating FiscalDayOperations delegate for device: $currentDeviceId")
        
        // createFiscalDayOperations returns the stub when the password, certificate or KeyStore is
        // missing, and that stub is still cached under this device ID. A later enrollment fix is
        // only picked up after invalidateDelegate() or a change of device ID.
        val newDelegate = createFiscalDayOperations(currentDeviceId)
        synchronized(this) {
            delegate = newDelegate
            cachedDeviceId = currentDeviceId
        }
        
        return newDelegate
    }

    /**
     * Creates the actual fiscal day operations with all dependencies.
     */
    private suspend fun createFiscalDayOperations(deviceId: String): FiscalDayOperations {
        // Create Environment configuration
        val environment = Environment.default(isDebug = false)
        val resilienceOptions = ResilienceOptions.DEFAULT
        
        // Create private key provider lambda
        val privateKeyProvider: () -> java.security.PrivateKey? = {
            try {
                // The provider is a plain function while getPassword and loadPrivateKey suspend,
                // so runBlocking blocks the calling thread. Each call fetches a fresh password and
                // loads the key again.
                runBlocking {
                    val password = passwordProvider.getPassword()
                    if (password != null) {
                        when (val result = certificateStore.loadPrivateKey(deviceId, password)) {
                            is Result.Success -> {
                                // The password is zeroed on both the success and failure branches.
                                // A null password has nothing to clear.
                                password.fill('\u0000')
                                result.value
                            }
                            is Result.Failure -> {
                                password.fill('\u0000')
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                // Any exception while loading the key becomes a null key, so callers of the
                // provider never see the throw.
                Log.e(TAG, "Error loading private key", e)
                null
            }
        }

        // Load authenticated HTTP client
        val password = passwordProvider.getPassword()
        if (password == null) {
            Log.w(TAG, "Password provider returned null, using stub")
            return stubInstance
        }

        try {
            if (!certificateStore.hasCertificate(deviceId)) {
                Log.w(TAG, "No certificate stored for device: $deviceId")
                return stubInstance
            }

            // A copy is passed so that zeroing the original in the finally block leaves the array
            // handed to loadKeyStore untouched.
            val keyStoreResult = certificateStore.loadKeyStore(deviceId, password.copyOf())
            
            if (keyStoreResult.isFailure) {
                // isFailure was checked just above, so this cast holds. Only the first error is
                // logged.
                val error = (keyStoreResult as Result.Failure).errors.firstOrNull()
                Log.e(TAG, "Failed to load KeyStore: ${error?.message}")
                return stubInstance
            }

            val keyStore = (keyStoreResult as Result.Success).value
            if (keyStore == null) {
                Log.e(TAG, "KeyStore is null for device: $deviceId")
                return stubInstance
            }

            // These defaults apply when enrollment stored no model name or version.
            val deviceModelName = dataStoreManager.getFdmsDeviceModelName() ?: "Fiscal Device"
            val deviceModelVersion = dataStoreManager.getFdmsDeviceModelVersion() ?: "v1"
            val certificateAlias = certificateStore.getAlias(deviceId)

            val httpClient = HttpClientFactory.createAuthenticatedClient(
                environment = environment,
                keyStore = keyStore,
                keyAlias = certificateAlias,
                keyPassword = password.copyOf(),
                deviceModelName = deviceModelName,
                deviceModelVersion = deviceModelVersion,
                enableLogging = false
            )

            val resilientClient = ResilientApiClient(
                client = httpClient,
                options = resilienceOptions,
                serviceName = "FDMS-FiscalDay"
            )

            val fiscalDayApiClient = DefaultFiscalDayApiClient(resilientClient)

            val counterAggregator = DefaultFiscalCounterAggregator(
                counterDao = fiscalDayCounterDao,
                deviceStateDao = deviceStateDao
            )

            // Create signature service
            val signatureService = DefaultSignatureService()

            val fiscalDayOps: FiscalDayOperations = DefaultFiscalDayOperations(
                apiClient = fiscalDayApiClient,
                deviceStateDao = deviceStateDao,
                counterManager = createDummyCounterManager(),
                counterAggregator = counterAggregator,
                counterDao = fiscalDayCounterDao,
                closedDayDao = closedFiscalDayDao,
                offlineReceiptDao = offlineReceiptDao,
                signatureService = signatureService,
                privateKeyProvider = privateKeyProvider,
                reconciliationService = transactionDao?.let { dao ->
                    FiscalDayReconciliationService(dao)
                }
            )
            
            return fiscalDayOps
            
        } finally {
            // This runs on every exit, including stub returns and exceptions, so the password
            // array never outlives this call.
            password.fill('\u0000')
        }
    }

    /**
     * Creates a minimal CounterManager that only keeps the fiscal day state in sync.
     */
    private fun createDummyCounterManager(): com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager {
        // Receipt counters here are placeholders. reserveNext and getState always report zeros
        // with the day closed, and only opening and closing a day write device state.
        return object : com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager {
            override suspend fun reserveNext(deviceId: String): Result<com.dortedex.revcoll.infrastructure.fdms.persistence.CounterReservation> {
                return Result.success(
                    com.dortedex.revcoll.infrastructure.fdms.persistence.CounterReservation(
                        receiptCounter = 0L,
                        globalNo = 0L,
                        previousHash = "",
                        fiscalDayNo = 0
                    )
                )
            }
            override suspend fun updateHash(deviceId: String, receiptHash: String): Result<Unit> = Result.success(Unit)
            override suspend fun resetForNewDay(deviceId: String, fiscalDayNo: Int): Result<Unit> {
                // Clean up local counters for the previous fiscal day.
                fiscalDayCounterDao.deleteByFiscalDay(deviceId, fiscalDayNo - 1)

                val now = System.currentTimeMillis()
                // LocalDate.toString() gives the ISO form, for example 2024-03-07, in the device's
                // default time zone.
                val today = LocalDate.now()
                deviceStateDao.openFiscalDay(deviceId, fiscalDayNo, now, today.toString(), -1)
                return Result.success(Unit)
            }
            override suspend fun openFiscalDay(deviceId: String, fiscalDayNo: Int, serverGlobalNo: Long, openedAt: Long, fiscalDayDate: String): Result<Unit> {
                // Clean up local counters for the previous fiscal day.
                fiscalDayCounterDao.deleteByFiscalDay(deviceId, fiscalDayNo - 1)
                // The day number and the server's global number are synced together in a single
                // DAO call.
                deviceStateDao.openFiscalDayWithCounterSync(deviceId, fiscalDayNo, openedAt, fiscalDayDate, serverGlobalNo, -1)
                return Result.success(Unit)
            }
            override suspend fun getState(deviceId: String): Result<com.dortedex.revcoll.infrastructure.fdms.persistence.CounterState> {
                return Result.success(
                    com.dortedex.revcoll.infrastructure.fdms.persistence.CounterState(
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
            override suspend fun initializeDevice(deviceId: String): Result<Unit> = Result.success(Unit)
            override suspend fun closeFiscalDay(deviceId: String): Result<Unit> {
                // The row version comes from getFirst(), not from a lookup by deviceId. With no
                // state row this does nothing and still reports success.
                val currentState = deviceStateDao.getFirst()
                if (currentState != null) {
                    deviceStateDao.closeFiscalDay(deviceId, currentState.rowVersion)
                }
                return Result.success(Unit)
            }
        }
    }

    /**
     * Invalidates the cached delegate, forcing recreation on next operation.
     */
    fun invalidateDelegate() {
        Log.d(TAG, "Invalidating cached delegate")
        // Both fields are cleared together so the next call re-reads the device ID and builds a
        // fresh delegate.
        delegate = null
        cachedDeviceId = null
    }

    override suspend fun open(): Result<FiscalDayInfo> {
        return getDelegate().open()
    }

    override suspend fun close(closureData: FiscalDayClosureData): Result<FiscalDayClosureResult> {
        return getDelegate().close(closureData)
    }

    override suspend fun closeReconciled(
        closureData: FiscalDayClosureData,
        allowReconciliationOverride: Boolean
    ): Result<FiscalDayClosureResult> {
        val delegate = getDelegate()
        // Delegates without reconciliation, such as the stub, take a plain close, and
        // allowReconciliationOverride is ignored.
        return if (delegate is ReconciledFiscalDayCloseOperations) {
            delegate.closeReconciled(closureData, allowReconciliationOverride)
        } else {
            // Fallback to basic close if delegate doesn't support reconciliation
            delegate.close(closureData)
        }
    }

    override suspend fun getStatus(): Result<FiscalDayInfo> {
        return getDelegate().getStatus()
    }

    override suspend fun getHistory(page: Int, pageSize: Int): Result<FiscalDayHistoryPage> {
        return getDelegate().getHistory(page, pageSize)
    }

    suspend fun prepareClosureData(): Result<FiscalDayClosureData> {
        val delegate = getDelegate()
        // Only the real implementation can build closure data. The stub yields a
        // device-not-registered failure.
        if (delegate is DefaultFiscalDayOperations) {
            return delegate.prepareClosureData()
        }
        return Result.failure(FdmsError.deviceNotRegistered())
    }

    override suspend fun prepareClosureDataWithReconciliation(
        allowGapsAsWarning: Boolean
    ): Result<ClosurePreparation> {
        val delegate = getDelegate()
        // There is no plain fallback here. Without reconciliation support this fails as
        // device-not-registered.
        return if (delegate is ReconciledFiscalDayCloseOperations) {
            delegate.prepareClosureDataWithReconciliation(allowGapsAsWarning)
        } else {
            // Fallback - return error if delegate doesn't support reconciliation
            Result.failure(FdmsError.deviceNotRegistered())
        }
    }
}
