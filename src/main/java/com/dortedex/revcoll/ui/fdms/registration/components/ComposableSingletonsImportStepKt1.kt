package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import java.time.Instant

internal object ComposableSingletonsImportStepKt1 {
    @Composable
    operator fun invoke() {
        // isValid is true while validationErrors still holds one entry, so both show together.
        val sampleValidation = CertificateValidation(
            isValid = true,
            subjectDistinguishedName = null,
            issuer = null,
            validFrom = Instant.now(),
            validUntil = Instant.now().plusSeconds(30L * 24 * 60 * 60), // 30 days
            daysUntilExpiration = 30,
            chainWarnings = emptyList(),
            validationErrors = listOf("Device ID could not be extracted from certificate CN"),
        )

        // isFormValid is passed as true even though the password and PIN are empty.
        ImportStep(
            selectedFileName = "device_certificate.pfx",
            certificateValidation = sampleValidation,
            certificateValidationState = null,
            certificatePassword = "",
            isFormValid = true,
            deviceModelName = "Fiscal Device",
            deviceModelNameError = null,
            deviceModelVersion = "v1",
            deviceModelVersionError = null,
            pin = "",
            onPasswordChange = {},
            onPinChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
            onSelectFile = {},
            onValidate = {},
            onNext = {},
            onBack = {},
        )
    }
}
