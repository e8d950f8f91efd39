package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.fdms.registration.RegistrationStep

// Sample content showing the progress bar at each step
val progressBarCredentialsStep = @Composable {
    RegistrationProgressBar(
        currentStep = RegistrationStep.CREDENTIALS,
        mode = RegistrationMode.REGISTER
    )
}

val progressBarVerificationStep = @Composable {
    RegistrationProgressBar(
        currentStep = RegistrationStep.VERIFICATION,
        mode = RegistrationMode.REGISTER
    )
}

/**
 * The import-file sample uses IMPORT mode, while the credentials and verification samples use
 * REGISTER mode.
 */
val progressBarImportFileStep = @Composable {
    RegistrationProgressBar(
        currentStep = RegistrationStep.IMPORT_FILE,
        mode = RegistrationMode.IMPORT
    )
}
