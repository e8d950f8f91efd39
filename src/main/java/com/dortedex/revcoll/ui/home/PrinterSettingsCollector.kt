package com.dortedex.revcoll.ui.home

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PrinterSettingsCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val (printerName, printerAddress) = value
        Log.d(
                                    "HomeViewModel",
                                    "observePrinterSettings() - Received: name='$printerName', address='$printerAddress'"
                                )
                                // Empty strings become null, and a printer counts as present only
                                // when both name and address are non-empty. Every settings
                                // emission also ends the printer loading state and clears the last
                                // error.
                                viewModel._uiState.update { currentState ->
                                    currentState.copy(
                                        printerName = printerName.takeIf { it.isNotEmpty() },
                                        printerAddress = printerAddress.takeIf { it.isNotEmpty() },
                                        isPrinterConfigured = printerName.isNotEmpty() && printerAddress.isNotEmpty(),
                                        isPrinterDataLoading = false,
                                        printerError = null
                                    )
                                }
    }
}
