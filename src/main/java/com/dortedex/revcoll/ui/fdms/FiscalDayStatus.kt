/*
 * Fiscal day states, including one for an unregistered device.
 */
package com.dortedex.revcoll.ui.fdms

enum class FiscalDayStatus {
    NOT_REGISTERED,
    NOT_STARTED,
    OPEN,
    CLOSED
}
