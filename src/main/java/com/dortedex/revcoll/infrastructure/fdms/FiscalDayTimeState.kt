/*
 * Lists the states the fiscal-day monitor publishes: no device state, day closed, and three
 * open-day stages that carry their hour counts as floats.
 */
package com.dortedex.revcoll.infrastructure.fdms

sealed interface FiscalDayTimeState {
    data object NotOpen : FiscalDayTimeState

    data object Closed : FiscalDayTimeState

    data class Normal(
        val hoursElapsed: Float,
        val hoursRemaining: Float,
    ) : FiscalDayTimeState

    data class ApproachingLimit(val hoursRemaining: Float) : FiscalDayTimeState

    data class Expired(val hoursOverdue: Float) : FiscalDayTimeState
}
