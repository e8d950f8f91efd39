/*
 * Robolectric tests of App's own start-up. The first, on a fresh install, expects the sync and
 * fdms_validation notification channels and a view-model factory from the app's component, then
 * waits for the Setup incomplete log and finds no live master_data_periodic_sync work. The second
 * stores a device state with a closed fiscal day and marks setup complete, runs onCreate again,
 * and expects the fiscal day monitor to report Closed and exactly one live entry each for the
 * master-data and account-payment unique work. Results are awaited by polling the App log tag and
 * the monitor state.
 */
package com.dortedex.revcoll

import android.app.NotificationManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.SetupStateManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.sync.AccountPaymentSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The application's own start: its graph, its channels and the sync it schedules once setup is done. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls condition every 20 ms for up to 15 s; once the deadline has passed, check throws
     * IllegalStateException carrying what.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { what }
            Thread.sleep(20)
        }
    }

    private fun waitForLog(text: String) =
        waitUntil("no log '$text'") { ShadowLog.getLogsForTag("App").any { it.msg.contains(text) } }

    /**
     * Cancelled entries are dropped, so a name counts only while live work remains under it; get
     * blocks until WorkManager answers.
     */
    private fun scheduled(name: String) =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().filter { it.state != WorkInfo.State.CANCELLED }

    @Test
    fun firstStartBuildsTheGraphAndChannelsButSchedulesNoSync() {
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel("sync"))
        assertNotNull(notifications.getNotificationChannel("fdms_validation"))
        assertNotNull(app.appComponent?.viewModelFactory())
        waitForLog("Setup incomplete")
        assertTrue(scheduled("master_data_periodic_sync").isEmpty())
    }

    @Test
    fun aStartAfterSetupWatchesTheFiscalDayAndSchedulesMasterDataAndAccountPaymentSync() {
        runBlocking {
            val db = Room.databaseBuilder(app, ApplicationDatabase::class.java, "revcoll_database").build()
            // fiscalDayOpen = false is what the monitor is later expected to report as
            // FiscalDayTimeState.Closed.
            db.deviceStateDao().insert(DeviceStateEntity(deviceId = "12345", fiscalDayOpen = false))
            db.close()
            val setup = SetupStateManager(app.appComponent!!.dataStoreManager())
            setup.markStepComplete(SetupStateManager.SetupStep.API_CONFIGURATION)
            setup.markStepComplete(SetupStateManager.SetupStep.COMPLETE)
        }
        // Robolectric created the application before the state above was written; this second
        // onCreate runs start-up against it.
        app.onCreate()
        waitForLog("Automatic sync scheduling complete")
        val monitor = app.appComponent!!.fiscalDayTimeMonitor()
        waitUntil("the monitor never read the stored day") { monitor.timeState.value == FiscalDayTimeState.Closed }
        assertEquals(1, scheduled("master_data_periodic_sync").size)
        assertEquals(1, scheduled(AccountPaymentSyncWorker.WORK_NAME).size)
    }
}
