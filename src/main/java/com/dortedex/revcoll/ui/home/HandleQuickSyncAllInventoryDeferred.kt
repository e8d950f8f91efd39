package com.dortedex.revcoll.ui.home

/**
 * Wraps the inventory sync for use inside an async block.
 */
internal suspend fun HomeViewModel.handleQuickSyncAllInventoryDeferred(
    marshalId: Long
) {
    // Returns nothing, so a failure shows only as an exception.
    syncInventory(marshalId)
}
