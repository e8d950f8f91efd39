/*
 * Renders PrinterSetupStep in a preview after a printer has been chosen and tested. It uses the
 * same two-entry list as the other printer previews.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.PrinterItemState

/**
 * selectedPrinter repeats the first list entry's name, address and language. testPrintSuccess true
 * with isTestPrinting false shows a finished, successful test print.
 */
@Preview(name = "PrinterSetupStep - Selected", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PrinterSetupStepSelectedPreview() {
    // selectedPrinter is a separately built PrinterItemState with equal values, not a reference to
    // the list element. Whether the first entry is marked as selected therefore depends on how
    // PrinterSetupStep compares the two.
    PrinterSetupStep(
        availablePrinters = listOf(
            PrinterItemState(
                name = "Zebra ZD421",
                macAddress = "AA:BB:CC:DD:EE:FF",
                printerLanguage = "ZPL"
            ),
            PrinterItemState(
                name = "Star TSP100",
                macAddress = "11:22:33:44:55:66",
                printerLanguage = "ESC_POS"
            )
        ),
        selectedPrinter = PrinterItemState(
            name = "Zebra ZD421",
            macAddress = "AA:BB:CC:DD:EE:FF",
            printerLanguage = "ZPL"
        ),
        isScanning = false,
        isTestPrinting = false,
        testPrintSuccess = true,
        onScanPrinters = {},
        onSelectPrinter = {},
        onTestPrint = {}
    )
}
