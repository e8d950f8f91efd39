/*
 * Builds one FdmsStatusTab from fixed values: an open fiscal day numbered 142, sales totals,
 * guidance with two pending actions, and no device info or taxes. The busy, opening, syncing and
 * loading flags are all false, and canClose is false too. Each callback is an empty lambda, so the
 * buttons and refresh do nothing. Only the day's open time depends on the clock, through
 * Instant.now() on each composition.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import java.time.Instant

internal object ComposableSingletonsFdmsStatusTab1 {
    /**
     * As an operator invoke, this runs when the object is called like a function. receiptCount 47
     * minus lastReceiptGlobalNo 44 gives 3, the same count the guidance names as pending.
     */
    @Composable
    operator fun invoke() {
        // Fiscal day opened 8 hours earlier (28800 s). taxAmount 186750 is 15% of totalRevenue
        // 1245000, in line with the single standard rate.
        FdmsStatusTab(
            fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(28800), true, false, false),
            statistics = FiscalStatistics(receiptCount = 47, totalRevenue = 1245000L, taxAmount = 186750L),
            deviceInfo = null,
            applicableTaxes = emptyList(),
            serverFiscalDayStatus = ServerFiscalDayStatus.OPEN,
            lastFiscalDayNo = 142,
            lastReceiptGlobalNo = 44L,
            guidance = FiscalDayGuidance("Fiscal day is open and accepting transactions.", listOf("Wait for 3 pending receipt(s) to sync", "Retry failed receipt(s) in Queue tab"), null, GuidanceSeverity.INFO),
            isBusy = false,
            isOpening = false,
            statusMessage = null,
            canClose = false,
            isSyncing = false,
            onOpenDay = {},
            onCloseDay = {},
            isRefreshingStatus = false,
            isLoadingTaxes = false,
            onRefresh = {},
            onEditTaxes = {}
        )
    }
}
