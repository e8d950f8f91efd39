/*
 * Passes the marshal ID to the customer sync repository and returns that repository's Result
 * directly to the caller.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.api.dto.GetPosCustomersResult

/**
 * Wrapper for customer sync.
 */
internal suspend fun HomeViewModel.handleRefreshCustomersDeferred(
    marshalId: Long
): Result<GetPosCustomersResult> {
    return customerSyncRepository.syncCustomers(marshalId)
}
