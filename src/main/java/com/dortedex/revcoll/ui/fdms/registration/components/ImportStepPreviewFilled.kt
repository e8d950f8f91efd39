package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable

/**
 * Preview with a file name set; differs from the empty preview only in the first argument.
 */
@Composable
fun ImportStepPreviewFilled() {
    // Positional arguments in declaration order; the last parameter keeps its default.
    ImportStep(
        "device_certificate.pfx",
        null,
        null,
        "",
        false,
        "Fiscal Device",
        null,
        "v1",
        null,
        "",
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}
