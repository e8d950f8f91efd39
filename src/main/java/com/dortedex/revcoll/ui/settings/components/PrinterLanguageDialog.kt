/*
 * Lists every PrinterLanguage entry as a button under the printer's name, or its address when
 * unnamed. The tapped language is reported through onLanguageSelected.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage

/**
 * Asks which command language the chosen printer speaks. Picking one reports it; the dialog keeps
 * no state of its own.
 */
@Composable
fun PrinterLanguageDialog(
    printer: PrinterDiscoveryService.PrinterDevice,
    onLanguageSelected: (PrinterLanguage) -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm slot is empty. The dialog ends only through a language pick, Cancel or a dismiss
    // request, all handled by the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(printer.name ?: printer.address) },
        text = {
            Column {
                // Buttons follow the enum's declaration order and show each entry's name.
                PrinterLanguage.entries.forEach { language ->
                    TextButton(onClick = { onLanguageSelected(language) }) {
                        Text(language.name)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    )
}
