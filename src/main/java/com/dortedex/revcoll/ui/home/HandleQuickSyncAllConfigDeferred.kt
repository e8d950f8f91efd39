package com.dortedex.revcoll.ui.home

/**
 * Wraps the configuration sync for use inside an async block.
 */
internal suspend fun HomeViewModel.handleQuickSyncAllConfigDeferred(
    marshalId: Long
) {
    // Exceptions thrown here propagate to the awaiting caller through the Deferred.
    syncConfiguration(marshalId)
}
