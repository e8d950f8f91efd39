/*
 * Wires the fiscal-device layer into the Dagger graph, and each binding is scoped as a singleton,
 * so each type is built at most once per component. DAOs are taken from ApplicationDatabase and
 * handed to FdmsSdkProvider, to the Lazy operation classes and to the tax matcher. FdmsSdk and
 * CounterManager are then read back out of the provider, and either may be null. CertificateStore
 * and OrganizationalPasswordProvider are built once here and shared by device operations,
 * fiscal-day operations, certificate import and the fiscal-day API client.
 * FiscalDayLifecycleManager sits on top and consumes the FiscalDayOperations binding rather than
 * building its own.
 */
package com.dortedex.revcoll.di

import android.content.Context

import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdk
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService
import com.dortedex.revcoll.infrastructure.fdms.device.LazyDeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.DefaultFiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.LazyFiscalDayApiClient
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.LazyFiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Module
class FdmsModule {
    /**
     * The notifier is built from the application context alone, and because the binding is scoped,
     * every consumer of FdmsValidationNotifier shares the same DefaultFdmsValidationNotifier.
     */
    @Provides
    @Singleton
    fun provideFdmsValidationNotifier(
        @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
    ): FdmsValidationNotifier = DefaultFdmsValidationNotifier(context)

    /**
     * The single constructor for [FdmsSdkProvider].
     *
     * Ownership and lifetime of the FDMS Engine bundle (engine + adapters +
     * `CounterManager`) is delegated to [FdmsSdkProvider]. Consumers that
     * need an SDK component read it from this provider rather than building
     * their own bundle.
     */
    @Provides
    @Singleton
    fun provideFdmsSdkProvider(
        @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
        dataStoreManager: DataStoreManager,
        deviceStateDao: DeviceStateDao,
        applicableTaxDao: ApplicableTaxDao,
        fiscalDayCounterDao: FiscalDayCounterDao,
        closedFiscalDayDao: ClosedFiscalDayDao,
        offlineReceiptDao: OfflineReceiptDao,
        database: ApplicationDatabase,
    ): FdmsSdkProvider =
        FdmsSdkProvider(
            context = context,
            dataStoreManager = dataStoreManager,
            deviceStateDao = deviceStateDao,
            applicableTaxDao = applicableTaxDao,
            fiscalDayCounterDao = fiscalDayCounterDao,
            closedFiscalDayDao = closedFiscalDayDao,
            offlineReceiptDao = offlineReceiptDao,
            database = database,
        )

    /**
     * getSdk is called once, on first injection, and the scoped result is kept for the life of the
     * component, null included. A consumer injected before the provider can supply an SDK
     * therefore keeps null, and the nullable type makes each consumer handle that case.
     */
    @Provides
    @Singleton
    fun provideFdmsSdk(provider: FdmsSdkProvider): FdmsSdk? = provider.getSdk()

    /**
     * This binding is cached the same way as the SDK: whatever getCounterManager returns on the
     * first request, possibly null, is what provideCertificateImportService and any other consumer
     * receive.
     */
    @Provides
    @Singleton
    fun provideCounterManager(provider: FdmsSdkProvider): CounterManager? = provider.getCounterManager()

    /**
     * DeviceOperations is assembled from separate DAOs, stores and services rather than from
     * FdmsSdkProvider. Every argument except the context and DataStoreManager is a singleton bound
     * in this module.
     */
    @Provides
    @Singleton
    fun provideDeviceOperations(
        @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
        dataStoreManager: DataStoreManager,
        certificateStore: com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore,
        deviceStateDao: DeviceStateDao,
        applicableTaxDao: ApplicableTaxDao,
        passwordProvider: com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider,
        certificateImportService: CertificateImportService,
        fiscalDayHistoryDao: FiscalDayHistoryDao,
    ): DeviceOperations =
        LazyDeviceOperations(
            context = context,
            dataStoreManager = dataStoreManager,
            certificateStore = certificateStore,
            deviceStateDao = deviceStateDao,
            applicableTaxDao = applicableTaxDao,
            passwordProvider = passwordProvider,
            certificateImportService = certificateImportService,
            fiscalDayHistoryDao = fiscalDayHistoryDao,
        )

    /**
     * Because the binding is scoped, FdmsSdkProvider, DeviceOperations and FdmsTaxMatcher all
     * receive the same DAO instance.
     */
    @Provides
    @Singleton
    fun provideApplicableTaxDao(database: ApplicationDatabase): ApplicableTaxDao = database.applicableTaxDao()

    /**
     * The matcher's only dependency is ApplicableTaxDao.
     */
    @Provides
    @Singleton
    fun provideFdmsTaxMatcher(applicableTaxDao: ApplicableTaxDao): FdmsTaxMatcher = FdmsTaxMatcher(applicableTaxDao)

    /**
     * The resolver depends only on DataStoreManager and takes no DAO.
     */
    @Provides
    @Singleton
    fun provideHsCodeResolver(dataStoreManager: DataStoreManager): HsCodeResolver = HsCodeResolver(dataStoreManager)

    /**
     * This DAO is shared by FdmsSdkProvider and FiscalDayOperations.
     */
    @Provides
    @Singleton
    fun provideOfflineReceiptDao(database: ApplicationDatabase): OfflineReceiptDao = database.offlineReceiptDao()

    /**
     * This is the most widely shared DAO: FdmsSdkProvider, DeviceOperations, FiscalDayOperations,
     * the lifecycle manager, certificate import and the time monitor all receive this one
     * instance.
     */
    @Provides
    @Singleton
    fun provideDeviceStateDao(database: ApplicationDatabase): DeviceStateDao = database.deviceStateDao()

    /**
     * This DAO is shared by FdmsSdkProvider and FiscalDayOperations.
     */
    @Provides
    @Singleton
    fun provideClosedFiscalDayDao(database: ApplicationDatabase): ClosedFiscalDayDao = database.closedFiscalDayDao()

    /**
     * This DAO is shared by DeviceOperations and the lifecycle manager.
     */
    @Provides
    @Singleton
    fun provideFiscalDayHistoryDao(database: ApplicationDatabase): FiscalDayHistoryDao = database.fiscalDayHistoryDao()

    /**
     * This DAO is consumed only by the lifecycle manager, where it is passed as fiscalDayEventDao.
     */
    @Provides
    @Singleton
    fun provideFiscalDayStatusEventDao(database: ApplicationDatabase): FiscalDayStatusEventDao {
        return database.fiscalDayStatusEventDao()
    }

    /**
     * This DAO is shared by FdmsSdkProvider and FiscalDayOperations.
     */
    @Provides
    @Singleton
    fun provideFiscalDayCounterDao(database: ApplicationDatabase): FiscalDayCounterDao {
        return database.fiscalDayCounterDao()
    }

    /**
     * Like DeviceOperations, this binding is built from individual pieces rather than from the SDK
     * provider. It additionally takes TransactionSuspendDao, and its single instance is the one
     * the lifecycle manager receives.
     */
    @Provides
    @Singleton
    fun provideFiscalDayOperations(
        @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
        dataStoreManager: DataStoreManager,
        certificateStore: com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore,
        deviceStateDao: DeviceStateDao,
        offlineReceiptDao: OfflineReceiptDao,
        closedFiscalDayDao: ClosedFiscalDayDao,
        fiscalDayCounterDao: FiscalDayCounterDao,
        passwordProvider: com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider,
        transactionDao: com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao,
    ): FiscalDayOperations {
        return LazyFiscalDayOperations(
            context = context,
            dataStoreManager = dataStoreManager,
            certificateStore = certificateStore,
            deviceStateDao = deviceStateDao,
            offlineReceiptDao = offlineReceiptDao,
            closedFiscalDayDao = closedFiscalDayDao,
            fiscalDayCounterDao = fiscalDayCounterDao,
            passwordProvider = passwordProvider,
            transactionDao = transactionDao,
        )
    }

    /**
     * fiscalDayOperations here is the singleton from provideFiscalDayOperations. The same
     * TransactionSuspendDao is passed both to it and to the manager, so both read from one source.
     */
    @Provides
    @Singleton
    fun provideFiscalDayLifecycleManager(
        fiscalDayOperations: FiscalDayOperations,
        deviceStateDao: DeviceStateDao,
        fiscalDayHistoryDao: FiscalDayHistoryDao,
        fiscalDayEventDao: FiscalDayStatusEventDao,
        transactionDao: com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao,
        dataStoreManager: DataStoreManager,
        @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
        certificateStore: com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore,
        passwordProvider: com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider,
        failureReporter: TerminalFailureReporter,
    ): FiscalDayLifecycleManager {
        // The API client is built here rather than injected.
        val client = LazyFiscalDayApiClient(context, dataStoreManager, certificateStore, passwordProvider)
        // certificateStore and passwordProvider reach the manager only through the client built
        // above; they are not handed to it directly.
        return DefaultFiscalDayLifecycleManager(
            fiscalDayOperations = fiscalDayOperations,
            deviceStateDao = deviceStateDao,
            fiscalDayHistoryDao = fiscalDayHistoryDao,
            fiscalDayEventDao = fiscalDayEventDao,
            transactionDao = transactionDao,
            dataStoreManager = dataStoreManager,
            fiscalDayApiClient = client,
            failureReporter = failureReporter,
        )
    }

    /**
     * This binding has no dependencies, and its one instance is shared by DeviceOperations,
     * FiscalDayOperations and the fiscal-day API client.
     */
    @Provides
    @Singleton
    fun provideOrganizationalPasswordProvider(): com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider =
        com.dortedex.revcoll.infrastructure.fdms.crypto.EncryptedOrganizationalPasswordProvider()

    /**
     * The store is built on the application context, and because there is a single instance, the
     * operation classes, the API client and the import service all see the same store.
     */
    @Provides
    @Singleton
    fun provideCertificateStore(
        @dagger.hilt.android.qualifiers.ApplicationContext context: Context,
    ): com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore =
        com.dortedex.revcoll.infrastructure.fdms.crypto.FileCertificateStore(context)

    /**
     * counterManager comes from provideCounterManager and is nullable, because that binding can
     * yield null.
     */
    @Provides
    @Singleton
    fun provideCertificateImportService(
        certificateStore: com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore,
        counterManager:
            com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
            ?,
        deviceStateDao: com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao,
    ): CertificateImportService {
        // With the fallback in place, the import service always receives a non-null
        // CounterManager.
        return com.dortedex.revcoll.infrastructure.fdms.crypto.DefaultCertificateImportService(
            certificateStore,
            // Fall back to a no-op counter manager when none is supplied.
            counterManager ?: createDummyCounterManager(),
            deviceStateDao,
        )
    }

    /**
     * Returns a stateless CounterManager: each method reports success without reading or writing
     * storage, so certificate import can proceed while reservations, hashes and fiscal-day
     * transitions go unrecorded. It is called only from provideCertificateImportService, whose
     * singleton scope means at most one such object is created.
     */
    private fun createDummyCounterManager(): com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager =
        object : com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager {
            // Whatever deviceId is passed, this returns the same reservation of zero numbers and
            // an empty string, so repeated calls never advance a counter.
            override suspend fun reserveNext(
                deviceId: String,
            ) = com.dortedex.revcoll.infrastructure.fdms.core.Result.success(
                com.dortedex.revcoll.infrastructure.fdms.persistence.CounterReservation(
                    0,
                    0,
                    "",
                    0,
                ),
            )

            // The receipt hash is discarded; a later getState call does not reflect it.
            override suspend fun updateHash(
                deviceId: String,
                receiptHash: String,
            ) = com.dortedex.revcoll.infrastructure.fdms.core.Result
                .success(Unit)

            // The day number is ignored, and nothing is reset because nothing is held.
            override suspend fun resetForNewDay(
                deviceId: String,
                fiscalDayNo: Int,
            ) = com.dortedex.revcoll.infrastructure.fdms.core.Result
                .success(Unit)

            // All five arguments are dropped, so opening a day leaves no record, and getState
            // still reports its fixed values afterwards.
            override suspend fun openFiscalDay(
                deviceId: String,
                fiscalDayNo: Int,
                serverGlobalNo: Long,
                openedAt: Long,
                fiscalDayDate: String,
            ) = com.dortedex.revcoll.infrastructure.fdms.core.Result
                .success(Unit)

            // getState echoes the given deviceId, and every other field is fixed at zero, empty or
            // false regardless of any earlier call.
            override suspend fun getState(deviceId: String) =
                com.dortedex.revcoll.infrastructure.fdms.core.Result.success(
                    com.dortedex.revcoll.infrastructure.fdms.persistence.CounterState(deviceId, 0, 0, "", 0, false, 0),
                )

            // initializeDevice succeeds with no side effect, so a device counts as initialized
            // without any stored state.
            override suspend fun initializeDevice(deviceId: String) =
                com.dortedex.revcoll.infrastructure.fdms.core.Result
                    .success(Unit)

            // Closing a day likewise succeeds without touching anything, which keeps every method
            // of this object symmetric with openFiscalDay.
            override suspend fun closeFiscalDay(deviceId: String) =
                com.dortedex.revcoll.infrastructure.fdms.core.Result
                    .success(Unit)
        }

    /** The monitor reads device state via [DeviceStateDao] and uses the system clock. */
    @Provides
    @Singleton
    fun provideFiscalDayTimeMonitor(
        deviceStateDao: DeviceStateDao,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): FiscalDayTimeMonitor =
        FiscalDayTimeMonitor(
            deviceStateDao = deviceStateDao,
            ioDispatcher = ioDispatcher,
            System::currentTimeMillis,
        )
}
