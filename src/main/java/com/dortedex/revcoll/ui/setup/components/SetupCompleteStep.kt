/*
 * Renders the wizard's last page as a scrolling column with a fixed heading. Once a summary is
 * passed in, it adds one status line for each of four setup areas. A private helper turns each
 * area's done flag into text.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.setup.SetupSummary
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Last page of the wizard: what was set up. The summary is null until the step is reached.
 */
@Composable
fun SetupCompleteStep(
    summary: SetupSummary?,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolled content and
    // scrolls with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
    ) {
        Text(
            text = "Setup complete",
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
        )
        // With a null summary only the heading shows, and nothing stands in for the four status
        // lines.
        if (summary != null) {
            SummaryLine("Server connection", summary.apiConnected)
            SummaryLine("Permissions", summary.permissionsGranted)
            SummaryLine("Printer", summary.printerConfigured)
            SummaryLine("Fiscalisation", summary.fdmsRegistered)
        }
    }
}

/**
 * Builds one status line from a label and a flag: label "Printer" with done false reads "Printer:
 * not set up".
 */
@Composable
private fun SummaryLine(label: String, done: Boolean) {
    Text(
        text = "$label: ${if (done) "done" else "not set up"}",
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
    )
}
