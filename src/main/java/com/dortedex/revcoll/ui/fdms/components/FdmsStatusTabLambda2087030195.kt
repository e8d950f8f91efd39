/*
 * Renders FdmsStatusTab in the CLOSED server state with no day info, statistics, device info or
 * taxes, leaving guidance and the last day and receipt numbers.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus

/**
 * Read once as the CLOSED-state preview.
 */
internal object FdmsStatusTabLambda2087030195 {
    /**
     * Of the four status previews, this is the only one passing isBusy = true. Its guidance has a
     * single step and INFO severity.
     */
    val lambda1: @Composable () -> Unit = {
        // CLOSED fiscal day (closed signal) for preview
        val applicableTaxes: List<ApplicableTax> = emptyList()
        val guidance = FiscalDayGuidance(
            "Fiscal day is closed successfully.",
            listOf("Open a new fiscal day to continue processing transactions"),
            null,
            GuidanceSeverity.INFO,
        )
        FdmsStatusTab(
            fiscalDayInfo = null,
            statistics = null,
            deviceInfo = null,
            applicableTaxes = applicableTaxes,
            serverFiscalDayStatus = ServerFiscalDayStatus.CLOSED,
            lastFiscalDayNo = 10,
            lastReceiptGlobalNo = 35L,
            guidance = guidance,
            isBusy = true,
            isOpening = false,
            statusMessage = null,
            canClose = false,
            isSyncing = false,
            onOpenDay = {},
            onCloseDay = {},
        )
    }
}
