/*
 * Tests the fiscal-day history view model over an in-memory database. Each test builds a fresh
 * view model from the database's device-state, history and transaction DAOs, then polls its UI
 * state with awaitMain until the wanted value appears. Rows are stored before the view model is
 * made, except in the refresh test. There the rows are stored after the first load has failed, and
 * the Refresh event makes the view model read them again.
 */
package com.dortedex.revcoll.ui.fdms.history

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.fdms.DEVICE_ID
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import com.dortedex.revcoll.infrastructure.fdms.registerDevice
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.fdms.FiscalDayHistoryStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FiscalDayHistoryViewModelTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty in-memory
     * database, closed after the test.
     */
    private val db = memoryDatabase(ApplicationProvider.getApplicationContext())

    @After
    fun close() = db.close()

    /**
     * The view model loads on its own, since the error test sends no event before it waits. Rows
     * must therefore be stored before this is called, or a Refresh must follow.
     */
    private fun viewModel() = FiscalDayHistoryViewModel(
        db.deviceStateDao(), db.fiscalDayHistoryDao(), db.transactionSuspendDao(), Dispatchers.IO
    )

    @Test
    fun storedDaysAreListedAndSelectable() {
        runBlocking {
            registerDevice(db)
            // Day 2 gets a closed status, 7 receipts and 45,000 in sales. Day 3 has only a date
            // and one timestamp, and the view model shows it as OPEN.
            db.fiscalDayHistoryDao().insertAll(
                listOf(
                    FiscalDayHistoryEntity(DEVICE_ID, 2, "2026-12-15", 1_000L, 2_000L, "CLOSED", receiptCount = 7, totalSalesCents = 45_000),
                    FiscalDayHistoryEntity(DEVICE_ID, 3, "2026-12-16", 3_000L),
                )
            )
        }
        val vm = viewModel()
        awaitMain { vm.uiState.value.fiscalDayHistory.size == 2 }
        val days = vm.uiState.value.fiscalDayHistory.associateBy { it.fiscalDayNumber }
        assertEquals(FiscalDayHistoryStatus.CLOSED, days.getValue(2).status)
        // The stored totalSalesCents of 45_000 comes back unchanged as totalRevenue 45_000L.
        assertEquals(7 to 45_000L, days.getValue(2).receiptCount to days.getValue(2).totalRevenue)
        assertEquals(FiscalDayHistoryStatus.OPEN, days.getValue(3).status)

        // Selection is by fiscal day number, and it fills the details with that day's stored date.
        vm.onEvent(FiscalDayHistoryUiEvent.SelectFiscalDay(2))
        awaitMain { vm.uiState.value.selectedFiscalDayDetails != null }
        assertEquals("2026-12-15", vm.uiState.value.selectedFiscalDayDetails!!.date)
    }

    @Test
    fun noRegisteredDeviceShowsError() {
        val vm = viewModel()
        awaitMain { !vm.uiState.value.isLoading }
        assertEquals("No device registered", vm.uiState.value.error)
    }

    @Test
    fun refreshAfterTheDeviceIsRegisteredLoadsTheHistory() {
        val vm = viewModel()
        // Waiting for the error makes sure the first load has finished while no device exists yet.
        awaitMain { vm.uiState.value.error == "No device registered" }
        runBlocking {
            registerDevice(db)
            db.fiscalDayHistoryDao().insertAll(listOf(FiscalDayHistoryEntity(DEVICE_ID, 3, "2026-12-16", 3_000L)))
        }
        // Refresh reads the database again, so the newly stored day appears and the error is
        // cleared.
        vm.onEvent(FiscalDayHistoryUiEvent.Refresh)
        awaitMain { vm.uiState.value.fiscalDayHistory.size == 1 }
        assertEquals(null, vm.uiState.value.error)
    }
}
