/*
 * Builds WorkManager workers by hand, handing each one the repositories, use cases, processors,
 * DAOs and API services that this factory receives through its injected constructor. WorkManager
 * calls createWorker with the fully qualified class name of the queued worker. The when expression
 * compares that name against each known worker class and constructs a new instance with its
 * dependencies. All workers built here share the factory's single set of dependency instances; for
 * example, the same deviceStateDao reaches both fiscal-state workers. A name that matches no
 * branch yields null.
 */
package com.dortedex.revcoll.infrastructure.sync

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import javax.inject.Inject

/**
 * Custom WorkerFactory for Hilt-injected workers
 */
class HiltWorkerFactory @Inject constructor(
    private val transactionSyncRepository: TransactionSyncRepository,
    private val configurationSyncRepository: ConfigurationSyncRepository,
    private val inventorySyncRepository: InventorySyncRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    private val timestampManager: SyncTimestampManager,
    private val dataStoreManager: com.dortedex.revcoll.infrastructure.DataStoreManager,
    private val syncAccountPaymentsUseCase: com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase,
    private val refreshFdmsConfigurationUseCase: com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase,
    private val refreshFdmsStatusUseCase: com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase,
    private val fdmsOutboxProcessor: com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor,
    private val apiOutboxProcessor: ApiOutboxProcessor,
    private val printJobProcessor: com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor,
    private val deviceOperations: com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations?,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val fiscalDayStatusEventDao: com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao,
    private val deviceStateDao: com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao,
    private val fiscalEventApiService: com.dortedex.revcoll.data.api.services.FiscalEventApiService,
    private val deviceFiscalStateApiService: com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService
) : WorkerFactory() {

    // WorkManager calls this each time a job is about to run. Every call returns a newly
    // constructed worker, never a cached one, so only the injected dependencies outlive a single
    // run.
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matching uses the exact string from Class.name. Renaming or moving a worker class
        // therefore changes its key, and work that WorkManager stored under the old name falls
        // through to the else branch.
        return when (workerClassName) {
            TransactionSyncWorker::class.java.name -> {
                // The same dataStoreManager instance also goes to the master-data, account-payment
                // and ping workers.
                TransactionSyncWorker(appContext, workerParameters, transactionSyncRepository, dataStoreManager)
            }
            MasterDataSyncWorker::class.java.name -> {
                // These arguments are positional, so their order must follow
                // MasterDataSyncWorker's constructor: context, params, the configuration,
                // inventory and customer repositories, then the timestamp manager and the data
                // store.
                MasterDataSyncWorker(
                    appContext,
                    workerParameters,
                    configurationSyncRepository,
                    inventorySyncRepository,
                    customerSyncRepository,
                    timestampManager,
                    dataStoreManager
                )
            }
            // This branch is the only consumer of syncAccountPaymentsUseCase among all the
            // branches.
            AccountPaymentSyncWorker::class.java.name -> {
                AccountPaymentSyncWorker(appContext, workerParameters, syncAccountPaymentsUseCase, dataStoreManager)
            }
            // FdmsRefreshWorker and FdmsPingWorker both receive the same getFdmsReadinessUseCase
            // instance.
            com.dortedex.revcoll.infrastructure.fdms.sync.FdmsRefreshWorker::class.java.name -> {
                // Named arguments are used from this branch onward, so the order of arguments does
                // not matter, but the parameter names must match the worker's constructor.
                com.dortedex.revcoll.infrastructure.fdms.sync.FdmsRefreshWorker(
                    context = appContext,
                    params = workerParameters,
                    refreshFdmsConfigurationUseCase = refreshFdmsConfigurationUseCase,
                    refreshFdmsStatusUseCase = refreshFdmsStatusUseCase,
                    getFdmsReadinessUseCase = getFdmsReadinessUseCase
                )
            }
            // The FDMS outbox, API outbox and print queue workers each take only their processor
            // besides context and params.
            com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxWorker::class.java.name -> {
                com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxWorker(
                    context = appContext,
                    params = workerParameters,
                    outboxProcessor = fdmsOutboxProcessor
                )
            }
            com.dortedex.revcoll.infrastructure.sync.ApiSyncWorker::class.java.name -> {
                com.dortedex.revcoll.infrastructure.sync.ApiSyncWorker(
                    context = appContext,
                    params = workerParameters,
                    apiOutboxProcessor = apiOutboxProcessor
                )
            }
            com.dortedex.revcoll.infrastructure.fdms.sync.FdmsPingWorker::class.java.name -> {
                // deviceOperations is declared nullable in this factory and is forwarded
                // unchanged, so this worker can be constructed with null.
                com.dortedex.revcoll.infrastructure.fdms.sync.FdmsPingWorker(
                    context = appContext,
                    params = workerParameters,
                    deviceOperations = deviceOperations,
                    dataStoreManager = dataStoreManager,
                    getFdmsReadinessUseCase = getFdmsReadinessUseCase
                )
            }
            com.dortedex.revcoll.infrastructure.printing.queue.PrintQueueWorker::class.java.name -> {
                com.dortedex.revcoll.infrastructure.printing.queue.PrintQueueWorker(
                    context = appContext,
                    params = workerParameters,
                    printJobProcessor = printJobProcessor
                )
            }
            // fiscalDayStatusEventDao is passed under the parameter name eventDao, and
            // fiscalEventApiService is passed as apiService.
            com.dortedex.revcoll.infrastructure.fdms.sync.FiscalEventSyncWorker::class.java.name -> {
                com.dortedex.revcoll.infrastructure.fdms.sync.FiscalEventSyncWorker(
                    context = appContext,
                    params = workerParameters,
                    eventDao = fiscalDayStatusEventDao,
                    deviceStateDao = deviceStateDao,
                    apiService = fiscalEventApiService
                )
            }
            // This worker gets the same deviceStateDao instance as FiscalEventSyncWorker, together
            // with its own API service, which is also passed as apiService.
            com.dortedex.revcoll.infrastructure.fdms.sync.DeviceFiscalStateSyncWorker::class.java.name -> {
                com.dortedex.revcoll.infrastructure.fdms.sync.DeviceFiscalStateSyncWorker(
                    context = appContext,
                    params = workerParameters,
                    deviceStateDao = deviceStateDao,
                    apiService = deviceFiscalStateApiService
                )
            }
            else -> null // Use default factory for other workers
        }
    }
}
