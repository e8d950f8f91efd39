/*
 * Drives a six-page first-run setup flow. The outer composable gets its view model from the
 * application's component, collects its state, and wires up permission requests, error snackbars
 * and navigation. The inner content composable draws that state and turns button and field actions
 * into SetupWizardUiEvent values. The current step held in the state decides which page shows: a
 * pager with swiping turned off follows it by animating to stepNumber - 1. Finishing sends
 * CompleteSetup, then opens Login and removes the wizard from the back stack, while the previews
 * render the content with fixed states and no-op callbacks.
 */
package com.dortedex.revcoll.ui.setup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.settings.components.PrinterLanguageDialog
import com.dortedex.revcoll.ui.setup.components.ApiSetupStep
import com.dortedex.revcoll.ui.setup.components.FdmsSetupStep
import com.dortedex.revcoll.ui.setup.components.PermissionsStep
import com.dortedex.revcoll.ui.setup.components.PrinterSetupStep
import com.dortedex.revcoll.ui.setup.components.SetupCompleteStep
import com.dortedex.revcoll.ui.setup.components.SetupNavigationButtons
import com.dortedex.revcoll.ui.setup.components.SetupProgressBar
import com.dortedex.revcoll.ui.setup.components.WelcomeStep
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * Setup Wizard screen - guides new users through initial configuration.
 *
 * Steps:
 * 1. Welcome & Overview
 * 2. Permissions Request
 * 3. API Connection Setup
 * 4. Printer Setup
 * 5. FDMS Registration
 * 6. Completion
 *
 * MVI Pattern:
 * - State: SetupWizardUiState collected from the ViewModel
 * - Intent: User actions via SetupWizardUiEvent
 * - Navigation: Driven by callbacks to the NavController
 */
@Composable
fun SetupWizardScreen(
    navController: NavController,
    viewModel: SetupWizardMviViewModel = run {
        // The default view model is built inside run when the parameter is evaluated, so it can
        // read LocalContext; the cast throws ClassCastException if the application context is not
        // an App.
        val appContext = LocalContext.current.applicationContext
        // A null appComponent raises IllegalStateException instead of falling back to another
        // factory, so callers without an initialized component must pass a view model in
        // explicitly.
        val factory = (appContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
        // viewModel ties the instance to the current ViewModelStoreOwner, so recompositions and
        // configuration changes reuse the same instance and do not call the factory again.
        viewModel<SetupWizardMviViewModel>(factory = factory)
    }
) {
    // Collection pauses while the lifecycle is below STARTED; each read of uiState below
    // recomposes when that part of the state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one host across recompositions, so a snackbar that is showing is not lost.
    val snackbarHostState = remember { SnackbarHostState() }

    // The launcher is registered on every composition; the map it returns, from permission name to
    // granted flag, is passed on whole as PermissionResult.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        viewModel.onEvent(SetupWizardUiEvent.PermissionResult(permissions))
    }

    // Handle error display
    LaunchedEffect(uiState.error) {
        // The effect restarts whenever error changes. showSnackbar suspends until the snackbar
        // closes, so DismissError is sent only afterwards. If a different error arrives meanwhile,
        // the effect is cancelled and restarts with it, while the same string arriving again does
        // not show twice.
        uiState.error?.let { error ->
            snackbarHostState.showSnackbar(error)
            viewModel.onEvent(SetupWizardUiEvent.DismissError)
        }
    }

    // Handle setup complete
    LaunchedEffect(uiState.currentStep, uiState.isCompletingSetup) {
        if (uiState.currentStep == SetupStep.COMPLETE && !uiState.isCompletingSetup) {
        }
    }

    // The content takes only state and callbacks, which is what lets the previews below drive it
    // with no view model.
    SetupWizardScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onRequestPermissions = {
            val permissions = viewModel.getPermissionsToRequest()
            if (permissions.isNotEmpty()) {
                // With an empty list no system dialog opens and no PermissionResult is sent.
                permissionLauncher.launch(permissions)
            }
        },
        onNavigateToDeviceRegistration = {
            navController.navigate(Screen.DeviceRegistration)
        },
        onSetupComplete = {
            viewModel.onEvent(SetupWizardUiEvent.CompleteSetup)
            navController.navigate(Screen.Login) {
                // inclusive removes the wizard entry itself, so Back from Login does not reopen
                // it; navigation happens straight after CompleteSetup is sent, without waiting for
                // any work that event starts.
                popUpTo(Screen.SetupWizard) { inclusive = true }
            }
        },
        snackbarHostState = snackbarHostState
    )
}

/**
 * Stateless body of the wizard: everything shown comes from uiState, and every action leaves
 * through onEvent or one of the three navigation callbacks.
 */
@Composable
fun SetupWizardScreenContent(
    uiState: SetupWizardUiState,
    onEvent: (SetupWizardUiEvent) -> Unit,
    onRequestPermissions: () -> Unit,
    onNavigateToDeviceRegistration: () -> Unit,
    onSetupComplete: () -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // Pages are zero-based, so PERMISSIONS with stepNumber 2 opens page 1. initialPage is read
    // only when the pager state is first created, and the count of 6 must match the branches of
    // the page when below.
    val pagerState = rememberPagerState(
        initialPage = uiState.currentStep.stepNumber - 1
    ) { 6 } // Total of 6 steps

    // Sync pager with current step
    LaunchedEffect(uiState.currentStep) {
        // With swiping off, this is the only thing that moves the pager; the check skips an
        // animation when the page already matches, as on first composition.
        val targetPage = uiState.currentStep.stepNumber - 1
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // The top bar title is formatted from the current step's title, the bottom bar holds the
    // navigation buttons, and the snackbar host shows errors sent from the outer screen.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            RevCollTopAppBar(
                title = stringResource(R.string.setup_wizard_title_step, uiState.currentStep.title)
            )
        },
        bottomBar = {
            SetupNavigationButtons(
                currentStep = uiState.currentStep,
                showBack = uiState.canGoBack,
                canContinue = when (uiState.currentStep) {
                    // Only the permissions and API steps can block Continue; the printer and FDMS
                    // steps always allow moving on.
                    SetupStep.WELCOME -> true
                    SetupStep.PERMISSIONS -> uiState.allPermissionsGranted
                    SetupStep.API_SETUP -> uiState.apiConfigValid
                    SetupStep.PRINTER_SETUP -> true
                    SetupStep.FDMS_SETUP -> true
                    SetupStep.COMPLETE -> true
                },
                isOptionalStepConfigured = when (uiState.currentStep) {
                    // True only when an optional step has actually been done, for example a
                    // printer has been selected; every non-optional step reports false.
                    SetupStep.PRINTER_SETUP -> uiState.selectedPrinter != null
                    SetupStep.FDMS_SETUP -> uiState.fdmsRegistrationComplete
                    else -> false
                },
                isLoading = uiState.isLoading || uiState.isCompletingSetup,
                onBack = { onEvent(SetupWizardUiEvent.PreviousStep) },
                onNext = {
                    when (uiState.currentStep) {
                        // AcknowledgeWelcome is sent before NextStep, so the view model sees the
                        // acknowledgement while still on the welcome step.
                        SetupStep.WELCOME -> {
                            onEvent(SetupWizardUiEvent.AcknowledgeWelcome)
                            onEvent(SetupWizardUiEvent.NextStep)
                        }
                        // On the last step Next does not send NextStep; it runs onSetupComplete,
                        // which the outer screen turns into CompleteSetup plus navigation.
                        SetupStep.COMPLETE -> onSetupComplete()
                        else -> onEvent(SetupWizardUiEvent.NextStep)
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .windowInsetsPadding(WindowInsets.ime)
        ) {
            // Progress indicator
            SetupProgressBar(currentStep = uiState.currentStep)

            // Step content with pager
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = false // Disable swipe, use buttons only
            ) { page ->
                when (page) {
                    // Branch order must follow the steps, because page index equals stepNumber -
                    // 1.
                    0 -> WelcomeStep()

                    // The request goes through a callback instead of an event, because the
                    // permission launcher lives in the outer composable.
                    1 -> PermissionsStep(
                        permissionItems = uiState.permissionItems,
                        allGranted = uiState.allPermissionsGranted,
                        onRequestPermissions = onRequestPermissions
                    )

                    // Both the raw tenant text and the normalized tenantId from state are passed,
                    // so the field can show what was typed next to the value that will be used.
                    2 -> ApiSetupStep(
                        apiUrl = uiState.apiUrl,
                        apiUrlError = uiState.apiUrlError,
                        tenantIdInput = uiState.tenantIdInput,
                        tenantIdNormalized = uiState.tenantId,
                        tenantIdError = uiState.tenantIdError,
                        showAdvancedSettings = uiState.showAdvancedSettings,
                        isTestingConnection = uiState.isTestingConnection,
                        result = uiState.connectionTestResult,
                        onApiUrlChange = { onEvent(SetupWizardUiEvent.ApiUrlChanged(it)) },
                        onTenantIdChange = { onEvent(SetupWizardUiEvent.TenantIdChanged(it)) },
                        onToggleAdvancedSettings = { onEvent(SetupWizardUiEvent.ToggleAdvancedSettings) },
                        onTestConnection = { onEvent(SetupWizardUiEvent.TestConnection) },
                        onImeDone = {
                            if (uiState.apiConfigValid) {
                                // The keyboard's Done key advances only when apiConfigValid is
                                // true, the same rule that gates the Continue button.
                                onEvent(SetupWizardUiEvent.NextStep)
                            }
                        }
                    )

                    // Scanning, selecting and test printing are all sent as events; the list,
                    // selection and progress flags come back through state.
                    3 -> PrinterSetupStep(
                        availablePrinters = uiState.availablePrinters,
                        selectedPrinter = uiState.selectedPrinter,
                        isScanning = uiState.isScanning,
                        isTestPrinting = uiState.isTestPrinting,
                        testPrintSuccess = uiState.testPrintSuccess,
                        onScanPrinters = { onEvent(SetupWizardUiEvent.ScanPrinters) },
                        onSelectPrinter = { onEvent(SetupWizardUiEvent.SelectPrinter(it)) },
                        onTestPrint = { onEvent(SetupWizardUiEvent.TestPrint) }
                    )

                    // Registration happens on a separate screen reached by plain navigate, so the
                    // wizard stays on the back stack and Back returns to this page.
                    4 -> FdmsSetupStep(
                        isRegistered = uiState.fdmsDeviceRegistered,
                        fdmsDeviceId = uiState.fdmsDeviceId,
                        onNavigateToDeviceRegistration = onNavigateToDeviceRegistration
                    )

                    // Final page shows setupSummary from state; leaving it is handled by the
                    // COMPLETE branch of onNext.
                    5 -> SetupCompleteStep(
                        summary = uiState.setupSummary
                    )
                }
            }
        }
    }

    // Language selection dialog
    if (uiState.showLanguageDialog && uiState.pendingPrinter != null) {
        // The null check in the condition above guarantees that this non-null assertion succeeds.
        val pendingPrinter = uiState.pendingPrinter!!
        // Drawn outside the Scaffold, so it overlays the whole wizard. The pending printer is
        // wrapped as a PrinterDevice with its MAC address as the address, and choosing a language
        // sends SelectLanguage while dismissing sends DismissLanguageDialog.
        PrinterLanguageDialog(
            printer = PrinterDiscoveryService.PrinterDevice(
                address = pendingPrinter.macAddress,
                name = pendingPrinter.name,
                detectedLanguage = PrinterLanguage.ZPL,
                isSupported = true
            ),
            onLanguageSelected = { onEvent(SetupWizardUiEvent.SelectLanguage(it)) },
            onDismiss = { onEvent(SetupWizardUiEvent.DismissLanguageDialog) }
        )
    }
}


// ============================================
// PREVIEWS
// ============================================

@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_4")
@Composable
private fun SetupWizardStep1Preview() {
    // Default state, so the pager starts on the welcome page.
    RevCollTheme {
        SetupWizardScreenContent(
            uiState = SetupWizardUiState(),
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(showBackground = true, showSystemUi = true, name = "Permissions Step")
@Composable
private fun SetupWizardStep2Preview() {
    RevCollTheme {
        // Starts on page 1, with the permission list taken from SetupPermissions and
        // allPermissionsGranted left at its default.
        SetupWizardScreenContent(
            uiState = SetupWizardUiState(
                currentStep = SetupStep.PERMISSIONS,
                permissionItems = SetupPermissions.getRequiredPermissions()
            ),
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(showBackground = true, showSystemUi = true, name = "Printer Setup Step")
@Composable
private fun SetupWizardStep3Preview() {
    RevCollTheme {
        // Two printers are listed but none is selected, so isOptionalStepConfigured is false for
        // this page.
        SetupWizardScreenContent(
            uiState = SetupWizardUiState(
                currentStep = SetupStep.PRINTER_SETUP,
                availablePrinters = listOf(
                    PrinterItemState(
                        name = "Zebra ZD420",
                        macAddress = "00:11:22:33:44:55",
                        printerLanguage = PrinterLanguage.ZPL.name
                    ),
                    PrinterItemState(
                        name = "Star mC-Print3",
                        macAddress = "AA:BB:CC:DD:EE:FF",
                        printerLanguage = PrinterLanguage.ESC_POS.name
                    )
                )
            ),
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(showBackground = true, showSystemUi = true, name = "Complete Step")
@Composable
private fun SetupWizardStep7Preview() {
    RevCollTheme {
        // Opens directly on the last page through initialPage; only the fields set here differ
        // from the defaults, and the summary keeps its default value.
        SetupWizardScreenContent(
            uiState = SetupWizardUiState(
                currentStep = SetupStep.COMPLETE,
                apiUrl = "https://api.example.com",
                tenantIdInput = "sample-tenant",
                tenantId = "sample-tenant",
                apiConfigValid = true,
                allPermissionsGranted = true,
                selectedPrinter = PrinterItemState("Zebra", "00:11:22", PrinterLanguage.ZPL.name)
            ),
            onEvent = {},
            onRequestPermissions = {},
            onNavigateToDeviceRegistration = {},
            onSetupComplete = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}
