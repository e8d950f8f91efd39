/*
 * Shows an enabled report option with the print icon, a shift-report title and a description,
 * handing ReportOptionItem a remembered click handler.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Print option composable
@Composable
fun ReportsBottomSheetPrintItem() {
    val printIcon = Icons.Filled.Print
    // remember keeps one lambda instance across recompositions.
    val onPrintShiftReport: () -> Unit = remember { {} }
    
    ReportOptionItem(
        icon = printIcon,
        title = "Print Shift Report",
        description = "Print a summary of the current shift",
        enabled = true,
        onClick = onPrintShiftReport
    )
}
