package com.dortedex.revcoll.infrastructure.fdms.fiscalday

/**
 * Suggested recovery actions.
 */
enum class RecoveryAction {
    /** Force close and immediately open a new fiscal day */
    FORCE_CLOSE_AND_OPEN_NEW,
    
    /** Force close but don't open new day yet */
    FORCE_CLOSE_ONLY,
    
    /** Sync local state from server status */
    SYNC_FROM_SERVER,
    
    /** No recovery action needed */
    NONE
}
