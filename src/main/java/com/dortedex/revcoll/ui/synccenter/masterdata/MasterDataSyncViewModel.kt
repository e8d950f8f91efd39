/*
 * Runs the master data syncs (configuration, inventory, customers and shifts) for the logged-in
 * user and reflects each one's progress in a single UI state flow. Events arrive through onEvent
 * and go to handlers that launch coroutines on the injected dispatcher. Each handler marks the
 * affected statuses SYNCING, calls a repository or the shift manager with the user id, then maps
 * the returned Result to SUCCESS or ERROR. Success and error messages stay in state until a
 * dismiss event clears them. Every state change goes through update, so the parallel sync
 * coroutines can each write their own field without losing one another's changes.
 */
package com.dortedex.revcoll.ui.synccenter.masterdata

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.home.SyncEntity
import com.dortedex.revcoll.ui.home.SyncStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * All sync work is launched on ioDispatcher rather than on viewModelScope's default dispatcher.
 */
class MasterDataSyncViewModel @Inject constructor(
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    private val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<MasterDataSyncUiState, MasterDataSyncUiEvent>() {

    companion object {
        /**
         * Shared tag for every Log call in this class.
         */
        private const val TAG = "MasterDataSyncVM"
    }

    /**
     * Starts from MasterDataSyncUiState.initial(). update re-runs its lambda against the latest
     * value if another coroutine changed the state in between, which keeps the four concurrent
     * status writes in handleSyncAll from overwriting each other.
     */
    override val _uiState = MutableStateFlow(MasterDataSyncUiState.initial())

    /**
     * Four events change state directly; NavigateBack changes nothing and is passed on through
     * sendEvent inside a viewModelScope coroutine.
     */
    override fun onEvent(event: MasterDataSyncUiEvent) {
        when (event) {
            is MasterDataSyncUiEvent.SyncAll -> {
                handleSyncAll()
            }
            is MasterDataSyncUiEvent.SyncSingleEntity -> {
                handleSyncEntity(event.entity)
            }
            is MasterDataSyncUiEvent.DismissSuccess -> {
                dismissSuccess()
            }
            is MasterDataSyncUiEvent.DismissError -> {
                dismissError()
            }
            is MasterDataSyncUiEvent.NavigateBack -> {
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
        }
    }

    /**
     * Sync all master data in parallel using supervisorScope
     */
    private fun handleSyncAll() {
        Log.d(TAG, "Syncing all master data (parallel)")

        // The first update marks all four entities SYNCING and clears errorMessage, so an error
        // from an earlier run is hidden while this one runs; successMessage is left as it was.
        viewModelScope.launch(ioDispatcher) {
            _uiState.update {
                it.copy(
                    isSyncingAll = true,
                    configurationStatus = SyncStatus.SYNCING,
                    inventoryStatus = SyncStatus.SYNCING,
                    customersStatus = SyncStatus.SYNCING,
                    shiftsStatus = SyncStatus.SYNCING,
                    errorMessage = null
                )
            }

            // Read once and shared by all four sync calls below.
            val userId = dataStoreManager.getLoggedInUserId()

            try {
                // Sync all entities in parallel
                supervisorScope {
                    // Inside supervisorScope, a failing child does not cancel its siblings, and
                    // each async block also catches its own exceptions. For example, if
                    // syncInventory throws, only inventoryStatus becomes ERROR while the other
                    // three calls keep running.
                    val configDeferred = async {
                        try {
                            val result = configurationSyncRepository.syncConfiguration(userId)
                            _uiState.update {
                                it.copy(configurationStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR)
                            }
                        } catch (error: Exception) {
                            Log.e(TAG, "Configuration sync failed", error)
                            _uiState.update { it.copy(configurationStatus = SyncStatus.ERROR) }
                        }
                    }

                    val inventoryDeferred = async {
                        try {
                            val result = inventorySyncRepository.syncInventory(userId)
                            _uiState.update {
                                it.copy(inventoryStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR)
                            }
                        } catch (error: Exception) {
                            Log.e(TAG, "Inventory sync failed", error)
                            _uiState.update { it.copy(inventoryStatus = SyncStatus.ERROR) }
                        }
                    }

                    val customersDeferred = async {
                        try {
                            val result = customerSyncRepository.syncCustomers(userId)
                            _uiState.update {
                                it.copy(customersStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR)
                            }
                        } catch (error: Exception) {
                            Log.e(TAG, "Customers sync failed", error)
                            _uiState.update { it.copy(customersStatus = SyncStatus.ERROR) }
                        }
                    }

                    // Shifts come from getMarshalShifts and are judged by the same
                    // Result.isSuccess check as the repository calls.
                    val shiftsDeferred = async {
                        try {
                            val result = shiftManager.getMarshalShifts(userId)
                            _uiState.update {
                                it.copy(shiftsStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR)
                            }
                        } catch (error: Exception) {
                            Log.e(TAG, "Shifts sync failed", error)
                            _uiState.update { it.copy(shiftsStatus = SyncStatus.ERROR) }
                        }
                    }

                    // Wait for all to complete
                    awaitAll(configDeferred, inventoryDeferred, customersDeferred, shiftsDeferred)
                }

                // This runs only after awaitAll has returned for all four children. Because each
                // child handles its own exceptions, it runs even when some entities ended in
                // ERROR; the per-entity statuses carry those outcomes, while the message and
                // lastSyncTime (wall-clock millis) mark the run as finished.
                _uiState.update {
                    it.copy(
                        isSyncingAll = false,
                        successMessage = "Master data sync completed",
                        lastSyncTime = System.currentTimeMillis()
                    )
                }

            } catch (e: Exception) {
                // Catches only exceptions that escape the supervisorScope block. It resets
                // isSyncingAll and sets errorMessage but leaves each entity status as it was.
                Log.e(TAG, "Sync all failed", e)
                _uiState.update {
                    it.copy(
                        isSyncingAll = false,
                        errorMessage = "Sync failed: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * Sync a single entity
     */
    private fun handleSyncEntity(entity: SyncEntity) {
        Log.d(TAG, "Syncing entity: $entity")

        // Unlike the sync-all path, this never touches isSyncingAll, and it leaves existing
        // messages in place until the result arrives.
        viewModelScope.launch(ioDispatcher) {
            val userId = dataStoreManager.getLoggedInUserId()

            try {
                when (entity) {
                    // Each branch follows the same sequence: mark the entity SYNCING, call its
                    // source, then set its status and exactly one message while clearing the
                    // other. For example, a failed Result gives status ERROR, successMessage null
                    // and errorMessage "Configuration sync failed".
                    SyncEntity.CONFIGURATION -> {
                        _uiState.update { it.copy(configurationStatus = SyncStatus.SYNCING) }
                        val result = configurationSyncRepository.syncConfiguration(userId)
                        _uiState.update {
                            it.copy(
                                configurationStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                                successMessage = if (result.isSuccess) "Configuration synced" else null,
                                errorMessage = if (result.isFailure) "Configuration sync failed" else null
                            )
                        }
                    }

                    // Same sequence as configuration, using inventoryStatus and syncInventory.
                    SyncEntity.INVENTORY -> {
                        _uiState.update { it.copy(inventoryStatus = SyncStatus.SYNCING) }
                        val result = inventorySyncRepository.syncInventory(userId)
                        _uiState.update {
                            it.copy(
                                inventoryStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                                successMessage = if (result.isSuccess) "Inventory synced" else null,
                                errorMessage = if (result.isFailure) "Inventory sync failed" else null
                            )
                        }
                    }

                    // Same sequence, using customersStatus and syncCustomers.
                    SyncEntity.CUSTOMERS -> {
                        _uiState.update { it.copy(customersStatus = SyncStatus.SYNCING) }
                        val result = customerSyncRepository.syncCustomers(userId)
                        _uiState.update {
                            it.copy(
                                customersStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                                successMessage = if (result.isSuccess) "Customers synced" else null,
                                errorMessage = if (result.isFailure) "Customers sync failed" else null
                            )
                        }
                    }

                    SyncEntity.SHIFTS -> {
                        _uiState.update { it.copy(shiftsStatus = SyncStatus.SYNCING) }
                        // Shifts use the shift manager rather than a repository, but the result is
                        // mapped the same way.
                        val result = shiftManager.getMarshalShifts(userId)
                        _uiState.update {
                            it.copy(
                                shiftsStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                                successMessage = if (result.isSuccess) "Shifts synced" else null,
                                errorMessage = if (result.isFailure) "Shifts sync failed" else null
                            )
                        }
                    }

                    // TRANSACTIONS is only logged. The coroutine returns before any state change,
                    // so no status or message is touched.
                    SyncEntity.TRANSACTIONS -> {
                        // This should not be in master data sync
                        Log.w(TAG, "TRANSACTIONS entity should not be synced from master data sync")
                        return@launch
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Sync entity failed: $entity", e)

                // Handles a thrown exception, as opposed to a failure Result, by setting the
                // entity's status to ERROR. The else branch covers TRANSACTIONS, which returns
                // early and so never reaches this point.
                when (entity) {
                    SyncEntity.CONFIGURATION -> _uiState.update { it.copy(configurationStatus = SyncStatus.ERROR) }
                    SyncEntity.INVENTORY -> _uiState.update { it.copy(inventoryStatus = SyncStatus.ERROR) }
                    SyncEntity.CUSTOMERS -> _uiState.update { it.copy(customersStatus = SyncStatus.ERROR) }
                    SyncEntity.SHIFTS -> _uiState.update { it.copy(shiftsStatus = SyncStatus.ERROR) }
                    else -> {}
                }

                // The message carries the exception's own text. successMessage is not cleared
                // here, so an earlier success message can show alongside this error.
                _uiState.update {
                    it.copy(errorMessage = "Sync failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Clears only the message; the entity statuses and lastSyncTime keep their values.
     */
    private fun dismissSuccess() {
        _uiState.update { it.copy(successMessage = null) }
    }

    /**
     * Clears only errorMessage; statuses that are ERROR stay ERROR until that entity is synced
     * again.
     */
    private fun dismissError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
