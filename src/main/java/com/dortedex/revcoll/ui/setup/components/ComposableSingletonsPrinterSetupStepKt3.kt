package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.PrinterItemState

/**
 * selectedPrinter repeats the first list entry's name, address and family. testPrintSuccess true
 * with isTestPrinting false shows a finished, successful test print.
 */
@Preview(name = "PrinterSetupStep - Selected", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PrinterSetupStepSelectedPreview() {
    PrinterSetupStep(
        pairedPrinters = listOf(
            PrinterItemState(
                name = "Zebra ZD421",
                address = "AA:BB:CC:DD:EE:FF",
                printerFamily = "ZPL"
            ),
            PrinterItemState(
                name = "Star TSP100",
                address = "11:22:33:44:55:66",
                printerFamily = "ESC_POS"
            )
        ),
        selectedPrinter = PrinterItemState(
            name = "Zebra ZD421",
            address = "AA:BB:CC:DD:EE:FF",
            printerFamily = "ZPL"
        ),
        isScanning = false,
        isTestPrinting = false,
        testPrintSuccess = true,
        onRefresh = {},
        onPrinterSelect = {},
        onSkip = {}
    )
}
