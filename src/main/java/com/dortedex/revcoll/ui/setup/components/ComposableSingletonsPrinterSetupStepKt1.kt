/*
 * Renders PrinterSetupStep in a preview with two discovered printers and none selected. Every
 * callback is an empty lambda.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.PrinterItemState

@Preview(name = "PrinterSetupStep - With Printers", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PrinterSetupStepPreview() {
    // With isScanning and isTestPrinting false and testPrintSuccess null, the step shows an idle
    // list with no scan or test print running or finished.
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
        selectedPrinter = null,
        isScanning = false,
        isTestPrinting = false,
        testPrintSuccess = null,
        onScanPrinters = {},
        onSelectPrinter = {},
        onTestPrint = {}
    )
}
