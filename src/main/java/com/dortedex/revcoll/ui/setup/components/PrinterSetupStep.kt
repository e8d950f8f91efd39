/*
 * Renders a stateless setup step for picking a Bluetooth printer and checking it with a test
 * print. Every value shown comes from the parameters, and every user action goes back out through
 * the three callbacks, so the caller owns scanning, selection and test state. The content flows
 * top to bottom: header, a scan row, and then either the discovered printer list or an empty-state
 * placeholder. The test-print button and result appear only under the list. PrinterCard draws one
 * list entry, and the three previews cover the idle, selected-with-result and empty states.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.setup.PrinterItemState
import com.dortedex.revcoll.ui.theme.RevCollPreview
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Printer Selection
 *
 * Setup wizard step for selecting and testing a Bluetooth printer.
 *
 * Features:
 * - Scan for Bluetooth printers
 * - Display discovered printers
 * - Select a printer
 * - Test print functionality
 *
 * @param availablePrinters List of discovered Bluetooth printers
 * @param selectedPrinter Currently selected printer (null if none)
 * @param isScanning Whether scanning is in progress
 * @param isTestPrinting Whether test print is in progress
 * @param testPrintSuccess Null = not tested, true/false = test result
 * @param onScanPrinters Callback to start scanning for printers
 * @param onSelectPrinter Callback when printer is selected
 * @param onTestPrint Callback to test print
 * @param modifier Modifier for this composable
 */
@Composable
fun PrinterSetupStep(
    availablePrinters: List<PrinterItemState>,
    selectedPrinter: PrinterItemState?,
    isScanning: Boolean,
    isTestPrinting: Boolean,
    testPrintSuccess: Boolean?,
    onScanPrinters: () -> Unit,
    onSelectPrinter: (PrinterItemState) -> Unit,
    onTestPrint: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolling content and
    // scrolls with it. This keeps a long printer list and the result card below it reachable on
    // small screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
    ) {
        // Header
        Text(
            text = stringResource(R.string.setup_printer_title),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
        )

        Text(
            text = stringResource(R.string.setup_printer_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
        )

        // Info Card
        Card(
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.extendedColorScheme.infoContainer,
            ),
        ) {
        }

        // Scan Button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button is disabled while isScanning is true, so it cannot start a second scan
            // during one. weight(1f) gives it all the row width that the optional icon button
            // beside it does not use.
            Button(
                onClick = onScanPrinters,
                modifier = Modifier.weight(1f),
                enabled = !isScanning,
            ) {
                // The button content switches between a spinner with the scanning label and a
                // Bluetooth icon with the scan label. The spinner uses onPrimary so it matches the
                // button's content colour.
                if (isScanning) {
                    RevCollWavyCircularProgress(
                        modifier = Modifier.size(ProgressSize.small),
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                    Spacer(Modifier.width(RevCollTokens.spacingSmall))
                    Text(stringResource(R.string.setup_scanning))
                } else {
                    // The icon has no content description because the text label next to it
                    // already names the action.
                    Icon(
                        imageVector = Icons.Default.Bluetooth,
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(RevCollTokens.spacingSmall))
                    Text(stringResource(R.string.setup_scan_printers))
                }
            }

            // This second scan trigger appears only once there are results. It calls the same
            // onScanPrinters callback and, like the main button, is disabled during a scan.
            if (availablePrinters.isNotEmpty()) {
                Spacer(Modifier.width(RevCollTokens.spacingSmall))
                IconButton(
                    onClick = onScanPrinters,
                    enabled = !isScanning,
                ) {
                }
            }
        }

        Spacer(Modifier.height(RevCollTokens.spacingMedium))

        // Printer List
        if (availablePrinters.isNotEmpty()) {
            // The list heading and cards are emitted only when availablePrinters is non-empty, so
            // the test-print section below also depends on at least one printer being listed.
            Text(
                text = stringResource(R.string.setup_available_printers),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
            )

            // A card counts as selected when its macAddress equals the selected printer's
            // macAddress. The match is on the address, not on object identity, so a separately
            // built selectedPrinter with the same address still highlights the card, as the
            // selected preview shows.
            availablePrinters.forEach { printer ->
                val isSelected = selectedPrinter?.macAddress == printer.macAddress
                // The click lambda is remembered with the callback and the printer as keys. It is
                // rebuilt only when one of them changes, so PrinterCard gets the same onClick
                // instance across recompositions.
                val printerSelected = remember(onSelectPrinter, printer) {
                    { onSelectPrinter(printer) }
                }

                PrinterCard(
                    printer = printer,
                    isSelected = isSelected,
                    onClick = printerSelected,
                )
                Spacer(Modifier.height(RevCollTokens.spacingSmall))
            }

            Spacer(Modifier.height(RevCollTokens.spacingSmall))

            // Test Print Button
            if (selectedPrinter != null) {
                // The test button needs both a non-empty list and a non-null selectedPrinter. A
                // selection kept while the list is empty shows no test button. The button is
                // disabled while a test print is running.
                OutlinedButton(
                    onClick = onTestPrint,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isTestPrinting,
                ) {
                    // While testing, a spinner is placed before the label and the label text stays
                    // the same. The spinner keeps its default colour here.
                    if (isTestPrinting) {
                        RevCollWavyCircularProgress(
                            modifier = Modifier.size(ProgressSize.small),
                        )
                        Spacer(Modifier.width(RevCollTokens.spacingSmall))
                    }
                    Text(stringResource(R.string.setup_test_print))
                }

                // Test result
                if (testPrintSuccess != null) {
                    Spacer(Modifier.height(RevCollTokens.spacingSmall))
                    // A null testPrintSuccess hides this card, meaning no test has run yet. True
                    // selects the success container, text and colour; false selects the error set.
                    // All three are chosen from the same flag so they always agree.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = if (testPrintSuccess) {
                                MaterialTheme.extendedColorScheme.successContainer
                            } else {
                                MaterialTheme.colorScheme.errorContainer
                            },
                        ),
                    ) {
                        Text(
                            text = if (testPrintSuccess) {
                                stringResource(R.string.setup_test_print_success)
                            } else {
                                stringResource(R.string.setup_test_print_failed)
                            },
                            style = MaterialTheme.typography.bodyMedium,
                            color = if (testPrintSuccess) {
                                MaterialTheme.extendedColorScheme.success
                            } else {
                                MaterialTheme.colorScheme.error
                            },
                            modifier = Modifier.padding(RevCollTokens.spacingMedium),
                        )
                    }
                }
            }
        } else if (!isScanning) {
            // Empty state
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The empty state is reached only when the list is empty and no scan is running.
                // During a first scan with no results, the spinner on the scan button is the only
                // feedback. The fixed 200 dp box keeps this placeholder centred at a steady
                // height.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The icon is purely decorative, so it has no content description.
                    Icon(
                        imageVector = Icons.Default.Bluetooth,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.height(RevCollTokens.spacingSmall))
                    Text(
                        text = stringResource(R.string.setup_no_printers_found),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Printer card component.
 */
@Composable
private fun PrinterCard(
    printer: PrinterItemState,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card is clickable and fills the width, so a tap anywhere on the entry selects the
    // printer.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) {
                // A selected printer uses primaryContainer and all others use surfaceVariant, so
                // the radio button is not the only sign of selection.
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            },
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The radio button shares the card's onClick, so tapping the radio or the card fires
            // the same selection lambda.
            RadioButton(
                selected = isSelected,
                onClick = onClick,
            )
            Spacer(Modifier.width(RevCollTokens.spacingSmall))
            // weight(1f) lets the name and address column take the remaining width, which pushes
            // the print icon to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = printer.name,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The MAC address is shown under the name. This helps tell apart printers with
                // identical names, and it is also the value used for matching the selection.
                Text(
                    text = printer.macAddress,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The printer icon is decorative, so it has no description, and it is sized to a fixed
            // 24 dp.
            Icon(
                imageVector = Icons.Default.Print,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

// Previews

@RevCollPreview
@Composable
private fun PrinterSetupStepPreview() {
    // This preview shows two discovered printers with nothing selected and no scan or test
    // running, so the test-print section stays hidden.
    RevCollTheme {
        PrinterSetupStep(
            availablePrinters = listOf(
                PrinterItemState(
                    macAddress = "00:11:22:33:44:55",
                    name = "Thermal Printer 1",
                ),
                PrinterItemState(
                    macAddress = "AA:BB:CC:DD:EE:FF",
                    name = "Office Printer",
                ),
            ),
            selectedPrinter = null,
            isScanning = false,
            isTestPrinting = false,
            testPrintSuccess = null,
            onScanPrinters = {},
            onSelectPrinter = {},
            onTestPrint = {},
        )
    }
}

@RevCollPreview
@Composable
private fun PrinterSetupStepSelectedPreview() {
    RevCollTheme {
        // selectedPrinter is a separate instance with the same macAddress as the only list entry,
        // so the card appears selected through the address comparison. Because testPrintSuccess is
        // true, the success result card is shown under the test button.
        PrinterSetupStep(
            availablePrinters = listOf(
                PrinterItemState(
                    macAddress = "00:11:22:33:44:55",
                    name = "Thermal Printer 1",
                ),
            ),
            selectedPrinter = PrinterItemState(
                macAddress = "00:11:22:33:44:55",
                name = "Thermal Printer 1",
            ),
            isScanning = false,
            isTestPrinting = false,
            testPrintSuccess = true,
            onScanPrinters = {},
            onSelectPrinter = {},
            onTestPrint = {},
        )
    }
}

@RevCollPreview
@Composable
private fun PrinterSetupStepEmptyPreview() {
    RevCollTheme {
        // With an empty list and isScanning false, this preview reaches the empty-state branch and
        // shows the Bluetooth placeholder instead of a printer list.
        PrinterSetupStep(
            availablePrinters = emptyList(),
            selectedPrinter = null,
            isScanning = false,
            isTestPrinting = false,
            testPrintSuccess = null,
            onScanPrinters = {},
            onSelectPrinter = {},
            onTestPrint = {},
        )
    }
}
