/*
 * Lists the reconciliation figures carried by a PendingClosureWarning as labelled rows under a
 * bold heading. All count rows come first and all value lists after, so each gap or duplicate size
 * is read before its entries. Zero counts and empty lists add no row, so when nothing is missing
 * or duplicated the block holds only the submitted count.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.dortedex.revcoll.ui.fdms.PendingClosureWarning
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Technical summary block: submitted count plus the gap/duplicate
 * counts and their raw values, each shown only when present.
 */
@Composable
fun PreCloseWarningSummary(warning: PendingClosureWarning) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Summary",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold
        )
        // This is the only unconditional row, so it appears even when the count is 0.
        SummaryLine("Receipts submitted to ZIMRA", warning.submittedReceiptCount.toString())
        // Each count row needs a strictly positive value; a count of 0 or below hides it.
        if (warning.missingReceiptCounters > 0) {
            SummaryLine("Missing receiptCounter slots", warning.missingReceiptCounters.toString())
        }
        if (warning.missingGlobalNos > 0) {
            SummaryLine("Missing globalNo slots", warning.missingGlobalNos.toString())
        }
        if (warning.duplicateReceiptCounters > 0) {
            SummaryLine("Duplicate receiptCounter values", warning.duplicateReceiptCounters.toString())
        }
        if (warning.duplicateGlobalNos > 0) {
            SummaryLine("Duplicate globalNo values", warning.duplicateGlobalNos.toString())
        }

        // Value rows depend on whether their list is empty, not on the matching count, so a list
        // row can appear without its count row and the reverse.
        if (warning.missingReceiptCounterValues.isNotEmpty()) {
            SummaryLine(
                "Missing receiptCounter values",
                formatCappedList(warning.missingReceiptCounterValues)
            )
        }
        if (warning.missingGlobalNoValues.isNotEmpty()) {
            SummaryLine(
                "Missing globalNo values",
                formatCappedList(warning.missingGlobalNoValues)
            )
        }
        // This label is the same as the count row's label above; the count row shows one number,
        // this row shows the list as formatted by formatCappedList.
        if (warning.duplicateReceiptCounterValues.isNotEmpty()) {
            SummaryLine(
                "Duplicate receiptCounter values",
                formatCappedList(warning.duplicateReceiptCounterValues)
            )
        }
        if (warning.duplicateGlobalNoValues.isNotEmpty()) {
            SummaryLine(
                "Duplicate globalNo values",
                formatCappedList(warning.duplicateGlobalNoValues)
            )
        }
    }
}
