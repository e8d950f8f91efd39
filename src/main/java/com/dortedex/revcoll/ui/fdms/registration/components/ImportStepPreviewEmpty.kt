package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable

/**
 * Preview with no file chosen: first argument is null, every other argument matches the filled
 * preview.
 */
@Composable
fun ImportStepPreviewEmpty() {
    // Positional arguments in declaration order; the last parameter keeps its default.
    ImportStep(
        null,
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
