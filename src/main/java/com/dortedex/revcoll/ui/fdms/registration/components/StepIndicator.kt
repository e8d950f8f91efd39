package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.fdms.registration.RegistrationStep

// Sample content showing the step indicator at each step
val stepIndicatorCredentialsStep = @Composable {
    StepIndicator(
        currentStep = RegistrationStep.CREDENTIALS,
        mode = RegistrationMode.REGISTER
    )
}

val stepIndicatorVerificationStep = @Composable {
    StepIndicator(
        currentStep = RegistrationStep.VERIFICATION,
        mode = RegistrationMode.REGISTER
    )
}

/**
 * Only the import-file sample uses IMPORT mode; the other two show REGISTER mode at successive
 * steps.
 */
val stepIndicatorImportFileStep = @Composable {
    StepIndicator(
        currentStep = RegistrationStep.IMPORT_FILE,
        mode = RegistrationMode.IMPORT
    )
}
