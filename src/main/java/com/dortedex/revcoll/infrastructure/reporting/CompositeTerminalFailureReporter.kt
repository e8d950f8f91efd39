package com.dortedex.revcoll.infrastructure.reporting

import android.util.Log

/**
 * Fans one [TerminalFailure] out to every registered [TerminalFailureReporter].
 *
 * A single reporter failing (throwing) must not silently drop the other
 * channels: each `report` call is isolated, so one backend being down or
 * misconfigured can't blind the rest.
 */
class CompositeTerminalFailureReporter(
    private val reporters: List<TerminalFailureReporter>,
) : TerminalFailureReporter {
    /**
     * Reporters run in list order. Only Exception is caught, so an Error thrown by one reporter
     * still propagates and skips the reporters after it.
     */
    override fun report(failure: TerminalFailure) {
        for (reporter in reporters) {
            try {
                reporter.report(failure)
            } catch (e: Exception) {
                Log.w("CompositeFailureReporter", "Reporter ${reporter::class.java.simpleName} failed", e)
            }
        }
    }
}
