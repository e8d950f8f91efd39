/*
 * Drives SetupWizardMviViewModel's server step with real DataStoreManager and SetupStateManager
 * instances over the application context. It builds the printer services the constructor needs but
 * never pairs a printer. wizard() waits until the permission list is filled, which marks the end
 * of the view model's initial load. The tests then send events in step order and check both
 * uiState and what the store holds.
 */
package com.dortedex.revcoll.ui.setup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.PermissionsManager
import com.dortedex.revcoll.infrastructure.SetupStateManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.dortedex.revcoll.ui.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first-run wizard's server step: what it refuses, what it stores, and finishing setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SetupWizardMviViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DataStoreManager(context)
    private val setupState = SetupStateManager(store)

    private fun wizard(): SetupWizardMviViewModel {
        val detector = PrinterTypeDetector(context, store)
        val vm = SetupWizardMviViewModel(
            store, setupState, PermissionsManager(context), PrinterDiscoveryService(context, detector),
            PrinterFactory(PrinterZebra(store, context), PrinterEscPos(store, context), store, detector),
            Dispatchers.IO,
        )
        // Events sent before the initial load ends could be overwritten by it, so the wizard is
        // returned only after the permission list has loaded.
        awaitMain { vm.uiState.value.permissionItems.isNotEmpty() }
        return vm
    }

    @Test
    fun serverStepSavesAnHttpsUrlAndTenantThenSetupCompletes() = runBlocking {
        val vm = wizard()
        vm.onEvent(SetupWizardUiEvent.GoToStep(SetupStep.API_SETUP))
        vm.onEvent(SetupWizardUiEvent.ToggleAdvancedSettings)
        vm.onEvent(SetupWizardUiEvent.ApiUrlChanged("https://127.0.0.1:8443/"))
        vm.onEvent(SetupWizardUiEvent.TenantIdChanged("demo-tenant"))
        // NextStep validates and saves the URL and tenant, then moves on. Saving is asynchronous,
        // so the step change is polled.
        vm.onEvent(SetupWizardUiEvent.NextStep)
        awaitMain { vm.uiState.value.currentStep == SetupStep.PRINTER_SETUP }

        // The store holds exactly the typed URL and tenant, read back once the step has changed.
        assertEquals("https://127.0.0.1:8443/", store.getApiBaseUrl())
        assertEquals("demo-tenant", store.getTenantId())

        // Two more NextStep events pass the printer step and the following step with no printer
        // paired.
        vm.onEvent(SetupWizardUiEvent.NextStep)
        vm.onEvent(SetupWizardUiEvent.NextStep)
        // Checked without waiting, so these step changes happen synchronously.
        assertEquals(SetupStep.COMPLETE, vm.uiState.value.currentStep)
        vm.onEvent(SetupWizardUiEvent.CompleteSetup)
        // CompleteSetup persists the completion flag asynchronously, so it is polled.
        awaitMain { runBlocking { setupState.isSetupComplete() } }
    }

    @Test
    fun blankTenantAndHttpUrlAreRefusedWithTheirMessagesAndNothingIsSaved() = runBlocking {
        val vm = wizard()
        vm.onEvent(SetupWizardUiEvent.GoToStep(SetupStep.API_SETUP))
        vm.onEvent(SetupWizardUiEvent.ToggleAdvancedSettings)
        vm.onEvent(SetupWizardUiEvent.ApiUrlChanged("http://127.0.0.1:8443/"))
        // A tenant made only of spaces counts as blank.
        vm.onEvent(SetupWizardUiEvent.TenantIdChanged("  "))
        vm.onEvent(SetupWizardUiEvent.NextStep)

        // Read without waiting: validation errors and the unchanged step are set synchronously on
        // NextStep.
        val state = vm.uiState.value
        assertEquals("Tenant ID is required", context.getString(state.tenantIdError!!))
        assertEquals("Enter a valid https URL", context.getString(state.apiUrlError!!))
        assertEquals(SetupStep.API_SETUP, state.currentStep)
        // The stored tenant still holds the store's initial value, showing the refused step saved
        // nothing.
        assertEquals("", store.getTenantId())
    }
}
