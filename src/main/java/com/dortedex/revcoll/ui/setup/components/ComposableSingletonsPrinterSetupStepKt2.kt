package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Empty availablePrinters with isScanning false: the idle case where no paired printer exists.
 */
@Preview(name = "PrinterSetupStep - Empty List", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PrinterSetupStepEmptyPreview() {
    PrinterSetupStep(
        availablePrinters = emptyList(),
        selectedPrinter = null,
        isScanning = false,
        isTestPrinting = false,
        testPrintSuccess = null,
        onScanPrinters = {},
        onSelectPrinter = {},
        onTestPrint = {}
    )
}
