package com.dortedex.revcoll.ui.home

/**
 * Wraps the shifts sync for use inside an async block.
 */
internal suspend fun HomeViewModel.handleQuickSyncAllShiftsDeferred(
    marshalId: Long
) {
    // Returns nothing, so a failure shows only as an exception.
    syncShifts(marshalId)
}
