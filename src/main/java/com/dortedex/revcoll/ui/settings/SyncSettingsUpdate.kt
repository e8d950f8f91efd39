/*
 * Copies the configuration, inventory and customers sync times from the metadata map into the UI
 * state in one update.
 */
package com.dortedex.revcoll.ui.settings

import com.dortedex.revcoll.infrastructure.sync.SyncEntity

import kotlinx.coroutines.flow.update

/**
 * A missing key yields null, which clears that sync time rather than keeping the old value.
 */
internal suspend fun SettingsViewModel.applySyncSettings(metadata: Map<SyncEntity, String?>) {_uiState.update { currentState ->
    currentState.copy(
        configurationSyncTime = metadata[SyncEntity.CONFIGURATION],
        inventorySyncTime = metadata[SyncEntity.INVENTORY],
        customersSyncTime = metadata[SyncEntity.CUSTOMERS]
    )
}
}
