/*
 * An idle state plus opening, closing and two confirming stages.
 */
package com.dortedex.revcoll.ui.fdms

enum class FiscalDayOperationStatus {
    IDLE,
    OPENING,
    CLOSING,
    CONFIRMING_OPEN,
    CONFIRMING_CLOSE
}
