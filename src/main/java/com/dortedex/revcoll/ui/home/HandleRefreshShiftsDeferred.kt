/*
 * Gets the marshal's shifts from the shift manager rather than a sync repository, returning its
 * Result of shift entities.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.database.entities.ShiftEntity

/**
 * Wrapper for shifts sync.
 */
internal suspend fun HomeViewModel.handleRefreshShiftsDeferred(
    marshalId: Long
): Result<List<ShiftEntity>> {
    return shiftManager.getMarshalShifts(marshalId)
}
