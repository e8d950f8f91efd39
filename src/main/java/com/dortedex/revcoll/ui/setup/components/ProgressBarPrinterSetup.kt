/*
 * Previews SetupProgressBar at the PRINTER_SETUP step.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── PRINTER_SETUP step ────────────────────────────────────────────────────────

@Preview
@Composable
private fun ProgressBarPrinterSetup() {
    // The progress-bar previews differ only in the step, so their renders can be compared
    // directly.
    SetupProgressBar(SetupStep.PRINTER_SETUP)
}
