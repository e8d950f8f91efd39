package com.dortedex.revcoll.ui.settings

import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService

/**
 * Printer Discovery State
 */
data class PrinterDiscoveryState(
    val showPrinterDiscovery: Boolean = false,
    val discoveredPrinters: List<PrinterDiscoveryService.PrinterDevice> = emptyList(),
    val isScanning: Boolean = false,
    val errorMessage: String? = null,
    val showLanguageDialog: Boolean = false,
    val pendingPrinter: PrinterDiscoveryService.PrinterDevice? = null,
)
