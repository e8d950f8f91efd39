/*
 * Builds one fixed set of sample values and passes them straight to FdmsStatusTab with the server
 * status OPEN: fiscal-day info, statistics, device info, four taxes and INFO guidance. Both
 * callbacks are empty lambdas, so pressing open or close in the rendered tab does nothing.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.DeviceInfo
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import java.time.Instant

/**
 * Being an object, its lambda1 is created once, and ComposableSingletonsFdmsStatusTabKt reads it
 * as its NORMAL-state preview.
 */
internal object FdmsStatusTabLambda1138677854 {
    /**
     * Instant.now() runs on each composition, so the day start is 8 × 3600 = 28,800 s before
     * render time and the tenth DeviceInfo argument is 365 × 86,400 = 31,536,000 s after it.
     * 186,750 is exactly 15% of 1,245,000, matching tax A's 15.0 rate.
     */
    val lambda1: @Composable () -> Unit = {
        // ACTIVE fiscal day with full data for preview
        val fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(8L * 3600), true)
        val fiscalStatistics = FiscalStatistics(47, 1245000L, 186750L)
        val deviceInfo = DeviceInfo(
            "FD-12345",
            "SN-98765",
            "ABC Company",
            "123456789",
            "VAT-123",
            null,
            null,
            null,
            null,
            Instant.now().plusSeconds(365L * 86400),
            false,
            false,
        )
        val applicableTaxes = listOf(
            ApplicableTax(1, "A", "Standard Rate", 15.0),
            ApplicableTax(2, "B", "Exempt", 0.0),
            ApplicableTax(3, "C", "Zero Rated", 0.0),
            ApplicableTax(4, "E", "Export", 0.0),
        )
        val guidance = FiscalDayGuidance(
            "Fiscal day is open and accepting transactions.",
            listOf(
                "Process transactions normally",
                "Close fiscal day when finished",
            ),
            null,
            GuidanceSeverity.INFO,
        )
        FdmsStatusTab(
            fiscalDayInfo = fiscalDayInfo,
            statistics = fiscalStatistics,
            deviceInfo = deviceInfo,
            applicableTaxes = applicableTaxes,
            serverFiscalDayStatus = ServerFiscalDayStatus.OPEN,
            lastFiscalDayNo = 142,
            lastReceiptGlobalNo = 47L,
            guidance = guidance,
            isBusy = false,
            isOpening = true,
            statusMessage = null,
            canClose = false,
            isSyncing = false,
            onOpenDay = {},
            onCloseDay = {},
        )
    }
}
