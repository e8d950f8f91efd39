package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.PrinterItemState

/**
 * Two paired printers with different printerFamily values, no selection, no scan and no test
 * result (null). The callbacks are no-ops, so tapping does nothing in the preview.
 */
@Preview(name = "PrinterSetupStep - With Printers", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PrinterSetupStepPreview() {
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
        selectedPrinter = null,
        isScanning = false,
        isTestPrinting = false,
        testPrintSuccess = null,
        onRefresh = {},
        onPrinterSelect = {},
        onSkip = {}
    )
}
