package com.dortedex.revcoll.ui.fdms

/**
 * The fiscal day status as reported by the FDMS backend.
 */
enum class ServerFiscalDayStatus {
    OPEN,
    CLOSED,
    CLOSE_INITIATED,
    CLOSE_FAILED,
    /**
     * UNKNOWN is a separate value from the four named server states.
     */
    UNKNOWN
}
