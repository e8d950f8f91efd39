package com.dortedex.revcoll.utils.guards

/**
 * Result types for refresh confirmation
 */
sealed class RefreshConfirmation {
    object Confirmed : RefreshConfirmation()
    object Cancelled : RefreshConfirmation()
    object NotRequired : RefreshConfirmation()
}
