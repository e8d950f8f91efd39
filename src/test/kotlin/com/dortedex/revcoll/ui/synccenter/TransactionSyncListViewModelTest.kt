/*
 * Walks one sale through TransactionSyncListViewModel and the bench's WorkManager. A first SyncAll
 * against a shift not yet started leaves the sale STRANDED. After the shift starts, RetryStranded
 * resets it to PENDING and queues background work, and a second SyncAll uploads it. Success
 * messages are dismissed between steps so each wait sees the newest one.
 */
package com.dortedex.revcoll.ui.synccenter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorker
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncListUiEvent
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The transaction sync list: a sale the backend refuses is stranded, then retried and uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionSyncListViewModelTest {
    private val bench = SyncBench(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = bench.close()

    @Test
    fun aRefusedSaleIsStrandedAndUploadedOnRetry() {
        bench.logIn()
        bench.loadShifts()
        val sale = bench.storeSale()
        // Kept in a local so its unique work can be inspected after the retry.
        val workManager = bench.workManager()
        val vm = TransactionSyncListViewModel(
            bench.db.transactionSuspendDao(), bench.outbox, ApiSyncWorkScheduler(workManager), bench.io
        )

        // Shift 5001 is not started on the backend, which refuses the sale as invalid.
        vm.onEvent(TransactionSyncListUiEvent.SyncAll)
        awaitMain { vm.uiState.value.successMessage != null }
        assertEquals("STRANDED", bench.apiSyncStatus(sale))
        awaitMain { vm.uiState.value.strandedCount == 1 }
        vm.onEvent(TransactionSyncListUiEvent.DismissSuccess)

        bench.startShift()
        // result.get() blocks until all earlier work is cancelled, so an ENQUEUED entry found
        // below can only come from the retry.
        workManager.cancelAllWork().result.get()
        vm.onEvent(TransactionSyncListUiEvent.RetryStranded)
        awaitMain { vm.uiState.value.successMessage != null }
        assertEquals("Reset 1 stranded transactions for retry", vm.uiState.value.successMessage)
        assertEquals("PENDING", bench.apiSyncStatus(sale))
        // The retry queues a new background pass.
        val apiSync = workManager.getWorkInfosForUniqueWork(ApiSyncWorker.WORK_NAME).get()
        // any is used because cancelled entries under the same name may still be listed.
        assertTrue(apiSync.any { it.state == WorkInfo.State.ENQUEUED })

        vm.onEvent(TransactionSyncListUiEvent.DismissSuccess)
        vm.onEvent(TransactionSyncListUiEvent.SyncAll)
        awaitMain { vm.uiState.value.syncedCount == 1 }
        assertEquals("SYNCED", bench.apiSyncStatus(sale))
    }
}
