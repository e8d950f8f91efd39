/*
 * Exercises SyncCenterViewModel, which combines the master-data sync with transaction upload
 * through the bench's ApiOutboxProcessor. Each test does its own login and shift setup first, then
 * builds the view model and sends one or two events. It waits on the main thread for uiState
 * messages and checks both the state and the sale's apiSyncStatus in Room.
 */
package com.dortedex.revcoll.ui.synccenter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.home.SyncStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sync center against the stand-in backend: master data pulled and pending sales uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncCenterViewModelTest {
    private val bench = SyncBench(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = bench.close()

    /**
     * The scheduler gets the bench's WorkManager, which has no scheduler, so any background pass
     * it enqueues never runs on its own. Uploads happen only when an event drives the outbox.
     */
    private fun viewModel() = SyncCenterViewModel(
        bench.db.transactionSuspendDao(), bench.outbox, ApiSyncWorkScheduler(bench.workManager()),
        bench.configuration, bench.inventory, bench.customers, bench.shiftManager, bench.store, bench.io
    )

    @Test
    fun syncAllPullsMasterDataAndUploadsThePendingSale() {
        bench.logIn()
        // The shift is started so the backend accepts the sale, whereas a sale in an unstarted
        // shift is refused.
        bench.startShift()
        val sale = bench.storeSale()
        val vm = viewModel()

        vm.onEvent(SyncCenterUiEvent.SyncAllMasterData)
        awaitMain { vm.uiState.value.masterDataState.successMessage != null }
        val master = vm.uiState.value.masterDataState
        assertEquals(
            List(4) { SyncStatus.SUCCESS },
            listOf(master.configurationStatus, master.inventoryStatus, master.customersStatus, master.shiftsStatus)
        )

        vm.onEvent(SyncCenterUiEvent.SyncAllTransactions)
        awaitMain { vm.uiState.value.transactionState.successMessage != null }
        assertEquals("Synced 1 transactions", vm.uiState.value.transactionState.successMessage)
        assertEquals("SYNCED", bench.apiSyncStatus(sale))
        // syncedCount is awaited separately because it may update after the success message.
        awaitMain { vm.uiState.value.transactionState.syncedCount == 1 }
    }

    @Test
    fun anUnchangedConfigurationIsASuccessfulSync() {
        bench.logIn()
        // A prior configuration sync leaves nothing new for the view model's pass, and that pass
        // must still count as a success.
        runBlocking { bench.configuration.syncConfiguration(101L).getOrThrow() }
        val vm = viewModel()
        vm.onEvent(SyncCenterUiEvent.SyncAllMasterData)
        // Either message ends the wait, so a failure is caught by the assertions instead of
        // stalling until the timeout.
        awaitMain { vm.uiState.value.masterDataState.let { it.successMessage != null || it.errorMessage != null } }
        assertEquals(SyncStatus.SUCCESS, vm.uiState.value.masterDataState.configurationStatus)
        assertEquals("All master data synced successfully", vm.uiState.value.masterDataState.successMessage)
    }

    @Test
    fun withAnExpiredSessionNothingIsUploaded() {
        bench.logIn()
        bench.loadShifts()
        val sale = bench.storeSale()
        // Removing the token stands for an expired session, and the sale must stay PENDING.
        runBlocking { bench.store.clearAccessToken() }
        val vm = viewModel()
        vm.onEvent(SyncCenterUiEvent.SyncAllTransactions)
        awaitMain { vm.uiState.value.transactionState.errorMessage != null }
        assertEquals("Token expired - please log in", vm.uiState.value.transactionState.errorMessage)
        assertEquals("PENDING", bench.apiSyncStatus(sale))
    }
}
