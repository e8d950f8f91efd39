/*
 * Calls the public FDMS endpoints against the local FiscalServer and its seeded taxpayer, through
 * the app's DefaultDeviceApiClient, DefaultDeviceOperations and HealthOperationsImpl, all over
 * ResilientApiClient. startServer() touches standIn so its address and trust store are set before
 * each test builds its clients. One test points fdms.baseUrl at a closed port to drive the circuit
 * breaker. It restores the setting in finally, so the other tests still reach the server whatever
 * order they run in.
 */
package com.dortedex.revcoll.infrastructure.fdms

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultCertificateService
import com.dortedex.revcoll.infrastructure.fdms.crypto.FileCertificateStore
import com.dortedex.revcoll.infrastructure.fdms.device.DefaultDeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.DefaultCounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.device.DefaultDeviceApiClient
import com.dortedex.revcoll.infrastructure.fdms.device.VerifyTaxpayerRequest
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.operations.stubs.HealthOperationsImpl
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitBreakerOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.CircuitState
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.resilience.RetryOptions
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The public FDMS calls, through the app's own clients, against the stand-in fiscal server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The stand-in runs on the JDK's TLS, which fails to start with Conscrypt as the first provider.
@ConscryptMode(ConscryptMode.Mode.OFF)
class FdmsStandInTest {

    @Before
    fun startServer() {
        standIn
    }

    private fun publicClient() = ResilientApiClient(HttpClientFactory.createPublicClient(Environment.TEST))

    @Test
    fun verifyTaxpayerReturnsTheSeededTaxpayer() = runBlocking {
        // The second client, used for mTLS elsewhere, is null, since verifyTaxpayer needs only the
        // public one.
        val result = DefaultDeviceApiClient(publicClient(), null)
            .verifyTaxpayer(12345, VerifyTaxpayerRequest("A1B2C3D4", "RC-SN-0001"))

        val taxpayer = (result as Result.Success).value
        assertEquals("Stand-in Trading (Pvt) Ltd", taxpayer.taxpayerName)
        assertEquals("2000123456", taxpayer.taxpayerTin)
        assertEquals("Harare", taxpayer.deviceBranchAddress?.city)
    }

    @Test
    fun verifyTaxpayerWithAWrongActivationKeyFails() = runBlocking {
        val result = DefaultDeviceApiClient(publicClient(), null)
            .verifyTaxpayer(12345, VerifyTaxpayerRequest("WRONGKEY", "RC-SN-0001"))

        val error = (result as Result.Failure).primaryError
        assertEquals("ACTIVATION_KEY_INVALID", error.code)
        // The server's HTTP 422 is kept under metadata "statusCode", alongside the error code.
        assertEquals(422, error.metadata["statusCode"])
    }

    @Test
    fun deviceConfigurationIsCachedWithTheTaxpayersTaxes() = runBlocking {
        // This test builds its own database and closes it at its end.
        val db = memoryDatabase(ApplicationProvider.getApplicationContext())
        // A row with only the id is inserted first; the taxpayer TIN checked below is written into
        // it by getConfig.
        db.deviceStateDao().insert(DeviceStateEntity(deviceId = DEVICE_ID))
        // The stand-in asks for no client certificate, so the public client stands in for the mTLS one.
        val client = publicClient()
        val operations = DefaultDeviceOperations(
            configuration = SdkConfiguration(Environment.TEST, DeviceConfig(DEVICE_ID, "RC-SN-0001"), null, ResilienceOptions.DEFAULT, false),
            apiClient = DefaultDeviceApiClient(client, client),
            certificateService = DefaultCertificateService(),
            certificateStore = FileCertificateStore(ApplicationProvider.getApplicationContext()),
            deviceStateDao = db.deviceStateDao(),
            applicableTaxDao = db.applicableTaxDao(),
            counterManager = DefaultCounterManager(db.deviceStateDao(), db)
        )

        val config = (operations.getConfig() as Result.Success).value

        assertEquals("Stand-in Trading (Pvt) Ltd", config.taxpayerName)
        // Sorted, so the DAO's row order does not matter to the check.
        assertEquals(listOf(1, 2, 3), db.applicableTaxDao().getByDeviceId(DEVICE_ID).map { it.taxId }.sorted())
        assertEquals("2000123456", db.deviceStateDao().getByDeviceId(DEVICE_ID)!!.taxpayerTin)
        db.close()
    }

    @Test
    fun healthCheckReportsAHealthyServer() = runBlocking {
        val status = (HealthOperationsImpl(publicClient()).check() as Result.Success).value
        assertTrue(status.isHealthy)
    }

    @Test
    fun circuitBreakerOpensAfterRepeatedConnectionFailuresUnlessSwitchedOff() = runBlocking {
        // Port 0 binds a free port, and use closes it at once, so connections to it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("fdms.baseUrl", "https://127.0.0.1:$closedPort")
        try {
            // With no retries, each failed call counts as one failure, and a threshold of 3 opens
            // the breaker on the third.
            val options = ResilienceOptions(retry = RetryOptions.NONE, circuitBreaker = CircuitBreakerOptions(failureThreshold = 3))
            val client = ResilientApiClient(HttpClientFactory.createPublicClient(Environment.TEST), options)
            val devices = DefaultDeviceApiClient(client, null)
            val request = VerifyTaxpayerRequest("A1B2C3D4", "RC-SN-0001")

            repeat(3) {
                assertEquals("CONNECTION_FAILED", (devices.verifyTaxpayer(12345, request) as Result.Failure).primaryError.code)
            }
            assertEquals(CircuitState.OPEN, client.getCircuitState())
            // Once open, the breaker answers the fourth call with CIRCUIT_BREAKER_OPEN instead of
            // a connection error.
            assertEquals("CIRCUIT_BREAKER_OPEN", (devices.verifyTaxpayer(12345, request) as Result.Failure).primaryError.code)

            // With the breaker switched off, failures past the default threshold of 5 still reach the server.
            val unguarded = ResilientApiClient(
                HttpClientFactory.createPublicClient(Environment.TEST),
                ResilienceOptionsBuilder().apply { maxRetries = 0; circuitBreakerEnabled = false }.build()
            )
            // All six come back as CONNECTION_FAILED, so no breaker cut in.
            repeat(6) {
                assertEquals("CONNECTION_FAILED", (DefaultDeviceApiClient(unguarded, null).verifyTaxpayer(12345, request) as Result.Failure).primaryError.code)
            }
        } finally {
            // Restored even when an assertion fails, so later tests reach the server again.
            System.setProperty("fdms.baseUrl", standIn.url)
        }
    }
}
