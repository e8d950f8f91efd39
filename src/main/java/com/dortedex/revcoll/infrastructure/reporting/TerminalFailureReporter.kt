package com.dortedex.revcoll.infrastructure.reporting

/**
 * Channels escalations operators must see.
 */
interface TerminalFailureReporter {

    /** Report one escalation. */
    fun report(failure: TerminalFailure)
}
