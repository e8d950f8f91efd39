/*
 * Drives HomeViewModel's shift pane and admin dialog on an AppGraph whose auth API accepts fixed
 * test accounts. setUp signs in as marshal1 and stores the tenant, token and user before the view
 * model is created. Each test sends events and then polls uiState with awaitMain, because the view
 * model finishes its work asynchronously. startShift is the shared starting point of both shift
 * tests: it opens the next available shift and returns its id.
 */
package com.dortedex.revcoll.ui.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.ui.AppGraph
import com.dortedex.revcoll.ui.awaitMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home screen's shift pane for a signed-in marshal against the stand-in backend: opening a
 * shift, its metrics, closing it, and cancelling one with supervisor credentials.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {

    private lateinit var graph: AppGraph
    private lateinit var vm: HomeViewModel

    @Before
    fun setUp() {
        graph = AppGraph(ApplicationProvider.getApplicationContext())
        runBlocking {
            // The tenant is stored before logging in, and the login command names the same tenant.
            graph.store.setTenantId("demo-tenant")
            val login = graph.authApi.login(LoginPosUserCommand("marshal1", "Marshal#2026", "demo-tenant", "device-1"))
            // body()!! makes setUp fail at once if the login is refused, so no test runs without a
            // token.
            graph.store.saveApiToken(login.body()!!.accessToken)
            graph.store.setLoggedInUserCredentials(101, "marshal1", "Marshal")
        }
        // The view model is built only after the store holds the token and user, so its first load
        // sees a signed-in marshal.
        vm = graph.homeViewModel()
    }

    @After
    fun tearDown() = graph.close()

    private fun startShift(): Long {
        // Waits for the shift list to load before reading nextAvailableShift, which would
        // otherwise still be null and fail the !!.
        awaitMain { vm.uiState.value.availableShifts.isNotEmpty() }
        val shiftId = vm.uiState.value.nextAvailableShift!!.shiftId
        vm.onEvent(HomeUiEvent.StartShiftClicked(shiftId))
        // Returns only when the view model reports this same shift as active.
        awaitMain { vm.uiState.value.activeShift?.shiftId == shiftId }
        return shiftId
    }

    @Test
    fun openedShiftShowsWithItsMetricsAndCloses() {
        val shiftId = startShift()
        // Metrics load separately from the shift itself. A shift just opened has no sales, so the
        // count is 0 and the total is 0.0.
        awaitMain { !vm.uiState.value.isMetricsLoading }
        assertEquals(0, vm.uiState.value.transactionCount)
        assertEquals(0.0, vm.uiState.value.todaysSales, 0.0)

        vm.onEvent(HomeUiEvent.ConfirmCloseShift(shiftId))
        // Waits for the shift to be cleared and for the closing flag to drop, so the store check
        // below reads the settled state.
        awaitMain { vm.uiState.value.activeShift == null && !vm.uiState.value.isClosingShift }
        assertFalse(runBlocking { graph.store.checkForActiveShift() })
    }

    @Test
    fun cancellingAShiftNeedsSupervisorCredentials() {
        val shiftId = startShift()

        // A marshal account is refused with supervisor_account_required, and the shift stays
        // active.
        vm.onEvent(HomeUiEvent.ConfirmCancelShift(shiftId, "marshal1", "Marshal#2026", "Opened by mistake", null))
        awaitMain { vm.uiState.value.shiftError != null }
        assertEquals(R.string.supervisor_account_required, vm.uiState.value.shiftError)
        assertEquals(shiftId, vm.uiState.value.activeShift?.shiftId)

        // The same request with supervisor credentials goes through and clears the active shift.
        vm.onEvent(HomeUiEvent.ConfirmCancelShift(shiftId, "supervisor1", "Super#2026", "Opened by mistake", null))
        awaitMain { vm.uiState.value.activeShift == null && !vm.uiState.value.isCancellingShift }
        assertFalse(runBlocking { graph.store.checkForActiveShift() })
    }

    @Test
    fun adminDialogOpensSettingsForAnAdministratorOnly() {
        vm.onEvent(HomeUiEvent.SettingsClicked)
        awaitMain { vm.uiState.value.showAdminAuthDialog }
        vm.onEvent(HomeUiEvent.AdminAuthUsernameChanged("marshal1"))
        vm.onEvent(HomeUiEvent.AdminAuthPasswordChanged("Marshal#2026"))
        vm.onEvent(HomeUiEvent.AdminAuthenticateClicked)
        awaitMain { vm.uiState.value.adminAuthError != null }
        // Here the error is a plain string, whereas shiftError holds a string resource id.
        assertEquals("Administrator account required", vm.uiState.value.adminAuthError)

        vm.onEvent(HomeUiEvent.AdminAuthUsernameChanged("admin1"))
        vm.onEvent(HomeUiEvent.AdminAuthPasswordChanged("Admin#2026"))
        vm.onEvent(HomeUiEvent.AdminAuthenticateClicked)
        // NavigateToSettings arrives on uiEvents, not in uiState. The 10-second timeout on first()
        // makes the test fail instead of hanging if the event never comes.
        assertEquals(HomeUiEvent.NavigateToSettings, runBlocking { withTimeout(10_000) { vm.uiEvents.first() } })
        // Read straight after the event arrives, so the dialog must already be hidden by the time
        // navigation is emitted.
        assertFalse(vm.uiState.value.showAdminAuthDialog)
    }
}
