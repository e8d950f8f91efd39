/*
 * Checks that the worker factory in the app's real WorkManager configuration, built from its
 * dependency graph, can create every listed worker class by name. Workers are only constructed,
 * never run, so the parameters only need to be valid enough to build one.
 */
package com.dortedex.revcoll.infrastructure.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dortedex.revcoll.App
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.DeviceFiscalStateSyncWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.FdmsPingWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.FdmsRefreshWorker
import com.dortedex.revcoll.infrastructure.fdms.sync.FiscalEventSyncWorker
import com.dortedex.revcoll.infrastructure.printing.queue.PrintQueueWorker
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** WorkManager's worker factory as the app configures it, from the app's own component. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HiltWorkerFactoryTest {

    @Test
    fun theAppsGraphCreatesEveryWorker() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // No application override in @Config here, so Robolectric starts the manifest's App and
        // this is the configuration WorkManager would be given.
        val factory = app.workManagerConfiguration.workerFactory
        val direct = Executor { it.run() }
        // Empty input, run attempt 0 and generation 0, every executor runs inline, and the
        // progress and foreground updaters return futures that never complete, which is enough
        // since no worker is started.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.Default, WorkManagerTaskExecutor(direct), factory,
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
        )
        // Ten worker classes; the assertion message is the class name, so a failure names the
        // worker the factory could not build or built as another type.
        listOf(
            TransactionSyncWorker::class.java, MasterDataSyncWorker::class.java, AccountPaymentSyncWorker::class.java,
            FdmsRefreshWorker::class.java, FdmsOutboxWorker::class.java, ApiSyncWorker::class.java,
            FdmsPingWorker::class.java, PrintQueueWorker::class.java, FiscalEventSyncWorker::class.java,
            DeviceFiscalStateSyncWorker::class.java
        ).forEach { worker ->
            assertTrue(worker.name, worker.isInstance(factory.createWorker(app, worker.name, params)))
        }
    }
}
