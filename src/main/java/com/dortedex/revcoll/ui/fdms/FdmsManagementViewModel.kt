package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for FDMS Management module.
 */
class FdmsManagementViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deviceStateDao: DeviceStateDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val closedFiscalDayDao: ClosedFiscalDayDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao,
    private val deviceOperations: DeviceOperations? = null,
    private val fiscalDayOperations: FiscalDayOperations,
    private val refreshFdmsStatusUseCase: RefreshFdmsStatusUseCase,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val networkMonitor: NetworkMonitor,
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val transactionDao: TransactionSuspendDao,
    private val fdmsOutboxProcessor: FdmsOutboxProcessor,
    private val fiscalDayCloseCoordinator: FiscalDayCloseCoordinator,
    private val fiscalDayEventDao: FiscalDayStatusEventDao,
    private val adminAuthManager: AdminAuthManager,
    private val fiscalDayLifecycleManager: FiscalDayLifecycleManager? = null,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    companion object {
        private const val REFRESH_DEBOUNCE_MS = 1000L
        private const val TAG = "FdmsManagementVM"
    }

    private var lastRefreshTime = 0L

    override val _uiState: MutableStateFlow<FdmsManagementUiState> =
        MutableStateFlow(FdmsManagementUiState.initial())

    /** Tracks which tabs have had their data loaded at least once */
    private val tabsLoaded = mutableSetOf<FdmsTab>()

    /**
     * Everything started here runs once per ViewModel instance, and each launched collector lasts
     * as long as the ViewModel scope.
     */
    init {
        // Start Flow observers.
        observeFdmsDeviceState()
        observeFiscalDayFromHistory()
        observeFdmsReadiness()
        observeQueueStats()
        observeApplicableTaxes()
        observeStrandedCount()
        // Observe fiscal day time monitor for banner display
        viewModelScope.launch(ioDispatcher) {
            // This collection stays active until the ViewModel scope is cancelled.
            fiscalDayTimeMonitor.timeState.collect { timeState ->
                setState {
                    // Each time state replaces all five banner fields in one update, so they never
                    // mix values from two emissions; the banner shows for every warning level
                    // except NORMAL.
                    copy(
                        fiscalDayTimeWarningLevel = timeState.warningLevel,
                        fiscalDayTimeRemainingMs = timeState.timeRemainingMs,
                        fiscalDayTimeElapsedFraction = timeState.elapsedFraction,
                        isFiscalDayTimeBannerVisible = timeState.warningLevel != com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayWarningLevel.NORMAL,
                        autoCloseScheduledAt = timeState.autoCloseScheduledAt
                    )
                }
            }
        }
        loadInitialData()
        waitForInitialData()
        migrateExistingDeviceConfigState()
        logInitialTaxDiagnostics()
    }

    /**
     * Diagnostic logging of tax data.
     * Logs the current device state and tax count in the database.
     */
    private fun logInitialTaxDiagnostics() {
        // Runs on the IO dispatcher so the DAO reads stay off the main thread; it is independent
        // of the UI state and only writes to the log.
        viewModelScope.launch(ioDispatcher) {
            // Any exception is logged and dropped, so a failing diagnostic read never breaks
            // ViewModel startup.
            try {
                val deviceState = deviceStateDao.getFirst()
                Log.i(TAG, "=== TAX DIAGNOSTICS START ===")
                Log.i(TAG, "Device state: ${deviceState?.deviceId ?: "NO DEVICE REGISTERED"}")
                
                // Per-tax details are listed only when a device is registered; with no device only
                // the total count below is logged.
                if (deviceState != null) {
                    val taxes = applicableTaxDao.getByDeviceId(deviceState.deviceId)
                    Log.i(TAG, "Taxes for deviceId=${deviceState.deviceId}: ${taxes.size} found")
                    // Each tax gets its position, for example "Tax[0]" for the first row returned.
                    taxes.forEachIndexed { index, tax ->
                        Log.i(TAG, "  Tax[$index]: taxId=${tax.taxId}, code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                    }
                }
                
                // This count is logged whether or not a device is registered, and can be compared
                // with the list size above.
                val allTaxCount = applicableTaxDao.countByDeviceId(deviceState?.deviceId ?: "")
                Log.i(TAG, "Total tax count in database: $allTaxCount")
                Log.i(TAG, "=== TAX DIAGNOSTICS END ===")
            } catch (e: Exception) {
                Log.e(TAG, "Error in tax diagnostics", e)
            }
        }
    }

}
