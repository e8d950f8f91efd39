/*
 * Fiscal day states: the ServerFiscalDayStatus set without UNKNOWN.
 */
package com.dortedex.revcoll.ui.fdms

enum class FiscalDayHistoryStatus {
    OPEN,
    CLOSED,
    CLOSE_INITIATED,
    CLOSE_FAILED
}
