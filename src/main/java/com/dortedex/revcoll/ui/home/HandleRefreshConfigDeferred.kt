/*
 * Passes the marshal ID to the configuration sync repository and returns its Result directly; the
 * package inside may be null.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.api.dto.PosConfigurationPackage

/**
 * Wrapper for configuration sync.
 */
internal suspend fun HomeViewModel.handleRefreshConfigDeferred(
    marshalId: Long
): Result<PosConfigurationPackage?> {
    return configurationSyncRepository.syncConfiguration(marshalId)
}
