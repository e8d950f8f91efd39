package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * View model for the FDMS management screen.
 */
class FdmsManagementViewModel(
    internal val deviceStateDao: DeviceStateDao,
    private val transactionDao: TransactionSuspendDao,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    companion object {
        private const val TAG = "FdmsManagementVM"
    }

    /**
     * Waits for initial data to load before showing content.
     * Uses a timeout to ensure we don't block indefinitely.
     */
    private fun waitForInitialData() {
        viewModelScope.launch(ioDispatcher) {
            try {
                withTimeoutOrNull(2000L) {
                }
                Log.d(TAG, "waitForInitialData: Initial data loaded, showing content")
            } catch (e: Exception) {
                Log.w(TAG, "waitForInitialData: Error or timeout", e)
            } finally {
                // Runs in finally so the loading flag is cleared even when the wait throws;
                // without it the screen could stay in its loading state.
                _uiState.value = _uiState.value.copy(isInitialLoading = false)
            }
        }
    }

    /**
     * One-time migration for existing devices.
     * Marks config as synced if the device already holds taxpayer name and TIN.
     */
    private fun migrateExistingDeviceConfigState() {
        viewModelScope.launch(ioDispatcher) {
            try {
                val deviceState = deviceStateDao.getFirst()
                
                if (deviceState == null) {
                    return@launch
                }
                
                // Already-synced devices are skipped, so running this again never overwrites their
                // stored sync timestamp.
                if (deviceState.configSyncedSuccessfully) {
                    return@launch
                }
                
                // Both taxpayer name and TIN must be non-blank; a device holding only one of them
                // stays unsynced.
                if (deviceState.taxpayerName.isNotBlank() && deviceState.taxpayerTin.isNotBlank()) {
                    Log.i(TAG, "Migrating existing device ${deviceState.deviceId}: marking config as synced")
                    // Keeps the previously recorded sync time; a zero or negative
                    // lastSyncTimestamp falls back to the current time.
                    deviceStateDao.markConfigSynced(
                        deviceId = deviceState.deviceId,
                        timestamp = if (deviceState.lastSyncTimestamp > 0) deviceState.lastSyncTimestamp else System.currentTimeMillis()
                    )
                } else {
                    Log.d(TAG, "Device ${deviceState.deviceId} has no valid config data, skipping migration")
                }
            } catch (e: Exception) {
                // Errors are logged, not rethrown, so a failed migration does not propagate out of
                // the coroutine.
                Log.e(TAG, "Error during config state migration", e)
            }
        }
    }

    private fun observeStrandedCount() {
        viewModelScope.launch(ioDispatcher) {
            transactionDao.getStrandedCountFlow()
                .distinctUntilChanged()
                .collect { count ->
                }
        }
    }

}
