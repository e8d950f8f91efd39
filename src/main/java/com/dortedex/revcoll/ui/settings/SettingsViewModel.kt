package com.dortedex.revcoll.ui.settings

import android.app.Application
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Takes the Application rather than an Activity context, so the view model can outlive
 * configuration changes without holding a destroyed screen. The IO dispatcher is passed in instead
 * of fixed, so tests can supply their own.
 */
class SettingsViewModel @Inject constructor(
    // DataStore Preferences
    private val dataStoreManager: DataStoreManager,

    // Modern Sync Infrastructure
    private val syncPreferences: SyncPreferences,
    private val syncScheduler: SyncScheduler,
    private val syncTimestampManager: SyncTimestampManager,

    // API and Network
    private val authApiService: AuthApiService,
    private val networkMonitor: NetworkMonitor,

    // Hardware
    private val deviceOperations: DeviceOperations,
    private val printerDiscoveryService: PrinterDiscoveryService,

    // Repositories
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,

    // Database
    private val database: ApplicationDatabase,

    // FDMS
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,

    // Domain UseCases
    private val uploadCompanyLogoUseCase: UploadCompanyLogoUseCase,
    private val exportTransactionsUseCase: ExportTransactionsToCsvUseCase,
    private val exportShiftReportUseCase: ExportShiftReportToPdfUseCase,
    private val exportDatabaseBackupUseCase: ExportDatabaseBackupUseCase,
    private val fileExportManager: FileExportManager,

    // Context
    private val application: Application,

    private val ioDispatcher: CoroutineDispatcher

) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    /**
     * Companion object for logging
     */
    companion object {
        /**
         * Tag for log output. Kept within the 23-character limit that older Android versions place
         * on log tags.
         */
        private const val TAG = "SettingsViewModel"
    }

    /**
     * Internal mutable state flow
     */
    override val _uiState: MutableStateFlow<SettingsUiState> = MutableStateFlow(SettingsUiState())

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below _uiState; moved above it, any state access during loading would see the field still
     * unset. It runs once per instance, so each new instance re-reads settings and re-subscribes.
     */
    init {
        // Load stored settings and start observing reactive settings
        loadAllSettings()
        observeReactiveSettings()
    }

}
