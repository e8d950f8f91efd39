/*
 * Holds fixed composable lambdas that each render DeviceRegistrationScreenContent with a
 * hand-built DeviceRegistrationUiState pinned to one RegistrationStep, plus one lambda that draws
 * a back arrow. Every screen lambda passes no-op callbacks for onEvent, onNavigateBack, onComplete
 * and onSelectFile, so tapping anything on the rendered screen changes nothing, and the state
 * shown is only what the constructor arguments set. Each lambda creates its own SnackbarHostState
 * through remember, so no state is shared between them and they can be invoked in any order.
 */
package com.dortedex.revcoll.ui.fdms.registration

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo
import java.time.Instant

/**
 * Shared composable lambdas for the device registration screen: one preview per registration step,
 * plus the back navigation icon.
 */
internal object ComposableSingletonsDeviceRegistrationScreenKt {
    /**
     * Opening step, before a mode is chosen.
     */
    internal val modeSelection: @Composable () -> Unit = @Composable {
        // Only currentStep is passed, so registrationMode and every other field keep whatever
        // defaults DeviceRegistrationUiState declares.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.MODE_SELECTION
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Credentials step in REGISTER mode.
     */
    internal val credentials: @Composable () -> Unit = @Composable {
        // Only step and mode are set, so any credential input fields start at their constructor
        // defaults.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.CREDENTIALS,
                registrationMode = RegistrationMode.REGISTER
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Verification step in REGISTER mode, with a filled TaxpayerInfo marked isValid = true so the
     * screen has taxpayer details to show.
     */
    internal val verification: @Composable () -> Unit = @Composable {
        // remember keeps this SnackbarHostState across recompositions of this lambda only, and
        // nothing here posts a message to it.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.VERIFICATION,
                registrationMode = RegistrationMode.REGISTER,
                taxpayerInfo = TaxpayerInfo(
                    taxpayerName = "ABC Manufacturing Ltd",
                    taxpayerTin = "12345678",
                    vatNumber = "VAT-987654",
                    tradeName = "ABC Store",
                    deviceId = "DEVICE-001",
                    isValid = true
                )
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Configuration sync step in REGISTER mode.
     */
    internal val configSync: @Composable () -> Unit = @Composable {
        // Same shape as credentials, with only currentStep changed, so both steps render from
        // identical default fields.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.CONFIG_SYNC,
                registrationMode = RegistrationMode.REGISTER
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Final step reached in IMPORT mode, with a registration summary to display.
     */
    internal val complete: @Composable () -> Unit = @Composable {
        // Uses deviceId "42" and certificateValidDays = 365, the same values importWithCertificate
        // gives its certificate, while taxpayerTin and branchName are left as empty strings.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.COMPLETE,
                registrationMode = RegistrationMode.IMPORT,
                registrationSummary = RegistrationSummary(
                    deviceId = "42", certificateValidDays = 365, taxpayerName = "ABC Company Ltd", taxpayerTin = "", branchName = ""
                )
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Import step before any file is chosen.
     */
    internal val importFile: @Composable () -> Unit = @Composable {
        // pfxFileName, extractedDeviceId and pfxValidation are not passed here, which is the only
        // difference from importWithCertificate's state.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.IMPORT_FILE,
                registrationMode = RegistrationMode.IMPORT
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Same IMPORT_FILE step as importFile, but with a certificate already chosen and validated.
     * The validity dates come from Instant.now() when the lambda
     * runs, so they shift between renders. 31536000 seconds is 365 × 86400, which matches
     * daysUntilExpiry = 365.
     */
    internal val importWithCertificate: @Composable () -> Unit = @Composable {
        // extractedDeviceId and pfxValidation.deviceId are both "42" and should be kept equal when
        // editing, and isValid = true is paired with empty errors and warnings lists. validFrom
        // and validTo come from two separate Instant.now() calls, so the gap between them can be
        // larger than 31536000 seconds by the time that passes between the calls.
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.IMPORT_FILE,
                registrationMode = RegistrationMode.IMPORT,
                pfxFileName = "device_cert.pfx",
                extractedDeviceId = "42",
                pfxValidation = CertificateValidation(
                    isValid = true,
                    deviceId = "42",
                    taxpayerName = "ABC Company",
                    validFrom = Instant.now(),
                    validTo = Instant.now().plusSeconds(31536000), // 1 year
                    daysUntilExpiry = 365,
                    errors = emptyList(),
                    warnings = emptyList()
                )
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Builds the same state as verification, argument for argument, but as a separate copy, so
     * editing one lambda does not change the other.
     */
    internal val verificationSecond: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            uiState = DeviceRegistrationUiState(
                currentStep = RegistrationStep.VERIFICATION,
                registrationMode = RegistrationMode.REGISTER,
                taxpayerInfo = TaxpayerInfo(
                    taxpayerName = "ABC Manufacturing Ltd",
                    taxpayerTin = "12345678",
                    vatNumber = "VAT-987654",
                    tradeName = "ABC Store",
                    deviceId = "DEVICE-001",
                    isValid = true
                )
            ),
            onEvent = {},
            onNavigateBack = {},
            onComplete = {},
            onSelectFile = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Icons.AutoMirrored flips the arrow in right-to-left layouts, and stringResource looks up
     * R.string.action_back at composition time, so the description follows the current locale.
     */
    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.action_back)
        )
    }
}
