package com.dortedex.revcoll.ui.fdms.registration

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.DEVICE_ID
import com.dortedex.revcoll.infrastructure.fdms.DeviceConfig
import com.dortedex.revcoll.infrastructure.fdms.SdkConfiguration
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultCertificateService
import com.dortedex.revcoll.infrastructure.fdms.crypto.EncryptedOrganizationalPasswordProvider
import com.dortedex.revcoll.infrastructure.fdms.crypto.FileCertificateStore
import com.dortedex.revcoll.infrastructure.fdms.device.DefaultDeviceApiClient
import com.dortedex.revcoll.infrastructure.fdms.device.DefaultDeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.http.HttpClientFactory
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.persistence.DefaultCounterManager
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.standIn
import com.dortedex.revcoll.ui.awaitMain
import kotlinx.coroutines.Dispatchers
import okhttp3.internal.platform.Platform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubs.backend.SelfSignedCertificate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DeviceRegistrationViewModelTest {
    /**
     * This context is also used by FileCertificateStore, DataStoreManager and the view model
     * itself.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = memoryDatabase(context)
    /**
     * These are the three standard JSSE trust-store system property names, built by prefixing each
     * suffix.
     */
    private val trustSettings = listOf("trustStore", "trustStorePassword", "trustStoreType").map { "javax.net.ssl.$it" }
    /**
     * The snapshot is taken when the test instance is built, before viewModel() changes anything.
     * Unset properties are recorded as null.
     */
    private val trustBefore = trustSettings.associateWith { System.getProperty(it) }

    @After
    fun close() {
        db.close()
        // Properties that were unset are cleared and the others are restored, so later tests in
        // the same JVM see the original trust settings.
        trustBefore.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    private fun viewModel(): DeviceRegistrationViewModel {
        // The properties are set before the client below is created, so the client is built with
        // them already in place.
        System.setProperty("javax.net.ssl.trustStore", standIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SelfSignedCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // OkHttp picks its TLS platform once per class loader; a test run before this one with
        // Conscrypt on leaves it on Conscrypt, which this test's mode has removed from the providers.
        Platform.resetForTests()
        // One resilient client is passed as both arguments of DefaultDeviceApiClient.
        val client = ResilientApiClient(HttpClientFactory.createPublicClient(Environment.TEST))
        // The configuration names DEVICE_ID with serial RC-SN-0001, the same serial the test types
        // into the wizard.
        val operations = DefaultDeviceOperations(
            configuration = SdkConfiguration(Environment.TEST, DeviceConfig(DEVICE_ID, "RC-SN-0001"), null, ResilienceOptions.DEFAULT, false),
            apiClient = DefaultDeviceApiClient(client, client),
            certificateService = DefaultCertificateService(),
            certificateStore = FileCertificateStore(context),
            deviceStateDao = db.deviceStateDao(),
            applicableTaxDao = db.applicableTaxDao(),
            counterManager = DefaultCounterManager(db.deviceStateDao(), db)
        )
        // The view model gets its own DataStoreManager over the same context and works on
        // Dispatchers.IO.
        return DeviceRegistrationViewModel(
            context, operations, DataStoreManager(context), EncryptedOrganizationalPasswordProvider(),
            db.deviceStateDao(), Dispatchers.IO
        )
    }

    @Test
    fun wizardVerifiesTheTaxpayerAndRegistrationEndsAtTheHiddenStrings() {
        val vm = viewModel()
        vm.onEvent(DeviceRegistrationUiEvent.ModeSelected(RegistrationMode.REGISTER))
        vm.onEvent(DeviceRegistrationUiEvent.ActivationKeyChanged("WRONGKEY"))
        vm.onEvent(DeviceRegistrationUiEvent.SerialNumberChanged("RC-SN-0001"))
        vm.onEvent(DeviceRegistrationUiEvent.NextStep)
        // The key is rejected with an error naming DEVICE_ID, and the wizard stays on CREDENTIALS.
        awaitMain { vm.uiState.value.error != null }
        assertEquals("The activation key is not valid for device $DEVICE_ID", vm.uiState.value.error)
        assertEquals(RegistrationStep.CREDENTIALS, vm.uiState.value.currentStep)

        // Only the key changes; the serial typed earlier is kept. The same NextStep now moves the
        // wizard to VERIFICATION and shows the taxpayer returned by the backend.
        vm.onEvent(DeviceRegistrationUiEvent.ActivationKeyChanged("A1B2C3D4"))
        vm.onEvent(DeviceRegistrationUiEvent.NextStep)
        awaitMain { vm.uiState.value.currentStep == RegistrationStep.VERIFICATION }
        assertEquals("Stand-in Trading (Pvt) Ltd", vm.uiState.value.taxpayerInfo!!.taxpayerName)

        vm.onEvent(DeviceRegistrationUiEvent.CertificatePasswordChanged("Secret#2026"))
        vm.onEvent(DeviceRegistrationUiEvent.ConfirmationChanged(true))
        vm.onEvent(DeviceRegistrationUiEvent.NextStep)
        // The wait needs both the end of loading and an error, so the assertions below read the
        // final state of the registration attempt.
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.error != null }
        // A failed registration leaves the wizard on VERIFICATION.
        assertEquals(RegistrationStep.VERIFICATION, vm.uiState.value.currentStep)
        // The CSR's signature algorithm is a hidden string, so registration ends in its error path.
        assertEquals("Failed to generate CSR: Unsupported key algorithm", vm.uiState.value.error)
    }
}
