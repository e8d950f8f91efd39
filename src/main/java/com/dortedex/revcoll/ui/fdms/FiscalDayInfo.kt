/*
 * One fiscal day's number, opening time and flags; status defaults from isOpen alone and ignores
 * both close flags.
 */
package com.dortedex.revcoll.ui.fdms

import java.time.Instant

data class FiscalDayInfo(
    val fiscalDayNumber: Int,
    val openedAt: Instant,
    val isOpen: Boolean,
    val isCloseInProgress: Boolean = false,
    val isCloseFailed: Boolean = false,
    val status: FiscalDayHistoryStatus = if (isOpen) FiscalDayHistoryStatus.OPEN else FiscalDayHistoryStatus.CLOSED
)
