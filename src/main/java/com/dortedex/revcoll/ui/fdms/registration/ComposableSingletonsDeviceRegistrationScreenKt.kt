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
     * Opening step, shown with isOnline = false so it renders as it would without a network
     * connection.
     */
    internal val modeSelection: @Composable () -> Unit = @Composable {
        // Every callback is a no-op, so buttons and fields in these previews do nothing. remember
        // keeps one SnackbarHostState across recompositions instead of creating a new one each
        // time.
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.MODE_SELECTION,
                isOnline = false,
                isComplete = false
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Credentials step in REGISTER mode while online.
     */
    internal val credentials: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.CREDENTIALS,
                mode = RegistrationMode.REGISTER,
                isOnline = true,
                isComplete = false
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Verification step in REGISTER mode, with sample taxpayer details to display.
     */
    internal val verification: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.VERIFICATION,
                mode = RegistrationMode.REGISTER,
                taxpayerInfo = TaxpayerInfo(
                    taxpayerName = "ABC Manufacturing Ltd",
                    taxpayerTIN = "12345678",
                    vatNumber = "VAT-987654",
                    branchName = "ABC Store",
                    deviceModel = "DEVICE-001",
                    vatRegistered = true
                ),
                isOnline = true,
                isComplete = false
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Configuration sync step in REGISTER mode while online.
     */
    internal val configSync: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.CONFIG_SYNC,
                mode = RegistrationMode.REGISTER,
                isOnline = true,
                isComplete = false
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Final step reached in IMPORT mode while offline, with isComplete set and a registration
     * summary to display.
     */
    internal val complete: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.COMPLETE,
                mode = RegistrationMode.IMPORT,
                isOnline = false,
                isComplete = true,
                registrationSummary = RegistrationSummary(
                    deviceId = "42", daysUntilExpiry = 365, taxpayerName = "ABC Company Ltd", branchName = ""
                )
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Import step before any file is chosen, with the import instructions expanded.
     */
    internal val importFile: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.IMPORT_FILE,
                mode = RegistrationMode.IMPORT,
                isOnline = true,
                isComplete = false,
                showImportInstructions = true
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Same IMPORT_FILE step as importFile, but with a certificate already chosen and validated,
     * and the private key field shown. The validity dates come from Instant.now() when the lambda
     * runs, so they shift between renders. 31536000 seconds is 365 × 86400, which matches
     * daysUntilExpiry = 365.
     */
    internal val importWithCertificate: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.IMPORT_FILE,
                mode = RegistrationMode.IMPORT,
                isOnline = true,
                isComplete = false,
                certificateInfo = "device_cert.pfx",
                importDeviceId = "42",
                certificateValidation = CertificateValidation(
                    isValid = true,
                    deviceSerialNumber = "42",
                    subjectName = "ABC Company",
                    notValidBefore = Instant.now(),
                    notValidAfter = Instant.now().plusSeconds(31536000), // 1 year
                    daysUntilExpiry = 365,
                    errors = emptyList(),
                    warnings = emptyList()
                ),
                showPrivateKey = true
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * Builds exactly the same state as verification, so the two render alike.
     */
    internal val verificationSecond: @Composable () -> Unit = @Composable {
        DeviceRegistrationScreenContent(
            state = DeviceRegistrationUiState(
                step = RegistrationStep.VERIFICATION,
                mode = RegistrationMode.REGISTER,
                taxpayerInfo = TaxpayerInfo(
                    taxpayerName = "ABC Manufacturing Ltd",
                    taxpayerTIN = "12345678",
                    vatNumber = "VAT-987654",
                    branchName = "ABC Store",
                    deviceModel = "DEVICE-001",
                    vatRegistered = true
                ),
                isOnline = true,
                isComplete = false
            ),
            onEvent = {},
            onSubmitRegistration = {},
            onSyncRegistration = {},
            onValidateCredentials = {},
            snackbarHostState = remember { SnackbarHostState() }
        )
    }

    /**
     * AutoMirrored flips the arrow in right-to-left layouts. The content description comes from a
     * string resource, so screen readers announce a localized label.
     */
    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.action_back)
        )
    }
}
