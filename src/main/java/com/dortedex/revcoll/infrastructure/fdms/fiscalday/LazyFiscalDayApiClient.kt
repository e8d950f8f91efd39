/*
 * Implements FiscalDayApiClient by forwarding the status, open-day, close-day and history calls to
 * a delegate chosen when each call is made. If no device ID is stored, or the password,
 * certificate or key store cannot be obtained, calls go to a stub client. Otherwise an
 * authenticated HTTP client is built, wrapped in ResilientApiClient and then in
 * DefaultFiscalDayApiClient. The delegate and the device ID it was built for are cached in
 * volatile fields and reused while the stored ID still matches; invalidateDelegate clears them.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.content.Context
import android.util.Log
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.device.GetStatusResponse
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient

class LazyFiscalDayApiClient(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val certificateStore: CertificateStore,
    private val passwordProvider: OrganizationalPasswordProvider
) : FiscalDayApiClient {

    companion object {
        private const val TAG = "LazyFiscalDayApiClient"
    }

    /**
     * A single stub instance serves every fallback path, so each fallback hands out the same
     * object.
     */
    private val stubInstance = StubFiscalDayApiClient()

    /**
     * Holds the last client built, whether real or stub, and is read only together with
     * cachedDeviceId.
     */
    @Volatile
    private var delegate: FiscalDayApiClient? = null

    /**
     * The stored device ID that delegate was built for; if it differs from the current stored ID,
     * the client is rebuilt.
     */
    @Volatile
    private var cachedDeviceId: String? = null

    override suspend fun getStatus(deviceId: String): Result<GetStatusResponse> =
        getDelegate().getStatus(deviceId)

    /**
     * The device ID is read from the data store on every call, so changing the stored ID switches
     * clients on the next call without an explicit invalidation.
     */
    private suspend fun getDelegate(): FiscalDayApiClient {
        val deviceId = dataStoreManager.getFdmsDeviceId()
        if (deviceId.isNullOrEmpty()) {
            Log.d(TAG, "No device ID configured, using stub")
            return stubInstance
        }

        // The two fields are read and written together under a lock; concurrent first calls may
        // each build a client, and the last write wins.
        synchronized(this) {
            val current = delegate
            if (current != null && cachedDeviceId == deviceId) {
                return current
            }
        }

        Log.d(TAG, "Creating FiscalDayApiClient delegate for device: $deviceId")
        // Built outside the lock because createApiClient suspends. A stub returned on failure is
        // cached like a real client and stays in use until the stored ID changes or
        // invalidateDelegate runs.
        val newDelegate = createApiClient(deviceId)
        synchronized(this) {
            delegate = newDelegate
            cachedDeviceId = deviceId
        }
        return newDelegate
    }

    /**
     * Each failed step (no password, no certificate, a failed key store load or a null key store)
     * logs and falls back to the stub rather than throwing.
     */
    private suspend fun createApiClient(deviceId: String): FiscalDayApiClient {
        val environment = Environment.default(false)
        val resilienceOptions = ResilienceOptions.DEFAULT

        val password = passwordProvider.getPassword()
        if (password == null) {
            Log.w(TAG, "Password provider returned null, using stub")
            return stubInstance
        }

        // The password is wiped on every exit path once it has been obtained.
        return try {
            if (!certificateStore.hasCertificate(deviceId)) {
                Log.w(TAG, "No certificate stored for device: $deviceId")
                return stubInstance
            }

            // Copies go to loadKeyStore and the HTTP client, so wiping the original array in
            // finally leaves the arrays passed to those callees untouched.
            val certificateBytes = password.copyOf()
            val keyStoreResult = certificateStore.loadKeyStore(deviceId, certificateBytes)

            if (keyStoreResult.isFailure) {
                // Only the first error's message is logged, or null when the failure carries no
                // errors.
                Log.e(TAG, "Failed to load KeyStore: ${(keyStoreResult as Result.Failure).errors.firstOrNull()?.message}")
                return stubInstance
            }

            val keyStore = (keyStoreResult as Result.Success).value

            if (keyStore == null) {
                Log.e(TAG, "KeyStore is null for device: $deviceId")
                return stubInstance
            }

            // A missing model name or version falls back to "Fiscal Device" and "v1" before it is
            // passed to the HTTP client.
            val deviceModelName = dataStoreManager.getFdmsDeviceModelName() ?: "Fiscal Device"
            val deviceModelVersion = dataStoreManager.getFdmsDeviceModelVersion() ?: "v1"

            // Shadows the parameter: from here on, deviceId holds the alias returned by the
            // certificate store and is used as the key alias.
            val deviceId = certificateStore.getAlias(deviceId)
            val httpClient = HttpClientFactory.createAuthenticatedClient(
                environment = environment,
                keyStore = keyStore,
                keyAlias = deviceId,
                keyPassword = password.copyOf(),
                deviceModelName = deviceModelName,
                deviceModelVersion = deviceModelVersion,
                enableLogging = false
            )

            val resilientClient = ResilientApiClient(
                client = httpClient,
                options = resilienceOptions,
                serviceName = "FDMS-LifecycleApi"
            )

            // This is the value of the try expression; the finally block still runs before it is
            // returned, as it does for each early return above.
            DefaultFiscalDayApiClient(resilientClient)
        } finally {
            password.fill('\u0000')
        }
    }

    /**
     * Clearing both fields makes the next call rebuild through createApiClient, or use the stub if
     * no device ID is stored.
     */
    fun invalidateDelegate() {
        Log.d(TAG, "Invalidating cached delegate")
        delegate = null
        cachedDeviceId = null
    }

    override suspend fun openDay(deviceId: String, request: OpenDayRequest): Result<OpenDayResponse> {
        return getDelegate().openDay(deviceId, request)
    }

    override suspend fun closeDay(deviceId: String, request: CloseDayRequest): Result<CloseDayResponse> {
        return getDelegate().closeDay(deviceId, request)
    }

    override suspend fun getHistory(deviceId: String, page: Int, pageSize: Int): Result<GetHistoryResponse> {
        return getDelegate().getHistory(deviceId, page, pageSize)
    }
}
