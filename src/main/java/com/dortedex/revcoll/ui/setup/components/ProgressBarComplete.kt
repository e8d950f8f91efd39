/*
 * Previews SetupProgressBar at the COMPLETE step.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.SetupStep

// ── COMPLETE step ─────────────────────────────────────────────────────────────

@Preview
@Composable
private fun ProgressBarComplete() {
    // Only the step is passed, and any other parameters keep their defaults.
    SetupProgressBar(SetupStep.COMPLETE)
}
