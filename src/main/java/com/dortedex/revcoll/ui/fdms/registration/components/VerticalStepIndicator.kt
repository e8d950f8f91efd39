package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.fdms.registration.RegistrationStep

/**
 * Each preview fixes one step and mode pair, so the indicator's states can be compared side by
 * side in the preview pane.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorCredentialsRegisterPreview() = MaterialTheme {
    VerticalStepIndicator(
        currentStep = RegistrationStep.CREDENTIALS,
        mode = RegistrationMode.REGISTER
    )
}

/**
 * CONFIG_SYNC appears under both IMPORT and REGISTER so the effect of mode on the same step stays
 * visible.
 */
@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorConfigSyncImportPreview() = MaterialTheme {
    VerticalStepIndicator(
        currentStep = RegistrationStep.CONFIG_SYNC,
        mode = RegistrationMode.IMPORT
    )
}

@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorConfigSyncRegisterPreview() = MaterialTheme {
    VerticalStepIndicator(
        currentStep = RegistrationStep.CONFIG_SYNC,
        mode = RegistrationMode.REGISTER
    )
}

@Preview(showBackground = true)
@Composable
private fun VerticalStepIndicatorCompletePreview() = MaterialTheme {
    VerticalStepIndicator(
        currentStep = RegistrationStep.COMPLETE,
        mode = RegistrationMode.REGISTER
    )
}
