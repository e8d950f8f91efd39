/*
 * Drives the sync center screen by holding one SyncCenterUiState flow and turning each UI event
 * into state changes, repository calls or outbox work. Master data handlers set entity statuses to
 * SYNCING, call the configuration, inventory, customer and shift sources, then map each result's
 * isSuccess to SUCCESS or ERROR. Transaction handlers work through the outbox processor and work
 * scheduler, then reload the visible list through loadTransactions. loadTransactions stamps each
 * call with a generation counter so that only the newest load writes its result. Construction
 * starts the outbox stats observation and the first list load, and both run as coroutines.
 */
package com.dortedex.revcoll.ui.synccenter

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.home.SyncEntity
import com.dortedex.revcoll.ui.home.SyncStatus
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the comprehensive Sync Center screen.
 *
 * Follows MVI pattern with unified state management for:
 * - Master data sync (Configuration, Inventory, Customers, Shifts)
 * - Transaction sync (Outbox processing with retry support)
 *
 * Thread policy:
 * - Database operations on IO dispatcher
 */
class SyncCenterViewModel @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val apiOutboxProcessor: ApiOutboxProcessor,
    private val apiSyncWorkScheduler: ApiSyncWorkScheduler,
    internal val configurationSyncRepository: ConfigurationSyncRepository,
    internal val inventorySyncRepository: InventorySyncRepository,
    internal val customerSyncRepository: CustomerSyncRepository,
    internal val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SyncCenterUiState, SyncCenterUiEvent>() {

    companion object {
        private const val TAG = "SyncCenterViewModel"
    }

    /**
     * This is the only state holder. Every handler changes it through update, which reruns the
     * lambda if another coroutine changed the value in between, so concurrent handlers that touch
     * different sub-states keep each other's fields.
     */
    public override val _uiState = MutableStateFlow(SyncCenterUiState())

    /**
     * Each loadTransactions call stamps itself with a value from this counter, and its result is
     * written only while that stamp still equals the counter. Example: calls 1 and 2 start and
     * call 1 finishes last; 1 != 2, so its list is dropped.
     */
    private val loadGeneration = AtomicInteger(0)

    /**
     * Both calls only launch coroutines, so construction does not wait on the database or the
     * outbox flows.
     */
    init {
        Log.d(TAG, "SyncCenterViewModel initialized")
        observeTransactionSyncStats()
        loadTransactions()
    }

    /**
     * Main event dispatcher from UI.
     */
    override fun onEvent(event: SyncCenterUiEvent) {
        // Each branch only routes to a handler. TabSelected and the two dismiss events change
        // state on the caller's thread, while the rest launch coroutines, so onEvent returns
        // before their work finishes.
        when (event) {
            is SyncCenterUiEvent.TabSelected -> handleTabSelected(event.tab)
            is SyncCenterUiEvent.SyncAllMasterData -> handleSyncAllMasterData()
            is SyncCenterUiEvent.SyncEntity -> handleSyncEntity(event.entity)
            is SyncCenterUiEvent.SyncAllTransactions -> handleSyncAllTransactions()
            is SyncCenterUiEvent.RetryFailedTransactions -> handleRetryFailedTransactions()
            is SyncCenterUiEvent.RetryStrandedTransactions -> handleRetryStrandedTransactions()
            is SyncCenterUiEvent.RetryTransaction -> handleRetryTransaction(event.transactionId)
            is SyncCenterUiEvent.FilterSelected -> handleFilterSelected(event.filter)
            is SyncCenterUiEvent.ViewTransactionDetails -> handleViewTransactionDetails(event.transactionId)
            is SyncCenterUiEvent.DismissError -> clearError()
            is SyncCenterUiEvent.DismissSuccess -> clearSuccess()
            is SyncCenterUiEvent.NavigateBack -> handleNavigateBack()
            is SyncCenterUiEvent.Refresh -> handleRefresh()
        }
    }

    // ==================== TAB NAVIGATION ====================

    private fun handleTabSelected(tab: SyncCenterTab) {
        // Only the tab changes; no data is reloaded.
        _uiState.update { it.copy(selectedTab = tab) }
    }

    // ==================== MASTER DATA SYNC ====================

    private fun handleSyncAllMasterData() {
        Log.d(TAG, "handleSyncAllMasterData()")
        viewModelScope.launch(ioDispatcher) {
            // The user id is read inside the coroutine, so the DataStore read runs on ioDispatcher
            // and not on the caller's thread.
            val userId = dataStoreManager.getLoggedInUserId()

            // isSyncing and all four statuses switch together before any network call, so every
            // entity shows progress at once.
            _uiState.update {
                it.copy(
                    masterDataState = it.masterDataState.copy(
                        isSyncing = true,
                        configurationStatus = SyncStatus.SYNCING,
                        inventoryStatus = SyncStatus.SYNCING,
                        customersStatus = SyncStatus.SYNCING,
                        shiftsStatus = SyncStatus.SYNCING
                    )
                )
            }

            // Inside supervisorScope, a failing async child does not cancel its siblings, but its
            // exception is rethrown from its await below.
            supervisorScope {
                // Configuration syncs first and on its own; the other three start only after it
                // returns.
                val configResult = configurationSyncRepository.syncConfiguration(userId)

                // Inventory, customers and shifts then run concurrently.
                val inventoryResultDeferred = async { inventorySyncRepository.syncInventory(userId) }
                val customersResultDeferred = async { customerSyncRepository.syncCustomers(userId) }
                val shiftsResultDeferred = async { shiftManager.getMarshalShifts(userId) }

                // These are awaited in a fixed order, but the total wait is set by the slowest of
                // the three, not by their sum.
                val inventoryResult = inventoryResultDeferred.await()
                val customersResult = customersResultDeferred.await()
                val shiftsResult = shiftsResultDeferred.await()

                // Each status comes from its own result. The two messages are mutually exclusive:
                // success needs all four results to succeed, and any failure gives the error text.
                // Example: only shifts fails, so three statuses are SUCCESS, shifts is ERROR,
                // successMessage is null and the error reads "Some master data failed to sync".
                _uiState.update {
                    it.copy(
                        masterDataState = it.masterDataState.copy(
                            isSyncing = false,
                            configurationStatus = if (configResult.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                            inventoryStatus = if (inventoryResult.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                            customersStatus = if (customersResult.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                            shiftsStatus = if (shiftsResult.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR,
                            successMessage = if (configResult.isSuccess && inventoryResult.isSuccess &&
                                customersResult.isSuccess && shiftsResult.isSuccess) {
                                "All master data synced successfully"
                            } else null,
                            errorMessage = if (!configResult.isSuccess || !inventoryResult.isSuccess ||
                                !customersResult.isSuccess || !shiftsResult.isSuccess) {
                                "Some master data failed to sync"
                            } else null
                        )
                    )
                }
            }
        }
    }

    private fun handleSyncEntity(entity: SyncEntity) {
        Log.d(TAG, "handleSyncEntity($entity)")
        // The single-entity branches set only their own status, first to SYNCING and then to
        // SUCCESS or ERROR. isSyncing and the messages are left untouched, so unlike the full sync
        // no message appears.
        viewModelScope.launch(ioDispatcher) {
            val userId = dataStoreManager.getLoggedInUserId()

            when (entity) {
                SyncEntity.CONFIGURATION -> {
                    _uiState.update {
                        it.copy(masterDataState = it.masterDataState.copy(configurationStatus = SyncStatus.SYNCING))
                    }
                    val result = configurationSyncRepository.syncConfiguration(userId)
                    _uiState.update {
                        it.copy(
                            masterDataState = it.masterDataState.copy(
                                configurationStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                            )
                        )
                    }
                }
                SyncEntity.INVENTORY -> {
                    _uiState.update {
                        it.copy(masterDataState = it.masterDataState.copy(inventoryStatus = SyncStatus.SYNCING))
                    }
                    val result = inventorySyncRepository.syncInventory(userId)
                    _uiState.update {
                        it.copy(
                            masterDataState = it.masterDataState.copy(
                                inventoryStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                            )
                        )
                    }
                }
                SyncEntity.CUSTOMERS -> {
                    _uiState.update {
                        it.copy(masterDataState = it.masterDataState.copy(customersStatus = SyncStatus.SYNCING))
                    }
                    val result = customerSyncRepository.syncCustomers(userId)
                    _uiState.update {
                        it.copy(
                            masterDataState = it.masterDataState.copy(
                                customersStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                            )
                        )
                    }
                }
                SyncEntity.SHIFTS -> {
                    _uiState.update {
                        it.copy(masterDataState = it.masterDataState.copy(shiftsStatus = SyncStatus.SYNCING))
                    }
                    val result = shiftManager.getMarshalShifts(userId)
                    _uiState.update {
                        it.copy(
                            masterDataState = it.masterDataState.copy(
                                shiftsStatus = if (result.isSuccess) SyncStatus.SUCCESS else SyncStatus.ERROR
                            )
                        )
                    }
                }
                SyncEntity.TRANSACTIONS -> {
                    // Delegates to the transaction path from inside this IO coroutine, so that
                    // handler's first update and scheduler call run on ioDispatcher. The user id
                    // read above goes unused here.
                    handleSyncAllTransactions()
                }
            }
        }
    }

    // ==================== TRANSACTION SYNC ====================

    private fun handleSyncAllTransactions() {
        Log.d(TAG, "handleSyncAllTransactions()")

        // The flag is set before the scheduler call and the launch, so it is visible even before
        // any outbox work starts.
        _uiState.update {
            it.copy(transactionState = it.transactionState.copy(isSyncing = true))
        }

        // Schedule an immediate background sync
        apiSyncWorkScheduler.triggerImmediateSync()

        // Also run in-app processing for immediate feedback
        viewModelScope.launch(ioDispatcher) {
            try {
                // This in-app pass runs in viewModelScope next to the scheduled background sync,
                // and its counts decide the message.
                val result = apiOutboxProcessor.processOutbox()

                Log.d(TAG, "Transaction sync result: ${result.successCount} succeeded, ${result.failureCount} failed")

                _uiState.update {
                    // If something was processed and all of it succeeded, the message is "Synced N
                    // transactions"; if nothing was processed, it is "No transactions to sync";
                    // otherwise it is null. errorMessage always takes result.error, even null.
                    // Example: 3 processed with 1 failure gives a null success message and
                    // result.error shown.
                    it.copy(
                        transactionState = it.transactionState.copy(
                            isSyncing = false,
                            successMessage = if (result.allSucceeded && result.totalProcessed > 0) {
                                "Synced ${result.successCount} transactions"
                            } else if (result.totalProcessed == 0) {
                                "No transactions to sync"
                            } else {
                                null
                            },
                            errorMessage = result.error
                        )
                    )
                }

                // Refresh transaction list
                loadTransactions()
            } catch (e: Exception) {
                // On an exception, only isSyncing and the error text change. The list is not
                // reloaded and any earlier success message stays.
                Log.e(TAG, "Error during transaction sync", e)
                _uiState.update {
                    it.copy(
                        transactionState = it.transactionState.copy(
                            isSyncing = false,
                            errorMessage = e.message
                        )
                    )
                }
            }
        }
    }

    private fun handleRetryFailedTransactions() {
        Log.d(TAG, "handleRetryFailedTransactions()")

        viewModelScope.launch(ioDispatcher) {
            try {
                // The returned count decides what follows. When it is zero, nothing happens: no
                // sync trigger, no message and no reload.
                val resetCount = apiOutboxProcessor.resetFailedForRetry()
                Log.d(TAG, "Reset $resetCount failed transactions for retry")

                if (resetCount > 0) {
                    // Trigger sync
                    apiSyncWorkScheduler.triggerImmediateSync()

                    // The message carries the count, for example 4 resets give "Reset 4 failed
                    // transactions for retry".
                    _uiState.update {
                        it.copy(
                            transactionState = it.transactionState.copy(
                                successMessage = "Reset $resetCount failed transactions for retry"
                            )
                        )
                    }

                    loadTransactions()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error resetting failed transactions", e)
                // A reset failure shows the exception text after a fixed prefix and leaves the
                // list as it was.
                _uiState.update {
                    it.copy(
                        transactionState = it.transactionState.copy(
                            errorMessage = "Failed to reset transactions: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    private fun handleRetryStrandedTransactions() {
        Log.d(TAG, "handleRetryStrandedTransactions()")

        viewModelScope.launch(ioDispatcher) {
            try {
                // Same flow as the failed-transaction retry, but the processor resets stranded
                // transactions instead.
                val resetCount = apiOutboxProcessor.resetStrandedForRetry()
                Log.d(TAG, "Reset $resetCount stranded transactions for retry")

                if (resetCount > 0) {
                    apiSyncWorkScheduler.triggerImmediateSync()

                    _uiState.update {
                        it.copy(
                            transactionState = it.transactionState.copy(
                                successMessage = "Reset $resetCount stranded transactions for retry"
                            )
                        )
                    }

                    loadTransactions()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error resetting stranded transactions", e)
                _uiState.update {
                    it.copy(
                        transactionState = it.transactionState.copy(
                            errorMessage = "Failed to reset transactions: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    private fun handleRetryTransaction(transactionId: Long) {
        Log.d(TAG, "handleRetryTransaction($transactionId)")

        viewModelScope.launch(ioDispatcher) {
            try {
                // Uses the stranded-reset call for this id and ignores any return value, so the
                // sync trigger and reload follow whenever it does not throw.
                apiOutboxProcessor.resetStrandedTransaction(transactionId)
                apiSyncWorkScheduler.triggerImmediateSync()
                loadTransactions()
            } catch (e: Exception) {
                Log.e(TAG, "Error retrying transaction $transactionId", e)
                _uiState.update {
                    it.copy(
                        transactionState = it.transactionState.copy(
                            errorMessage = "Failed to retry transaction: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    private fun handleFilterSelected(filter: TransactionFilter) {
        Log.d(TAG, "handleFilterSelected($filter)")

        // The filter must be stored before the load, because loadTransactions reads it back from
        // state inside its coroutine.
        _uiState.update {
            it.copy(transactionState = it.transactionState.copy(selectedFilter = filter))
        }

        loadTransactions()
    }

    private fun handleViewTransactionDetails(transactionId: Long) {
        Log.d(TAG, "handleViewTransactionDetails($transactionId)")
        // Send navigation event to UI
        viewModelScope.launch {
            // Sends a ViewTransactionDetails event with the same id through sendEvent, from a
            // coroutine on viewModelScope's default dispatcher.
            sendEvent(SyncCenterUiEvent.ViewTransactionDetails(transactionId))
        }
    }

    // ==================== OBSERVATION ====================

    private fun observeTransactionSyncStats() {
        // collect suspends for as long as the combined flow runs. The catch only logs, so stats
        // stop updating after the first error.
        viewModelScope.launch {
            try {
                // combine emits after both flows have produced a value and again whenever either
                // one changes. A null stats value becomes a default TransactionSyncState that
                // carries only the processing flag as isSyncing.
                combine(
                    apiOutboxProcessor.observeSyncStats(),
                    apiOutboxProcessor.isProcessing
                ) { stats, isProcessing ->
                    stats?.toTransactionSyncState(isProcessing) ?: TransactionSyncState(isSyncing = isProcessing)
                }.collect(TransactionSyncStateCollector(this@SyncCenterViewModel))
            } catch (e: Exception) {
                Log.e(TAG, "Error observing transaction sync stats", e)
            }
        }
    }

    /**
     * Each call launches its own coroutine. Only the most recent call sets the list and clears
     * the isLoadingTransactions flag.
     */
    private fun loadTransactions() {
        // The generation is taken on the calling thread before launch, so the order of calls, not
        // the order in which coroutines start, decides which load wins.
        val generation = loadGeneration.incrementAndGet()
        viewModelScope.launch(ioDispatcher) {
            // Every call sets the loading flag without a generation check; only the winning call
            // clears it.
            _uiState.update {
                it.copy(transactionState = it.transactionState.copy(isLoadingTransactions = true))
            }

            try {
                // The filter is read when the coroutine runs, not when loadTransactions was
                // called.
                val selectedFilter = _uiState.value.transactionState.selectedFilter
                // Each filter maps to a status string for the DAO. ALL maps to null, which selects
                // the combined query below.
                val statusFilter = when (selectedFilter) {
                    TransactionFilter.ALL -> null
                    TransactionFilter.PENDING -> "PENDING"
                    TransactionFilter.SYNCED -> "SYNCED"
                    TransactionFilter.FAILED -> "FAILED"
                    TransactionFilter.STRANDED -> "STRANDED"
                }

                val entities = if (statusFilter != null) {
                    transactionDao.getTransactionsByApiSyncStatus(statusFilter)
                } else {
                    // No status filter: combine transactions ready for sync with synced ones
                    val pending = transactionDao.getTransactionsReadyForApiSync(Long.MAX_VALUE, 100)
                    val synced = transactionDao.getTransactionsByApiSyncStatus("SYNCED")
                    // The ALL list is the ready-for-sync rows followed by the SYNCED rows, joined
                    // with no deduplication or sorting here. Example: 3 ready and 5 synced rows
                    // give 8 items, with the ready rows first.
                    pending + synced
                }

                val items = entities.map { TransactionSyncItem.fromEntity(it) }

                _uiState.update {
                    // The stale check sits inside the update lambda, so the counter is compared at
                    // write time.
                    if (generation != loadGeneration.get()) it else it.copy(
                        transactionState = it.transactionState.copy(
                            isLoadingTransactions = false,
                            transactions = items
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading transactions", e)
                _uiState.update {
                    // A failed load writes only if it is still the newest. It then clears the
                    // loading flag and sets the error, keeping the previous list.
                    if (generation != loadGeneration.get()) it else it.copy(
                        transactionState = it.transactionState.copy(
                            isLoadingTransactions = false,
                            errorMessage = "Failed to load transactions: ${e.message}"
                        )
                    )
                }
            }
        }
    }

    // ==================== NAVIGATION ====================

    private fun handleNavigateBack() {
        Log.d(TAG, "handleNavigateBack()")
        // Emitted from a coroutine because sendEvent is called inside launch.
        viewModelScope.launch {
            sendEvent(SyncCenterUiEvent.NavigateBack)
        }
    }

    private fun handleRefresh() {
        Log.d(TAG, "handleRefresh()")
        // Refresh reloads only the transaction list. Master data statuses and the observed stats
        // are untouched.
        loadTransactions()
    }

    // ==================== STATE HELPERS ====================

    private fun clearError() {
        // A single dismiss clears the error at all three levels, so master data and transaction
        // errors disappear together.
        _uiState.update {
            it.copy(
                masterDataState = it.masterDataState.copy(errorMessage = null),
                transactionState = it.transactionState.copy(errorMessage = null),
                errorMessage = null
            )
        }
    }

    /**
     * Success messages are cleared the same way, at the top level and in both sub-states.
     */
    private fun clearSuccess() {
        _uiState.update {
            it.copy(
                masterDataState = it.masterDataState.copy(successMessage = null),
                transactionState = it.transactionState.copy(successMessage = null),
                successMessage = null
            )
        }
    }
}
