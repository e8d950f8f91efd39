/*
 * Renders FdmsStatusTab in the CLOSE_FAILED server state with ERROR guidance, no device info and
 * an empty tax list, with no-op open and close callbacks.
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
 * ComposableSingletonsFdmsStatusTabKt exposes lambda1 as its ERROR-state preview.
 */
internal object FdmsStatusTabLambda1294643373 {
    /**
     * Unlike the other status previews here, the guidance's third argument is non-null, a contact
     * line. Day info and statistics match the OPEN preview, with the start eight hours before each
     * composition. lastFiscalDayNo 11 and lastReceiptGlobalNo 35 are passed through as they are.
     */
    val lambda1: @Composable () -> Unit = {
        // CLOSE_FAILED fiscal day with error guidance for preview
        val fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(8L * 3600), true)
        val fiscalStatistics = FiscalStatistics(47, 1245000L, 186750L)
        val applicableTaxes: List<ApplicableTax> = emptyList()
        val guidance = FiscalDayGuidance(
            "Certificate signature validation failed on ZIMRA server.",
            listOf(
                "This is a certificate or configuration issue",
                "Do not attempt to retry - contact support",
                "Device certificate may need to be renewed",
            ),
            "Contact Acme Tech support",
            GuidanceSeverity.ERROR,
        )
        FdmsStatusTab(
            fiscalDayInfo = fiscalDayInfo,
            statistics = fiscalStatistics,
            deviceInfo = null,
            applicableTaxes = applicableTaxes,
            serverFiscalDayStatus = ServerFiscalDayStatus.CLOSE_FAILED,
            lastFiscalDayNo = 11,
            lastReceiptGlobalNo = 35L,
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
