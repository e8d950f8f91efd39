package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import java.time.Instant

internal object ComposableSingletonsFdmsStatusTab1 {
    @Composable
    operator fun invoke() {
        // Fiscal day opened 8 hours earlier (28800 s). totalTax 186750 is 15% of totalAmount
        // 1245000, in line with the single standard rate. The tail-failure message is set but the
        // banner flag is false, so it stays hidden.
        FdmsStatusTab(
            fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(28800), true, false, false, null, 56, null),
            statistics = FiscalStatistics(receiptCount = 47, totalAmount = 1245000L, totalTax = 186750L),
            deviceInfo = null,
            applicableTaxes = emptyList(),
            serverFiscalDayStatus = ServerFiscalDayStatus.OPEN,
            lastReceiptCounter = 142,
            lastReceiptGlobalNo = 44L,
            guidance = FiscalDayGuidance("Fiscal day is open and accepting transactions.", listOf("Wait for 3 pending receipt(s) to sync", "Retry failed receipt(s) in Queue tab"), null, GuidanceSeverity.INFO),
            tailFailureBannerVisible = false,
            tailFailureRetrying = false,
            tailFailureMessage = "Cannot close: 3 pending receipts",
            refreshing = false,
            refreshingTaxes = false,
            onRefreshStatus = {},
            onRefreshTaxes = {}
        )
    }
}
