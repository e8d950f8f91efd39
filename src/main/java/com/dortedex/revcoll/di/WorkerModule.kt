/*
 * Wires background work into the Dagger graph as three singletons: a SyncConstraintManager, a
 * HiltWorkerFactory and the WorkManager instance. The factory's provider gathers sync
 * repositories, timestamp and data-store managers, FDMS and account use cases, outbox and
 * print-job processors, device operations, two DAOs and two API services, and hands each to the
 * factory by name. Dagger resolves every parameter from the graph, so each of those types needs a
 * binding elsewhere or the graph fails to build. None of the providers share state, so no call
 * order is needed between them.
 */
package com.dortedex.revcoll.di

import android.app.Application

import androidx.work.WorkManager

import com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService
import com.dortedex.revcoll.data.api.services.FiscalEventApiService
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor
import com.dortedex.revcoll.infrastructure.sync.HiltWorkerFactory
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Provides WorkManager dependencies.
 */
@Module
class WorkerModule {

    /**
     * Scoped as a singleton, so every injection point gets the same SyncConstraintManager for the
     * life of the component.
     */
    @Provides
    @Singleton
    fun provideSyncConstraintManager(
        application: Application
    ): SyncConstraintManager {
        // Only the Application is passed in, so the manager depends on the app-wide context rather
        // than on any activity.
        return SyncConstraintManager(application)
    }

    /**
     * Every dependency the factory may give its workers is listed here. To add one, add a
     * parameter here and pass it in the constructor call below, or the factory will not receive
     * it.
     */
    @Provides
    @Singleton
    fun provideHiltWorkerFactory(
        transactionSyncRepository: TransactionSyncRepository,
        configurationSyncRepository: ConfigurationSyncRepository,
        inventorySyncRepository: InventorySyncRepository,
        customerSyncRepository: CustomerSyncRepository,
        timestampManager: SyncTimestampManager,
        dataStoreManager: DataStoreManager,
        syncAccountPaymentsUseCase: SyncAccountPaymentsUseCase,
        refreshFdmsConfigurationUseCase: RefreshFdmsConfigurationUseCase,
        refreshFdmsStatusUseCase: RefreshFdmsStatusUseCase,
        fdmsOutboxProcessor: FdmsOutboxProcessor,
        apiOutboxProcessor: ApiOutboxProcessor,
        printJobProcessor: PrintJobProcessor,
        deviceOperations: DeviceOperations,
        getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
        fiscalDayStatusEventDao: FiscalDayStatusEventDao,
        deviceStateDao: DeviceStateDao,
        fiscalEventApiService: FiscalEventApiService,
        deviceFiscalStateApiService: DeviceFiscalStateApiService
    ): HiltWorkerFactory {
        // Named arguments tie each parameter to its constructor field explicitly, so reordering
        // the constructor's parameters does not break this call.
        return HiltWorkerFactory(
            transactionSyncRepository = transactionSyncRepository,
            configurationSyncRepository = configurationSyncRepository,
            inventorySyncRepository = inventorySyncRepository,
            customerSyncRepository = customerSyncRepository,
            timestampManager = timestampManager,
            dataStoreManager = dataStoreManager,

            syncAccountPaymentsUseCase = syncAccountPaymentsUseCase,

            refreshFdmsConfigurationUseCase = refreshFdmsConfigurationUseCase,
            refreshFdmsStatusUseCase = refreshFdmsStatusUseCase,

            fdmsOutboxProcessor = fdmsOutboxProcessor,
            apiOutboxProcessor = apiOutboxProcessor,
            printJobProcessor = printJobProcessor,

            deviceOperations = deviceOperations,
            getFdmsReadinessUseCase = getFdmsReadinessUseCase,
            fiscalDayStatusEventDao = fiscalDayStatusEventDao,
            deviceStateDao = deviceStateDao,
            fiscalEventApiService = fiscalEventApiService,
            deviceFiscalStateApiService = deviceFiscalStateApiService
        )
    }

    /**
     * Lets classes inject WorkManager instead of calling its static accessor themselves.
     */
    @Provides
    @Singleton
    fun provideWorkManager(application: Application): WorkManager {
        // getInstance returns the same process-wide WorkManager on every call, so the singleton
        // scope here only caches that shared instance.
        return WorkManager.getInstance(application)
    }
}
