/*
 * Runs a device registration wizard whose pages and buttons are drawn entirely from a view model's
 * UI state. DeviceRegistrationScreen collects that state, opens the system document picker for
 * certificate files and shows errors in a snackbar. It then hands everything to the stateless
 * DeviceRegistrationScreenContent. That composable derives a page count and a current page from
 * the chosen mode and step, and keeps a hoisted pager on that page. It also picks a top-indicator
 * or sidebar layout by window width, and WizardContent maps each pager page to a step composable.
 * User actions go back only as DeviceRegistrationUiEvent values through onEvent, and leaving the
 * screen is always navigateUp.
 */
package com.dortedex.revcoll.ui.fdms.registration

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.indicators.RevCollCircularProgress
import com.dortedex.revcoll.ui.components.layout.ConstrainedWidthContent
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.fdms.registration.components.CompletionStep
import com.dortedex.revcoll.ui.fdms.registration.components.ConfigSyncStep
import com.dortedex.revcoll.ui.fdms.registration.components.CredentialsStep
import com.dortedex.revcoll.ui.fdms.registration.components.ImportStep
import com.dortedex.revcoll.ui.fdms.registration.components.ModeSelectionStep
import com.dortedex.revcoll.ui.fdms.registration.components.NavigationButtons
import com.dortedex.revcoll.ui.fdms.registration.components.StepIndicator
import com.dortedex.revcoll.ui.fdms.registration.components.VerificationStep
import com.dortedex.revcoll.ui.fdms.registration.components.VerticalStepIndicator
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * Device registration wizard screen.
 */
@Composable
fun DeviceRegistrationScreen(
    navController: NavController,
    model: DeviceRegistrationViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    // The lifecycle-aware collector only collects while the lifecycle is at least STARTED, so
    // state emitted in the background is picked up on return.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Remembered so queued snackbars survive recomposition; the same instance is passed to the
    // content's SnackbarHost and to the error effect below.
    val snackbarHostState = remember { SnackbarHostState() }
    // Captured here because the picker callback runs outside composition and needs a Context to
    // reach the content resolver.
    val context = LocalContext.current

    // File picker launcher
    val filePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let {
            // A null uri means the picker was cancelled, so nothing is sent; otherwise the display
            // name is looked up for the chosen document.
            val fileName = getFileName(context, it)
            // If the name lookup fails, the view model still gets the URI with the fixed fallback
            // name, so selection never fails on a missing display name.
            model.onEvent(DeviceRegistrationUiEvent.PfxFileSelected(it, fileName ?: "certificate.pfx"))
        }
    }

    // Handle errors
    LaunchedEffect(state.error) {
        // Keyed on the error value, so a new error cancels the current effect and starts a fresh
        // one; a null error does nothing.
        state.error?.let { error ->
            snackbarHostState.showSnackbar(error)
            // showSnackbar suspends until the snackbar is dismissed, so DismissError is sent only
            // after it disappears; if the effect is cancelled first, this line is skipped for the
            // old error.
            model.onEvent(DeviceRegistrationUiEvent.DismissError)
        }
    }

    DeviceRegistrationScreenContent(
        uiState = state,
        onEvent = model::onEvent,
        onNavigateBack = { navController.navigateUp() },
        onComplete = { navController.navigateUp() },
        onSelectFile = {
            filePickerLauncher.launch(
                arrayOf(
                    "application/x-pkcs12",
                    "application/pkcs12",
                    "*/*"
                )
            )
        },
        snackbarHostState = snackbarHostState
    )
}

/**
 * Gets the file name from a content URI.
 */
private fun getFileName(context: Context, uri: Uri): String? {
    // Used only to label the chosen file; any exception thrown by the query or the cursor reads is
    // swallowed and becomes null, and the caller then uses its fallback name.
    return try {
        // With a null projection all columns are returned; if the resolver returns no cursor, the
        // safe call yields null, and use closes the cursor on every path.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // The cursor starts before the first row, so it must be moved before any getString
            // call.
            cursor.moveToFirst()
            // getColumnIndex returns -1 when the provider offers no display-name column, which
            // maps to null here.
            if (nameIndex >= 0) cursor.getString(nameIndex) else null
        }
    } catch (e: Exception) {
        // Returning null rather than rethrowing keeps a failed name lookup from aborting the file
        // selection.
        null
    }
}

/**
 * Takes all state as parameters and reports everything through callbacks, which lets the previews
 * below drive it without a view model.
 */
@Composable
fun DeviceRegistrationScreenContent(
    uiState: DeviceRegistrationUiState,
    onEvent: (DeviceRegistrationUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    onComplete: () -> Unit,
    onSelectFile: () -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // Calculate pager page count based on mode
    val pageCount = when (uiState.registrationMode) {
        null -> 1 // Mode selection only
        // Pages 0 to 4 are mode selection, credentials, verification, config sync and completion,
        // matching the page numbers WizardContent renders in REGISTER mode.
        RegistrationMode.REGISTER -> 5 // All steps
        // Pages 0 to 3 are mode selection, file import, config sync and completion.
        RegistrationMode.IMPORT -> 4 // Skip credentials and verification
    }

    // Map current step to pager page
    val currentPage = when (uiState.currentStep) {
        RegistrationStep.MODE_SELECTION -> 0
        // Both first input steps share page 1; WizardContent chooses which one to draw from the
        // mode, not from the step.
        RegistrationStep.CREDENTIALS, RegistrationStep.IMPORT_FILE -> 1
        // Mapped to page 2 regardless of mode; with a null mode that is outside the single-page
        // range and the sync effect below ignores it.
        RegistrationStep.VERIFICATION -> 2
        // Config sync moves because import mode has no verification page: it is page 3 of 5 when
        // registering and page 2 of 4 when importing.
        RegistrationStep.CONFIG_SYNC -> when (uiState.registrationMode) {
            RegistrationMode.REGISTER -> 3
            RegistrationMode.IMPORT -> 2
            null -> 0
        }
        // The last page depends on the count: 4 for REGISTER, 3 for IMPORT and 0 when no mode is
        // set.
        RegistrationStep.COMPLETE -> pageCount - 1
    }

    // The initial page is applied only when this state is first created; the count lambda is read
    // again later, so choosing a mode can grow the pager from 1 to 4 or 5 pages.
    val pagerState = rememberPagerState(initialPage = currentPage) { pageCount }
    val scope = rememberCoroutineScope()

    // Sync pager with current step
    LaunchedEffect(uiState.currentStep, uiState.registrationMode) {
        // The guard skips targets outside the current range. For example, VERIFICATION maps to
        // page 2 even with a null mode, where pageCount is 1. Keys match the two inputs that
        // currentPage is derived from, so every step or mode change re-checks the position.
        // scrollToPage stores the page for the pager's next layout; an animated scroll would move
        // against its last layout, which right after a mode is chosen still has one page (and
        // none while the spinner replaces the pager), and would stay on page 0.
        if (pagerState.currentPage != currentPage && currentPage < pageCount) {
            // This is a suspending call; if the step or mode changes again before it returns, the
            // effect is cancelled and relaunched with the new target page.
            pagerState.scrollToPage(currentPage)
        }
    }

    // Determine if we should show navigation buttons
    // Hidden on MODE_SELECTION and CONFIG_SYNC; shown on all other steps, including COMPLETE
    val showNavigationButtons = uiState.currentStep != RegistrationStep.MODE_SELECTION &&
            uiState.currentStep != RegistrationStep.CONFIG_SYNC

    // Get window size class to determine layout mode
    // COMPACT = horizontal step indicator layout
    // wider = vertical sidebar layout
    val windowSizeClass = rememberWindowSizeClass()
    // Any width class other than COMPACT takes the sidebar branch below.
    val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT

    // The bottom bar is omitted entirely on steps where showNavigationButtons is false, so those
    // steps must offer their own controls.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            RevCollTopAppBar(
                title = stringResource(R.string.fdms_device_registration_title),
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        },
        bottomBar = {
            if (showNavigationButtons) {
                // On COMPLETE the next button is enabled even when canGoNext is false, is shown as
                // the last step and calls onComplete instead of sending NextStep.
                NavigationButtons(
                    showBack = uiState.canGoBack,
                    nextEnabled = uiState.canGoNext || uiState.currentStep == RegistrationStep.COMPLETE,
                    isLastStep = uiState.currentStep == RegistrationStep.COMPLETE,
                    isLoading = uiState.isLoading,
                    onBack = { onEvent(DeviceRegistrationUiEvent.PreviousStep) },
                    onNext = {
                        if (uiState.currentStep == RegistrationStep.COMPLETE) {
                            // Completion is handled by the caller, which navigates up; no event
                            // reaches the view model for this press.
                            onComplete()
                        } else {
                            // Every other forward press is left to the view model, which decides
                            // the next step; the pager then follows through the effect above.
                            onEvent(DeviceRegistrationUiEvent.NextStep)
                        }
                    }
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        if (isCompact) {
            // Compact layout: horizontal step indicator at top
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Show horizontal step indicator
                if (uiState.registrationMode != null) {
                    // The indicator is drawn only after a mode is chosen, since before that the
                    // pager holds just the mode selection page.
                    StepIndicator(
                        currentStep = uiState.currentStep,
                        mode = uiState.registrationMode
                    )
                }

                // While loading, the spinner replaces the pager; because pagerState lives in this
                // composable rather than in WizardContent, the target page is kept across the
                // loading period.
                if (uiState.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        RevCollCircularProgress()
                    }
                } else {
                    // The same pagerState and pageCount are shared by both layouts, so changing
                    // width class keeps the current page.
                    WizardContent(
                        uiState = uiState,
                        pagerState = pagerState,
                        pageCount = pageCount,
                        onEvent = onEvent,
                        onSelectFile = onSelectFile
                    )
                }
            }
        } else {
            // Medium/Expanded layout: vertical sidebar
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Show vertical step indicator on the left
                if (uiState.registrationMode != null) {
                    // The sidebar has a fixed width of 200 dp; the content beside it takes the
                    // remaining width through weight(1f).
                    VerticalStepIndicator(
                        currentStep = uiState.currentStep,
                        mode = uiState.registrationMode,
                        modifier = Modifier
                            .width(200.dp)
                            .fillMaxHeight()
                    )

                    // The divider appears together with the sidebar, so with no mode the wizard
                    // content starts at the left edge.
                    VerticalDivider(
                        color = MaterialTheme.colorScheme.outlineVariant
                    )
                }

                // Wizard content on the right
                if (uiState.isLoading) {
                    // Weighted like the content container so the spinner is centred within the
                    // space right of the sidebar, not the whole screen.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        RevCollCircularProgress()
                    }
                } else {
                    // Use constrained width container
                    ConstrainedWidthContent(
                        maxWidth = 600.dp,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                    ) {
                        // The wizard is given a 600 dp maximum width here, while the compact
                        // layout passes it the full width.
                        WizardContent(
                            uiState = uiState,
                            pagerState = pagerState,
                            pageCount = pageCount,
                            onEvent = onEvent,
                            onSelectFile = onSelectFile
                        )
                    }
                }
            }
        }
    }
}

/**
 * The wizard content with swipeable pages.
 */
@Composable
internal fun WizardContent(
    uiState: DeviceRegistrationUiState,
    pagerState: PagerState,
    pageCount: Int,
    onEvent: (DeviceRegistrationUiEvent) -> Unit,
    onSelectFile: () -> Unit
) {
    // Swipeable pager for wizard steps
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        // Disable swipe - user must use buttons
        userScrollEnabled = false
    ) { page ->
        // Map pager page to actual content based on mode
        when {
            // Page 0 shows mode selection only while the step is MODE_SELECTION; once a mode is
            // set and the step has moved on, page 0 falls into a mode branch below and renders
            // nothing.
            page == 0 && uiState.currentStep == RegistrationStep.MODE_SELECTION -> {
                ModeSelectionStep(
                    selectedEnvironment = uiState.selectedEnvironment,
                    onEnvironmentSelected = { env -> onEvent(DeviceRegistrationUiEvent.EnvironmentSelected(env)) },
                    onModeSelected = { mode -> onEvent(DeviceRegistrationUiEvent.ModeSelected(mode)) }
                )
            }
            // In REGISTER mode the page number alone chooses the content, using the five-page
            // layout; unmatched pages such as 0 render nothing.
            uiState.registrationMode == RegistrationMode.REGISTER -> {
                when (page) {
                    // Every field value and its error resource come from the state, and each edit
                    // is sent back as its own event, so the step holds no values of its own.
                    1 -> {
                        CredentialsStep(
                            activationKey = uiState.activationKey,
                            activationKeyErrorRes = uiState.activationKeyError,
                            serialNumber = uiState.serialNumber,
                            serialNumberErrorRes = uiState.serialNumberError,
                            deviceModelName = uiState.deviceModelName,
                            deviceModelNameErrorRes = uiState.deviceModelNameError,
                            deviceModelVersion = uiState.deviceModelVersion,
                            deviceModelVersionErrorRes = uiState.deviceModelVersionError,
                            onActivationKeyChange = { onEvent(DeviceRegistrationUiEvent.ActivationKeyChanged(it)) },
                            onSerialNumberChange = { onEvent(DeviceRegistrationUiEvent.SerialNumberChanged(it)) },
                            onDeviceModelNameChange = { onEvent(DeviceRegistrationUiEvent.DeviceModelNameChanged(it)) },
                            onDeviceModelVersionChange = { onEvent(DeviceRegistrationUiEvent.DeviceModelVersionChanged(it)) }
                        )
                    }
                    // Password and confirmation edits are sent straight back as events; the step
                    // shows the taxpayer info held in the state.
                    2 -> {
                        VerificationStep(
                            info = uiState.taxpayerInfo,
                            certificatePassword = uiState.certificatePassword,
                            passwordErrorRes = uiState.certificatePasswordError,
                            confirmed = uiState.isConfirmed,
                            onCertificatePasswordChange = { onEvent(DeviceRegistrationUiEvent.CertificatePasswordChanged(it)) },
                            onConfirmationChange = { onEvent(DeviceRegistrationUiEvent.ConfirmationChanged(it)) }
                        )
                    }
                    // onStartSync starts config sync with StartConfigSync, while onRetry sends
                    // RetryConfigSync.
                    3 -> {
                        // deviceId stays null until the state holds a registration summary.
                        ConfigSyncStep(
                            syncStatus = uiState.configSyncStatus,
                            errorMessage = uiState.configSyncError,
                            deviceId = uiState.registrationSummary?.deviceId,
                            onStartSync = { onEvent(DeviceRegistrationUiEvent.StartConfigSync) },
                            onRetry = { onEvent(DeviceRegistrationUiEvent.RetryConfigSync) },
                            onCancel = { onEvent(DeviceRegistrationUiEvent.CancelRegistration) }
                        )
                    }
                    // Completion is the last REGISTER page; configSyncFailed is always passed as
                    // false here, and each HS code field gets its value and the matching error
                    // value from the state.
                    4 -> {
                        CompletionStep(
                            summary = uiState.registrationSummary,
                            warnings = uiState.warnings,
                            configSyncFailed = false,
                            null,
                            false,
                            hsCode1 = uiState.hsCodeVatable,
                            hsCode1Label = uiState.hsCodeVatableError,
                            hsCode2 = uiState.hsCodeZeroRated,
                            hsCode2Label = uiState.hsCodeZeroRatedError,
                            hsCode3 = uiState.hsCodeExempt,
                            hsCode3Label = uiState.hsCodeExemptError,
                            onHsCode1Changed = { onEvent(DeviceRegistrationUiEvent.HsCodeVatableChanged(it)) },
                            onHsCode2Changed = { onEvent(DeviceRegistrationUiEvent.HsCodeZeroRatedChanged(it)) },
                            onHsCode3Changed = { onEvent(DeviceRegistrationUiEvent.HsCodeExemptChanged(it)) },
                            null,
                            null
                        )
                    }
                    else -> {}
                }
            }
            // In IMPORT mode the same page numbers map to the four-page layout, so page 2 is
            // config sync rather than verification.
            uiState.registrationMode == RegistrationMode.IMPORT -> {
                when (page) {
                    // File selection goes through onSelectFile, which the screen wires to the
                    // document picker; clearing and validation are sent as events.
                    1 -> {
                        ImportStep(
                            pfxFileName = uiState.pfxFileName,
                            pfxValidation = uiState.pfxValidation,
                            extractedDeviceId = uiState.extractedDeviceId,
                            manualDeviceId = uiState.manualDeviceId,
                            useManualDeviceId = uiState.useManualDeviceId,
                            deviceModelName = uiState.importDeviceModelName,
                            deviceModelNameResId = uiState.importDeviceModelNameError,
                            deviceModelVersion = uiState.importDeviceModelVersion,
                            deviceModelVersionResId = uiState.importDeviceModelVersionError,
                            pfxPassword = uiState.importPfxPassword,
                            onSelectFile = onSelectFile,
                            onClearFile = { onEvent(DeviceRegistrationUiEvent.ClearPfxFile) },
                            onPfxPasswordChange = { onEvent(DeviceRegistrationUiEvent.ImportPfxPasswordChanged(it)) },
                            onValidate = { onEvent(DeviceRegistrationUiEvent.ValidatePfx) },
                            onManualDeviceIdChange = { onEvent(DeviceRegistrationUiEvent.ManualDeviceIdChanged(it)) },
                            onToggleManualDeviceId = { onEvent(DeviceRegistrationUiEvent.ToggleManualDeviceId(it)) },
                            onDeviceModelNameChange = { onEvent(DeviceRegistrationUiEvent.ImportDeviceModelNameChanged(it)) },
                            onDeviceModelVersionChange = { onEvent(DeviceRegistrationUiEvent.ImportDeviceModelVersionChanged(it)) }
                        )
                    }
                    // Wired with the same callbacks as REGISTER page 3, so both modes run config
                    // sync through identical events.
                    2 -> {
                        ConfigSyncStep(
                            syncStatus = uiState.configSyncStatus,
                            errorMessage = uiState.configSyncError,
                            deviceId = uiState.registrationSummary?.deviceId,
                            onStartSync = { onEvent(DeviceRegistrationUiEvent.StartConfigSync) },
                            onRetry = { onEvent(DeviceRegistrationUiEvent.RetryConfigSync) },
                            onCancel = { onEvent(DeviceRegistrationUiEvent.CancelRegistration) }
                        )
                    }
                    // Same arguments as the REGISTER completion page; only its page index differs,
                    // 3 instead of 4.
                    3 -> {
                        CompletionStep(
                            summary = uiState.registrationSummary,
                            warnings = uiState.warnings,
                            configSyncFailed = false,
                            null,
                            false,
                            hsCode1 = uiState.hsCodeVatable,
                            hsCode1Label = uiState.hsCodeVatableError,
                            hsCode2 = uiState.hsCodeZeroRated,
                            hsCode2Label = uiState.hsCodeZeroRatedError,
                            hsCode3 = uiState.hsCodeExempt,
                            hsCode3Label = uiState.hsCodeExemptError,
                            onHsCode1Changed = { onEvent(DeviceRegistrationUiEvent.HsCodeVatableChanged(it)) },
                            onHsCode2Changed = { onEvent(DeviceRegistrationUiEvent.HsCodeZeroRatedChanged(it)) },
                            onHsCode3Changed = { onEvent(DeviceRegistrationUiEvent.HsCodeExemptChanged(it)) },
                            null,
                            null
                        )
                    }
                    else -> {}
                }
            }
            else -> {
                // Reached whenever no mode is set and the first branch did not match, so a
                // mode-less state always shows mode selection rather than an empty page.
                ModeSelectionStep(
                    selectedEnvironment = uiState.selectedEnvironment,
                    onEnvironmentSelected = { env -> onEvent(DeviceRegistrationUiEvent.EnvironmentSelected(env)) },
                    onModeSelected = { mode -> onEvent(DeviceRegistrationUiEvent.ModeSelected(mode)) }
                )
            }
        }
    }
}

// Previews

/**
 * Device Registration preview - Mode Selection step.
 */
@Composable
@Preview(name = "Device Registration - Mode Selection", showBackground = true)
private fun DeviceRegistrationModeSelectionPreview() {
    // With a null mode the count is 1 and the page 0, so neither the step indicator nor the bottom
    // bar is drawn.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.MODE_SELECTION,
                registrationMode = null,
                canGoNext = false
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Register mode, Credentials step.
 */
@Composable
@Preview(name = "Device Registration - Credentials", showBackground = true)
private fun DeviceRegistrationRegisterStep1Preview() {
    // Credentials maps to page 1 of 5, so this shows the credentials form with back and next
    // buttons.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.CREDENTIALS,
                registrationMode = RegistrationMode.REGISTER,
                canGoBack = true,
                canGoNext = true
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Register mode, Verification step.
 */
@Composable
@Preview(name = "Device Registration - Verification", showBackground = true)
private fun DeviceRegistrationRegisterStep2Preview() {
    // Verification maps to page 2 of 5; isConfirmed is false so the confirmation starts unticked.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.VERIFICATION,
                registrationMode = RegistrationMode.REGISTER,
                canGoBack = true,
                canGoNext = true,
                isConfirmed = false
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Import mode.
 */
@Composable
@Preview(name = "Device Registration - Import", showBackground = true)
private fun DeviceRegistrationImportStepPreview() {
    // IMPORT_FILE maps to page 1 of 4, so the import step shows with a file name and extracted
    // device id already filled in.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.IMPORT_FILE,
                registrationMode = RegistrationMode.IMPORT,
                canGoBack = true,
                canGoNext = true,
                pfxFileName = "certificate.pfx",
                extractedDeviceId = "DEV-12345"
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Registration complete.
 */
@Composable
@Preview(name = "Device Registration - Complete", showBackground = true)
private fun DeviceRegistrationCompletePreview() {
    // COMPLETE in REGISTER mode maps to page 4, the completion step, with the bottom button acting
    // as the final action.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.COMPLETE,
                registrationMode = RegistrationMode.REGISTER,
                canGoBack = true,
                canGoNext = true,
                registrationSummary = RegistrationSummary(
                    deviceId = "DEV-98765",
                    certificateValidDays = 365,
                    taxpayerName = "ABC Trading (Pvt) Ltd",
                    taxpayerTin = "1234567890"
                )
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Loading state.
 */
@Composable
@Preview(name = "Device Registration - Loading", showBackground = true)
private fun DeviceRegistrationLoadingPreview() {
    // Only isLoading is set, so the spinner replaces the wizard while every other field keeps its
    // default.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(isLoading = true),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Medium width.
 */
@Composable
@Preview(name = "Device Registration - Medium", showBackground = true)
private fun DeviceRegistrationMediumPreview() {
    // Uses the same state and annotation options as the Credentials preview; only the preview name
    // differs.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.CREDENTIALS,
                registrationMode = RegistrationMode.REGISTER,
                canGoBack = true,
                canGoNext = true
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Device Registration preview - Expanded width.
 */
@Composable
@Preview(name = "Device Registration - Expanded", showBackground = true)
private fun DeviceRegistrationExpandedPreview() {
    // Identical to the Medium preview apart from its name; the annotation sets no width of its
    // own.
    RevCollTheme {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.CREDENTIALS,
                registrationMode = RegistrationMode.REGISTER,
                canGoBack = true,
                canGoNext = true
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}
