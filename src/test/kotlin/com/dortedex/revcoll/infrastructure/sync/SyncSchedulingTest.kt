/*
 * Checks WorkManager scheduling of transaction sync and master-data sync against a real
 * WorkManager runtime backed by an in-memory database. Each test installs a fresh WorkManagerImpl
 * as the process-wide delegate beforehand and removes it afterwards, so getInstance in both the
 * code under test and the queries here sees the same instance. Work is read back by unique name,
 * and single() on the results is what shows that repeated calls add no duplicates.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.infrastructure.DataStoreManager
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncSchedulingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // WorkManager's own runtime with every task run on the calling thread.
        val direct = Executor { it.run() }
        val configuration = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        // Wraps the inline executor so WorkManager's serial background tasks also run on the
        // calling thread.
        val taskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
        // The in-memory test database, which may be queried from the test thread.
        val database = WorkDatabase.create(context, taskExecutor.serialTaskExecutor, configuration.clock, true)
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, taskExecutor, database))
    }

    /**
     * Clearing the delegate keeps one test's database and enqueued work from carrying into the
     * next.
     */
    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    /**
     * Blocks until the query for all work under this unique name completes.
     */
    private fun uniqueWork(name: String): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    @Test
    fun transactionSyncIsEnqueuedOnceUntilCancelled() {
        val manager = SyncConstraintManager(context)
        manager.enqueueSync()
        // The second call must not add a second work item under the same name; single() below
        // fails if it does.
        manager.enqueueSync()

        val work = uniqueWork("transaction_sync").single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Transaction sync may run on any network connection, metered or not.
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)

        manager.cancelSync()
        // Cancelling keeps the work record under its name, now in CANCELLED state.
        assertEquals(WorkInfo.State.CANCELLED, uniqueWork("transaction_sync").single().state)
    }

    @Test
    fun masterDataSyncIsScheduledPeriodicallyAndOnceOnAStaleStart() {
        val scheduler = SyncScheduler(
            context,
            SyncTimestampManager(context, DataStoreManager(context)),
            SyncPreferences(context)
        )
        // With requireUnmeteredNetwork, the periodic work asks for an unmetered network rather
        // than any connection.
        scheduler.schedulePeriodicSync(intervalHours = 12, requireUnmeteredNetwork = true)
        val periodic = uniqueWork("master_data_periodic_sync").single()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.state)
        // 12 hours is 43,200,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(12), periodic.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.UNMETERED, periodic.constraints.requiredNetworkType)

        // Never synced: the startup check enqueues one one-time run, a second check adds none.
        scheduler.checkStartupSync()
        scheduler.checkStartupSync()
        val oneTime = uniqueWork("master_data_onetime_sync").single()
        assertEquals(WorkInfo.State.ENQUEUED, oneTime.state)
        // The startup one-time run needs only a connection, unlike the unmetered periodic run
        // above.
        assertEquals(NetworkType.CONNECTED, oneTime.constraints.requiredNetworkType)

        scheduler.cancelAllSync()
        // Only the periodic work is checked here after everything is cancelled.
        assertEquals(WorkInfo.State.CANCELLED, uniqueWork("master_data_periodic_sync").single().state)
    }

    @Test
    fun freshMasterDataSkipsTheStartupSync() {
        val timestamps = SyncTimestampManager(context, DataStoreManager(context))
        // Marking every master-data type as synced just now is what makes the startup check treat
        // the data as fresh.
        timestamps.updateAllMasterDataSync(System.currentTimeMillis())
        SyncScheduler(context, timestamps, SyncPreferences(context)).checkStartupSync()
        // Empty rather than cancelled: nothing was ever enqueued under the one-time name.
        assertTrue(uniqueWork("master_data_onetime_sync").isEmpty())
    }
}
