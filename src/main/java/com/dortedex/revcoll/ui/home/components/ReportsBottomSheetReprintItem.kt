/*
 * Shows the reprint-last-receipt option with the refresh icon, marked disabled, with a description
 * saying no transactions exist yet.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Reprint option composable
@Composable
fun ReportsBottomSheetReprintItem() {
    val refreshIcon = Icons.Filled.Refresh
    // Remembered, so each recomposition passes the same handler instance to ReportOptionItem.
    val onReprintLastReceipt: () -> Unit = remember { {} }
    
    ReportOptionItem(
        icon = refreshIcon,
        title = "Reprint Last Receipt",
        description = "No transactions yet",
        enabled = false,
        onClick = onReprintLastReceipt
    )
}
