/*
 * Previews SetupProgressBar at the WELCOME step, labelled "Welcome" in the preview pane.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── WELCOME step ─────────────────────────────────────────────────────────────

@Preview(name = "Welcome")
@Composable
private fun ProgressBarWelcome() {
    // Differs from the other progress-bar previews only in the step.
    SetupProgressBar(SetupStep.WELCOME)
}
