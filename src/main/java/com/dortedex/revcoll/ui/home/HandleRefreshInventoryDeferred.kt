/*
 * Passes the marshal ID to the inventory sync repository and returns that repository's Result
 * directly to the caller.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.api.dto.GetMarshalInventoryResult

/**
 * Wrapper for inventory sync.
 */
internal suspend fun HomeViewModel.handleRefreshInventoryDeferred(
    marshalId: Long
): Result<GetMarshalInventoryResult> {
    return inventorySyncRepository.syncInventory(marshalId)
}
