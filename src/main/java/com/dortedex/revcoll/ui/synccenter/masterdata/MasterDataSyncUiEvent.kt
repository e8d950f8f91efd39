/*
 * Lists every user action the master data sync screen can send, as one sealed set of events.
 */
package com.dortedex.revcoll.ui.synccenter.masterdata

import com.dortedex.revcoll.ui.base.UiEvent
import com.dortedex.revcoll.ui.home.SyncEntity

/**
 * Master Data Sync UI Events
 */
sealed interface MasterDataSyncUiEvent : UiEvent {
    /**
     * Carries the single entity to sync, while SyncAll carries no data.
     */
    data class SyncSingleEntity(val entity: SyncEntity) : MasterDataSyncUiEvent
    data object SyncAll : MasterDataSyncUiEvent
    data object NavigateBack : MasterDataSyncUiEvent
    data object DismissError : MasterDataSyncUiEvent
    data object DismissSuccess : MasterDataSyncUiEvent
}
