/*
 * Drives GetFdmsReadinessUseCase against an in-memory Room database, writing device state and
 * applicable tax rows and reading back which FdmsReadiness case comes out. Each test starts from
 * an empty database built in setUp and closed in tearDown. The device helper writes one row for
 * device "321", and the tests vary its certificate expiry, sync flag and taxpayer. Together they
 * map stored state to Ready, NotConfigured, ReadyWithWarning, CertificateExpired and
 * ConnectionFailed.
 */
package com.dortedex.revcoll.domain.usecases

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The readiness states App reads at start-up, from the stored device state and taxes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetFdmsReadinessUseCaseTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var db: ApplicationDatabase
    private lateinit var useCase: GetFdmsReadinessUseCase

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the runBlocking tests call the DAOs on the test thread. A
        // new in-memory database for each test keeps rows from leaking between tests.
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        val store = DataStoreManager(context)
        // No SDK is wired, so a configuration check can only fail.
        useCase = GetFdmsReadinessUseCase(
            db.deviceStateDao(), db.applicableTaxDao(), store, ValidateFdmsConfigurationUseCase(store, null)
        )
    }

    @After
    fun tearDown() = db.close()

    private fun device(validTill: Instant, synced: Boolean = true, taxpayer: String = "Seller Ltd") = runBlocking {
        db.deviceStateDao().insert(
            DeviceStateEntity(
                deviceId = "321", taxpayerName = taxpayer, taxpayerTin = if (taxpayer.isBlank()) "" else "1000123",
                certificateValidTill = validTill.toString(), configSyncedSuccessfully = synced,
                lastSyncTimestamp = System.currentTimeMillis()
            )
        )
    }

    /**
     * Read from the clock when the test instance is built, so the certificate is always about a
     * year from expiry when the test runs.
     */
    private val inAYear = Instant.now().plus(365, ChronoUnit.DAYS)

    @Test
    fun aRegisteredSyncedDeviceWithTaxesIsReady() = runBlocking {
        device(inAYear)
        db.applicableTaxDao().insertAll(listOf(ApplicableTaxEntity("321", 1, "A", "Standard", 15.0)))

        val ready = useCase.getReadiness() as FdmsReadiness.Ready
        assertEquals("1000123", ready.tin)
        assertEquals(1, ready.taxCount)
        assertTrue(ready.isOperational)
    }

    @Test
    fun readinessFollowsTheDeviceState() = runBlocking {
        // With no device row at all, the result is NotConfigured.
        assertEquals(FdmsReadiness.NotConfigured, useCase.getReadiness())

        device(inAYear)
        // A device with no tax rows is still operational but carries the NO_TAX_CODES warning.
        val warned = useCase.getReadiness() as FdmsReadiness.ReadyWithWarning
        assertEquals(FdmsReadiness.WarningType.NO_TAX_CODES, warned.warningType)
        assertTrue(warned.isOperational)

        // Deleting first leaves exactly one row for "321", whatever conflict strategy the insert
        // uses.
        db.deviceStateDao().delete("321")
        device(Instant.now().minus(1, ChronoUnit.DAYS))
        assertTrue(useCase.getReadiness() is FdmsReadiness.CertificateExpired)
    }

    @Test
    fun anUnsyncedDeviceThatCannotBeValidatedHasFailedToConnect() = runBlocking {
        device(inAYear, synced = false, taxpayer = "")

        // An unsynced device with no taxpayer cannot pass the configuration check here. The result
        // is ConnectionFailed in the DEVICE_ERROR category.
        val failed = useCase.getReadiness() as FdmsReadiness.ConnectionFailed
        assertEquals(FdmsReadiness.ErrorCategory.DEVICE_ERROR, failed.errorCategory)
        assertTrue(!failed.isOperational)
    }
}
