/*
 * Draws ImportStep once with a fixed certificate file name and a CertificateValidation built at
 * call time, whose validity window runs from now to thirty days ahead, with every handler left
 * empty.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateValidation
import java.time.Instant

/**
 * Because invoke is an operator, a composable caller renders this sample by calling the object
 * itself, as ComposableSingletonsImportStepKt1().
 */
internal object ComposableSingletonsImportStepKt1 {
    /**
     * validFrom and validTo each read Instant.now() separately, with 30 × 24 × 60 × 60 = 2,592,000
     * seconds added to the second, while daysUntilExpiry is fixed at 30 rather than derived from
     * them; extractedDeviceId stays null alongside the error entry.
     */
    @Composable
    operator fun invoke() {
        // isValid is true while errors still holds one entry, so both show together.
        val sampleValidation = CertificateValidation(
            isValid = true,
            deviceId = null,
            taxpayerName = null,
            validFrom = Instant.now(),
            validTo = Instant.now().plusSeconds(30L * 24 * 60 * 60), // 30 days
            daysUntilExpiry = 30,
            warnings = emptyList(),
            errors = listOf("Device ID could not be extracted from certificate CN"),
        )

        // useManualDeviceId is passed as true even though the manual device ID is empty.
        ImportStep(
            pfxFileName = "device_certificate.pfx",
            pfxValidation = sampleValidation,
            extractedDeviceId = null,
            pfxPassword = "",
            useManualDeviceId = true,
            deviceModelName = "Fiscal Device",
            deviceModelNameResId = null,
            deviceModelVersion = "v1",
            deviceModelVersionResId = null,
            manualDeviceId = "",
            onPfxPasswordChange = {},
            onManualDeviceIdChange = {},
            onDeviceModelNameChange = {},
            onDeviceModelVersionChange = {},
            onSelectFile = {},
            onValidate = {},
            onClearFile = {},
            onToggleManualDeviceId = {},
        )
    }
}
