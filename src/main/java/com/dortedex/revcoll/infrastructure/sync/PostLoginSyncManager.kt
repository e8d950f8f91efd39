/*
 * Launches one sync job at a time in the injected application scope on the IO dispatcher, running
 * four downloads in fixed order and then an FDMS refresh. Progress and the final outcome go to
 * syncStatus, while isFdmsSyncing is true only during the FDMS refresh. Each download is caught on
 * its own so the rest still run, but coroutine cancellation is rethrown and ends the job.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.util.Log
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Downloads the logged-in marshal's master data (configuration, inventory, customers, shifts)
 * after login, in the application scope so leaving the login screen does not stop it, and then
 * refreshes the FDMS configuration and status when a fiscal device is registered.
 */
@Singleton
class PostLoginSyncManager @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val dataStoreManager: DataStoreManager,
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    private val shiftManager: ShiftManager,
    private val refreshFdmsConfigurationUseCase: RefreshFdmsConfigurationUseCase,
    private val refreshFdmsStatusUseCase: RefreshFdmsStatusUseCase,
    private val deviceStateDao: DeviceStateDao,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) {
    /**
     * Starts Idle and is only ever set from the sync job; it keeps the last outcome after the job
     * ends until the next sync overwrites it.
     */
    private val _syncStatus = MutableStateFlow<PostLoginSyncState>(PostLoginSyncState.Idle)
    val syncStatus: StateFlow<PostLoginSyncState> = _syncStatus.asStateFlow()

    private val _isFdmsSyncing = MutableStateFlow(false)

    /**
     * The last launched job, kept only to refuse a second start while it is active.
     */
    private var syncJob: Job? = null

    fun isFdmsSyncing(): Flow<Boolean> = _isFdmsSyncing.asStateFlow()

    /**
     * Starts a sync unless one is already running. Each part is tried even when an earlier one
     * failed; the final state says which parts came down.
     */
    fun performPostLoginSync() {
        // A finished or cancelled job is not active, so a new sync starts after either.
        if (syncJob?.isActive == true) {
            Log.d(TAG, "Post-login sync already running")
            return
        }
        syncJob = applicationScope.launch(ioDispatcher) {
            val marshalId = dataStoreManager.getLoggedInUserId()
            val synced = mutableListOf<String>()
            val failed = mutableListOf<String>()

            // Publishes a Syncing message, runs one download and files its name under synced or
            // failed; a returned failure and a thrown exception count alike.
            suspend fun part(entity: String, block: suspend () -> Result<*>) {
                _syncStatus.value = PostLoginSyncState.Syncing("Downloading $entity...")
                val ok = try {
                    block().onFailure { Log.w(TAG, "$entity sync failed: ${it.message}") }.isSuccess
                } catch (e: CancellationException) {
                    // Rethrown so cancelling the application scope stops the job instead of being
                    // counted as a failed part.
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "$entity sync failed", e)
                    false
                }
                if (ok) synced += entity else failed += entity
            }

            part("configuration") { configurationSyncRepository.syncConfiguration(marshalId) }
            part("inventory") { inventorySyncRepository.syncInventory(marshalId) }
            part("customers") { customerSyncRepository.syncCustomers(marshalId) }
            part("shifts") { shiftManager.getMarshalShifts(marshalId) }

            // All four succeeded gives Success; all four failed gives a retryable Error; otherwise
            // PartialSuccess, e.g. inventory and customers failing gives synced [configuration,
            // shifts] and failed [inventory, customers].
            _syncStatus.value = when {
                failed.isEmpty() -> PostLoginSyncState.Success(synced)
                synced.isEmpty() -> PostLoginSyncState.Error("Sync failed - retry available", isRetryable = true)
                else -> PostLoginSyncState.PartialSuccess(synced, failed)
            }
            Log.i(TAG, "Post-login sync finished: synced=$synced failed=$failed")

            // Runs whatever the download outcome, even after a total failure.
            refreshFdms()
        }
    }

    private suspend fun refreshFdms() {
        // Without a stored device state row there is nothing to refresh, and isFdmsSyncing never
        // turns true.
        if (deviceStateDao.getFirst() == null) {
            Log.d(TAG, "No fiscal device registered, skipping FDMS refresh")
            return
        }
        _isFdmsSyncing.value = true
        try {
            // Configuration is refreshed before status; an exception in the first skips the
            // second.
            refreshFdmsConfigurationUseCase.refreshIfStale()
            refreshFdmsStatusUseCase.refreshIfStale()
            Log.i(TAG, "FDMS refreshed (operational=${getFdmsReadinessUseCase.isOperational()})")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "FDMS refresh after login failed", e)
        } finally {
            // Resets the flag on success, failure and cancellation alike.
            _isFdmsSyncing.value = false
        }
    }

    private companion object {
        const val TAG = "PostLoginSyncManager"
    }
}
