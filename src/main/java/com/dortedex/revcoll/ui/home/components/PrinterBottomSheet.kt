/*
 * Shows the saved printer in a modal bottom sheet: its name, or a placeholder when there is none,
 * an optional address line, and a button that leads to printer settings. The sheet keeps no state.
 * What it shows, and what closing or the button does, comes from the caller's values and
 * callbacks.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Shows the saved printer and leads to the printer settings. A swipe, back press or scrim tap ends
 * in onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrinterBottomSheet(
    printerName: String?,
    printerAddress: String?,
    onOpenPrinterSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = RevCollTokens.spacingMedium)
                .padding(bottom = RevCollTokens.spacingLarge),
        ) {
            // The name and the address are checked separately. A null name shows the placeholder,
            // and a non-null address still appears under it.
            Text(
                text = printerName ?: "No printer configured",
                style = MaterialTheme.typography.titleLarge,
            )
            // With a null address the line is left out, not shown empty.
            if (printerAddress != null) {
                Text(
                    text = printerAddress,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The button does not call onDismiss. Whether the sheet closes when settings open
            // depends on the caller's onOpenPrinterSettings.
            TextButton(onClick = onOpenPrinterSettings) {
                Text("Printer settings")
            }
        }
    }
}
