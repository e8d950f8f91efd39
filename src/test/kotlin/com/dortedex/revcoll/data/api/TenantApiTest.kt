/*
 * Drives the app's Retrofit services against a TenantBackend started over TLS for each test, using
 * the OkHttp client, Gson and base URL that NetworkModule builds. setUp makes the JVM trust the
 * backend's self-signed certificate, saves the backend URL into DataStoreManager and then builds
 * Retrofit from that store. tearDown stops the backend and restores the earlier trust settings.
 * Most tests call signIn to store a token, then check backend rules through the services: paging,
 * 304 and 409 answers, problem details turned into ApiException, duplicate detection and job
 * polling.
 */
package com.dortedex.revcoll.data.api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.dto.CreatePosTransactionRequest
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.PosPaymentDetail
import com.dortedex.revcoll.data.api.dto.PosTransactionItem
import com.dortedex.revcoll.data.api.dto.PosTransactionItemTax
import com.dortedex.revcoll.data.api.dto.PosTransactionItemUom
import com.dortedex.revcoll.data.api.dto.BulkAccountPaymentRequest
import com.dortedex.revcoll.data.api.dto.QueueBulkAccountPaymentsRequest
import com.dortedex.revcoll.data.api.dto.ShiftStatus
import com.dortedex.revcoll.data.api.exceptions.ApiException
import com.dortedex.revcoll.data.api.interceptors.UnauthorizedException
import com.dortedex.revcoll.data.api.services.FiscalDayEventDto
import com.dortedex.revcoll.data.api.services.PostFiscalEventsRequest
import com.dortedex.revcoll.data.api.services.PutDeviceFiscalStateBody
import com.dortedex.revcoll.data.api.utils.ErrorResponseParser
import com.dortedex.revcoll.di.NetworkModule
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.backend.SelfSignedCertificate
import stubs.backend.TenantBackend

/**
 * The Retrofit services through NetworkModule's own client and base URL, against the stand-in tenant backend
 * (stubs/backend) started here on a free port and reached through the key_api_base_url setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TenantApiTest {

    private lateinit var backend: TenantBackend
    private lateinit var store: DataStoreManager
    private lateinit var retrofit: Retrofit
    private val module = NetworkModule()
    /**
     * Shared by the auth interceptor and the 401 test, which unlocks it and expects the
     * interceptor to lock it again.
     */
    private val gatekeeper = SessionGatekeeper()

    // The trust store settings before this test, put back afterwards for the other stand-ins' tests.
    private val trustSettings = listOf("trustStore", "trustStorePassword", "trustStoreType").map { "javax.net.ssl.$it" }
    /**
     * Captured as the instance is built, before setUp changes anything; JUnit builds a new
     * instance for each test. A null value means the property was unset.
     */
    private val trustBefore = trustSettings.associateWith { System.getProperty(it) }

    @Before
    fun setUp(): Unit = runBlocking {
        backend = TenantBackend().start()
        // These three javax.net.ssl properties are JVM-wide, which is why tearDown puts the
        // earlier values back.
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SelfSignedCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val context = ApplicationProvider.getApplicationContext<Context>()
        store = DataStoreManager(context)
        // Saved before provideApiBaseUrl(store) is called below, which takes the base URL from
        // this setting.
        store.saveApiBaseUrl(backend.url)
        // The same pieces the app's graph passes in: an auth interceptor over the stored token and
        // the gatekeeper, logging, error handling and telemetry.
        val client = module.provideOkHttpClient(
            module.provideAuthInterceptor(AuthTokenSwapper(store), gatekeeper),
            module.provideApiLoggingInterceptor(),
            module.provideErrorHandlingInterceptor(),
            RevcollTelemetry(context),
        )
        retrofit = module.provideRetrofit(client, module.provideGson(), module.provideApiBaseUrl(store))
    }

    @After
    fun tearDown() {
        backend.stop()
        // Unset properties are cleared rather than set, since System.setProperty rejects a null
        // value.
        trustBefore.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    /**
     * The default credentials are a marshal the backend knows; the token is saved so that later
     * calls pass the auth interceptor.
     */
    private suspend fun signIn(username: String = "marshal1", password: String = "Marshal#2026") {
        val result = module.provideAuthApiService(retrofit)
            .login(LoginPosUserCommand(username, password, "demo-tenant", "device-1")).body()!!
        store.saveApiToken(result.accessToken)
    }

    /**
     * Returns the exception the block throws, or fails the test if the block completes; the throw
     * after fail is there because Kotlin sees fail as returning normally.
     */
    private suspend fun failure(block: suspend () -> Unit): Exception {
        try {
            block()
        } catch (e: Exception) {
            return e
        }
        fail("expected the call to fail")
        throw AssertionError()
    }

    @Test
    fun signedInMarshalSyncsConfigurationInventoryAndCustomers() = runBlocking {
        val login = module.provideAuthApiService(retrofit)
            .login(LoginPosUserCommand("marshal1", "Marshal#2026", "demo-tenant", "device-1"))
        assertEquals("MARSHAL", login.body()!!.user.role.name)
        store.saveApiToken(login.body()!!.accessToken)

        val configurations = module.provideConfigurationApiService(retrofit)
        val config = configurations.getConfigurations(marshalId = 101).body()!!.value
        assertEquals("Demo Revenue Collections", config.configurationPackage.companyInfo.companyName)
        assertEquals(listOf("VAT", "ZERO"), config.configurationPackage.taxes.map { it.taxCode })
        assertNull(config.configurationPackage.currencies.first().rateHistory)
        // Sending back the version just received yields 304, so the configuration is not sent
        // again.
        assertEquals(304, configurations.getConfigurations(configurationVersion = config.version).code())

        val inventory = module.provideInventoryApiService(retrofit)
        // Six items at four per page give two pages; page 2 holds the last two codes.
        val first = inventory.getMarshalInventory(101, pageSize = 4).body()!!.value
        val second = inventory.getMarshalInventory(101, page = 2, pageSize = 4).body()!!.value
        assertEquals(6, first.totalItems)
        assertEquals(2, first.totalPages)
        assertEquals(listOf("CLAMP", "ADV-BOARD"), second.inventoryItems.map { it.productCode })

        val customers = module.provideCustomerApiService(retrofit).getCustomers(searchTerm = "sunrise").body()!!.value
        assertEquals(listOf("ACC-9002"), customers.customers.map { it.customerNumber })
        assertEquals("CREDIT", customers.customers.single().customerType?.customerTypeName)
    }

    @Test
    fun tokenRulesRefuseBeforeSendingAndExpireTheSessionOn401() = runBlocking {
        val inventory = module.provideInventoryApiService(retrofit)
        // With no token stored, the interceptor refuses before sending; the error reaches the
        // caller as NetworkException wrapping UnauthorizedException.
        val refused = failure { inventory.getMarshalInventory(101) }
        assertTrue(refused is ApiException.NetworkException)
        assertEquals("No authentication token available", (refused.cause as UnauthorizedException).message)

        store.saveApiToken("token-the-backend-never-issued")
        gatekeeper.unlockSession()
        // An unknown token draws a 401, which locks the unlocked session but leaves the token in
        // the store.
        val expired = failure { inventory.getMarshalInventory(101) }
        assertTrue(expired.cause is UnauthorizedException)
        assertFalse(gatekeeper.isSessionActive.value)
        assertEquals("token-the-backend-never-issued", store.getApiToken())
    }

    @Test
    fun problemDetailsBecomeApiExceptionsOrReadableMessages() = runBlocking {
        signIn()
        // Marshal 999 is unknown; the 404 surfaces as NotFoundException carrying the backend's
        // message.
        val notFound = failure { module.provideInventoryApiService(retrofit).getMarshalInventory(999) }
        assertTrue(notFound is ApiException.NotFoundException)
        assertEquals("Marshal 999 not found", notFound.message)

        // This call hands back the Response, so the 400 is read from it instead of being thrown,
        // and ErrorResponseParser turns its body into readable text.
        val invalid = module.provideShiftApiService(retrofit).cancelShift(5001, cancellationReason = " ")
        assertEquals(400, invalid.code())
        assertEquals("Bad Request: The cancellation reason is required", ErrorResponseParser.extractErrorMessage(invalid))
    }

    @Test
    fun shiftMovesThroughStartCloseAndCancelAndRepeatedTransactionIsDuplicate() = runBlocking {
        signIn()
        val shifts = module.provideShiftApiService(retrofit)
        val transactions = module.provideTransactionApiService(retrofit)
        assertEquals(ShiftStatus.STARTED, shifts.startShift(5001, 101, openingCashAmount = 10.0).body()!!.value.status)
        // A second start of the same shift comes back as a 409 response.
        assertEquals(409, shifts.startShift(5001, 101).code())

        // One line at 5.2 net plus 0.8 tax makes the 6.0 paid in cash; posting this identical
        // request again is the duplicate.
        val sale = CreatePosTransactionRequest(
            clientTransactionId = "tx-1", marshalId = 101, shiftId = 5001, receiptNumber = "REC-1",
            transactionType = "Receipt", totalAmount = 6.0, payments = listOf(PosPaymentDetail("CASH", 6.0)),
            items = listOf(PosTransactionItem("REC-101", "PARK-DAY", "Parking full day", 1,
                listOf(PosTransactionItemUom("EA", 1, "1")), 5.2, 6.0, listOf(PosTransactionItemTax("1", 0.155, 0.8)))),
        )
        val posted = transactions.postTransaction(sale).body()!!.value
        assertEquals(0.8, posted.totalVAT, 1e-9)
        assertEquals(409, transactions.postTransaction(sale).code())

        val closed = shifts.closeShift(5001, 101, closingCashAmount = 15.0).body()!!.value
        assertEquals(6.0, closed.totalSales, 1e-9)
        // Opening cash 10.0 plus cash sales 6.0 expects 16.0; counting 15.0 gives a variance of
        // -1.0.
        assertEquals(-1.0, closed.cashVariance, 1e-9)
        assertEquals("marshal1", shifts.cancelShift(5002, "No cover").body()!!.value.cancelledByUsername)
        // Shift 5001 is already closed, so cancelling it is a conflict.
        assertEquals(409, shifts.cancelShift(5001, "Too late").code())
        val closedShifts = shifts.getMarshalShifts(101, status = ShiftStatus.CLOSED).body()!!.value.shifts
        // Shift 5000 is already closed in the backend's own data, besides the 5001 closed here.
        assertEquals(setOf(5000L, 5001L), closedShifts.map { it.shiftId }.toSet())
        assertEquals(listOf(5002L), shifts.getMarshalShifts(101, status = ShiftStatus.CANCELLED).body()!!
            .value.shifts.map { it.shiftId })
    }

    @Test
    fun queuedPaymentJobReportsItsStatus() = runBlocking {
        signIn()
        // ACC-0000 is the payment expected to fail: both are processed and one fails.
        val payments = listOf(
            BulkAccountPaymentRequest("pay-1", "ACC-9001", 20.0, "CASH", "2026-12-16T08:00:00Z"),
            BulkAccountPaymentRequest("pay-2", "ACC-0000", 5.0, "CASH", "2026-12-16T08:01:00Z"),
        )
        val queued = module.provideAccountPaymentApiService(retrofit)
            .queueBulkAccountPayments(QueueBulkAccountPaymentsRequest(101, 5001, payments)).body()!!.value
        assertEquals(2, queued.paymentCount)

        val jobs = module.provideJobApiService(retrofit)
        var status = jobs.getJobStatus(queued.jobId).body()!!
        // Polls up to 100 more times, sleeping 20 ms after each fetch, until the job reports
        // Completed.
        repeat(100) { if (status.status != "Completed") status = jobs.getJobStatus(queued.jobId).body()!!.also { Thread.sleep(20) } }
        assertEquals("Completed", status.status)
        assertEquals(2, status.processedItems)
        assertEquals(1, status.failedItems)
    }

    @Test
    fun fiscalEventsAreCountedOnceAndStateIsStored() = runBlocking {
        signIn()
        val events = module.provideFiscalEventApiService(retrofit)
        val opened = FiscalDayEventDto(1, 7, "DAY_OPENED", "2026-12-16T06:00:00Z")
        // Day number 0 is rejected while the opened event is accepted; posting that event again is
        // only counted as an ignored duplicate.
        val bad = FiscalDayEventDto(2, 0, "DAY_CLOSED", "2026-12-16T18:00:00Z")
        val first = events.postFiscalEvents(4242, PostFiscalEventsRequest(listOf(opened, bad))).body()!!
        val again = events.postFiscalEvents(4242, PostFiscalEventsRequest(listOf(opened))).body()!!
        assertEquals(1, first.accepted)
        assertEquals(listOf(2L), first.rejected.map { it.clientEventId })
        assertEquals(1, again.duplicatesIgnored)

        // The stored fiscal state echoes the device id from the path.
        val state = module.provideDeviceFiscalStateApiService(retrofit)
            .putFiscalState(4242, PutDeviceFiscalStateBody(currentFiscalDayNo = 7, fiscalDayOpen = true)).body()!!
        assertEquals(4242L, state.fdmsDeviceId)
    }
}
