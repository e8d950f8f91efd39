/*
 * Supplies three parameterless composable lambdas that each render FiscalDayDetailPane with
 * isCurrent set: one with a populated FiscalDay, and two with no fiscal day that differ only in
 * isCurrent.
 */
package com.dortedex.revcoll.ui.fdms.history.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.FiscalDay
import com.dortedex.revcoll.ui.fdms.FiscalDayHistoryStatus
import java.time.Instant
import java.time.LocalDate

/**
 * The date and Instant come from the live clock, so they are rebuilt on each run; the Instant is
 * 28,800 s (60 × 60 × 8, eight hours) before now.
 */
internal val `lambda-1`: @Composable () -> Unit = {
    FiscalDayDetailPane(fiscalDay = FiscalDay(142, LocalDate.now().toString(), Instant.now().minusSeconds(60L * 60 * 8), null, 47, 1_245_000L, FiscalDayHistoryStatus.OPEN), isCurrent = false)
}

internal val `lambda-2`: @Composable () -> Unit = {
    FiscalDayDetailPane(fiscalDay = null, isCurrent = false)
}

internal val `lambda-3`: @Composable () -> Unit = {
    FiscalDayDetailPane(fiscalDay = null, isCurrent = true)
}
