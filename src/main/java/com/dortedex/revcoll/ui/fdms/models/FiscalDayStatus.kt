package com.dortedex.revcoll.ui.fdms.models

/**
 * Enum indicating the current state of a fiscal day.
 */
enum class FiscalDayStatus {
    /** No fiscal day has been started yet */
    NOT_STARTED,
    /** Fiscal day is currently open */
    OPEN,
    /** Fiscal day has been closed */
    CLOSED
}
