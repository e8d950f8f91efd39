package com.dortedex.revcoll.ui.home

/**
 * Wraps the customers sync for use inside an async block.
 */
internal suspend fun HomeViewModel.handleQuickSyncAllCustomersDeferred(
    marshalId: Long
) {
    // Returns nothing, so a failure shows only as an exception.
    syncCustomers(marshalId)
}
