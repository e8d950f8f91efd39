/*
 * Renders FdmsStatusTab in the CLOSE_INITIATED server state with WARNING guidance. It reuses the
 * OPEN preview's day info and statistics but passes no device info and an empty tax list.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import java.time.Instant

/**
 * ComposableSingletonsFdmsStatusTabKt reads lambda1 as its CLOSE_INITIATED entry.
 */
internal object FdmsStatusTabLambda501876501 {
    /**
     * WARNING severity appears in no other preview here, and its three steps come with a null
     * third argument. The day start is recomputed as now minus 28,800 s on every composition.
     * lastFiscalDayNo 142 and lastReceiptGlobalNo 47 mirror the first day-info and statistics
     * values.
     */
    val lambda1: @Composable () -> Unit = {
        // CLOSE_INITIATED (closing signal) for preview
        val fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(8L * 3600), true)
        val fiscalStatistics = FiscalStatistics(47, 1245000L, 186750L)
        val applicableTaxes: List<ApplicableTax> = emptyList()
        val guidance = FiscalDayGuidance(
            "Fiscal day close is being processed by ZIMRA.",
            listOf(
                "Wait for ZIMRA server validation to complete",
                "Refresh status to check for updates",
                "Do not attempt to open a new fiscal day",
            ),
            null,
            GuidanceSeverity.WARNING,
        )
        FdmsStatusTab(
            fiscalDayInfo = fiscalDayInfo,
            statistics = fiscalStatistics,
            deviceInfo = null,
            applicableTaxes = applicableTaxes,
            serverFiscalDayStatus = ServerFiscalDayStatus.CLOSE_INITIATED,
            lastFiscalDayNo = 142,
            lastReceiptGlobalNo = 47L,
            guidance = guidance,
            isBusy = false,
            isOpening = false,
            statusMessage = null,
            canClose = false,
            isSyncing = false,
            onOpenDay = {},
            onCloseDay = {},
        )
    }
}
