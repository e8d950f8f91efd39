/*
 * Dagger module that builds the app-wide services from the bound Application. The application
 * context feeds the preference, data store, permission, transaction ID and file export managers.
 * The single DataStoreManager is shared by the setup state manager and both print generator
 * services. The generators, exporters and DAOs then flow into the three export use cases. Every
 * provider except the three export use cases is @Singleton, so each of those services is built
 * once per component; the export use cases are unscoped and built fresh for every injection. Crash
 * reporting goes through one composite reporter that passes each failure to both its Crashlytics
 * and OpenTelemetry reporters.
 */
package com.dortedex.revcoll.di

import android.app.Application
import android.content.Context
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Application-level Dagger module providing application-wide dependencies.
 * This module provides singleton instances of core services and utilities.
 */
@Module
class AppModule {

    /**
     * Provide the application context
     */
    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        // Every provider here that takes a Context receives this application-level context, so no
        // singleton holds on to an Activity or another short-lived context.
        return application.applicationContext
    }

    /**
     * Application-scoped coroutine scope for long-lived, process-scoped
     * background work on the IO dispatcher.
     *
     * SupervisorJob so one failed launched task never cancels siblings.
     */
    @ApplicationScope
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Provide SharedPreferences manager
     */
    @Provides
    @Singleton
    fun provideSharedPreferencesManager(context: Context): com.dortedex.revcoll.infrastructure.SharedPreferencesManager {
        // Being @Singleton, this is the same instance that AppComponent.sharedPreferencesManager()
        // returns, so component callers and injected classes share one manager.
        return com.dortedex.revcoll.infrastructure.SharedPreferencesManager(context)
    }

    /**
     * Provide DataStore manager
     */
    @Provides
    @Singleton
    fun provideDataStoreManager(context: Context): com.dortedex.revcoll.infrastructure.DataStoreManager {
        // This one instance is passed to the setup state manager and to both print generator
        // services, so they all read and write through the same DataStoreManager.
        return com.dortedex.revcoll.infrastructure.DataStoreManager(context)
    }

    /**
     * Provide setup state manager
     */
    @Provides
    @Singleton
    fun provideSetupStateManager(dataStoreManager: com.dortedex.revcoll.infrastructure.DataStoreManager): com.dortedex.revcoll.infrastructure.SetupStateManager {
        // Dagger resolves provideDataStoreManager before calling this, so the setup state manager
        // always wraps the shared data store instance and never a new one.
        return com.dortedex.revcoll.infrastructure.SetupStateManager(dataStoreManager)
    }

    /**
     * Provide permissions manager
     */
    @Provides
    @Singleton
    fun providePermissionsManager(context: Context): com.dortedex.revcoll.infrastructure.PermissionsManager {
        // Built from the application context only, with no other dependencies from this module.
        return com.dortedex.revcoll.infrastructure.PermissionsManager(context)
    }

    /**
     * Composite reporter fanning out to the Crashlytics and OpenTelemetry reporters.
     */
    @Provides
    @Singleton
    fun provideTerminalFailureReporter(
        crashlytics: com.dortedex.revcoll.infrastructure.reporting.CrashlyticsTerminalFailureReporter,
        openTelemetry: com.dortedex.revcoll.infrastructure.reporting.OpenTelemetryTerminalFailureReporter,
    ): com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter =
        com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter(
            listOf(crashlytics, openTelemetry),
        )

    /**
     * Provide time helper service
     */
    @Provides
    @Singleton
    fun provideTimeHelper(): com.dortedex.revcoll.utils.helpers.TimeHelper {
        // This has no constructor arguments; @Singleton means one TimeHelper is reused by every
        // consumer for the life of the component.
        return com.dortedex.revcoll.utils.helpers.TimeHelper()
    }

    /**
     * Provide hashing helper service
     */
    @Provides
    @Singleton
    fun provideHashingHelper(): com.dortedex.revcoll.utils.helpers.HashingHelper {
        // This has no constructor arguments and is kept as a single shared instance for the
        // component's lifetime.
        return com.dortedex.revcoll.utils.helpers.HashingHelper()
    }

    /**
     * Provide QR code generator for receipts
     */
    @Provides
    @Singleton
    fun provideReceiptQrCodeGenerator(): com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator {
        // This singleton QR generator is injected into the receipt document generator below, so
        // receipts share one generator instance.
        return com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator()
    }

    /**
     * Provide receipt document generation service
     */
    @Provides
    @Singleton
    fun provideReceiptDocumentGeneratorService(
        dataStoreManager: com.dortedex.revcoll.infrastructure.DataStoreManager,
        deviceStateDao: com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao,
        qrCodeGenerator: com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator,
    ): com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorService {
        // This returns the implementation under its interface type, so consumers depend only on
        // ReceiptDocumentGeneratorService. Named arguments tie each dependency to its constructor
        // parameter regardless of order.
        return com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorServiceImpl(
            dataStoreManager = dataStoreManager,
            deviceStateDao = deviceStateDao,
            qrCodeGenerator = qrCodeGenerator
        )
    }

    /**
     * Provide shift report generator service
     */
    @Provides
    @Singleton
    fun provideShiftReportGeneratorService(
        dataStoreManager: com.dortedex.revcoll.infrastructure.DataStoreManager
    ): com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService {
        // This is the same singleton that provideExportShiftReportToPdfUseCase receives, so the
        // printed report and the PDF export are built by one generator.
        return com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorServiceImpl(
            dataStoreManager = dataStoreManager
        )
    }

    // ========== Client Transaction ID Generation ==========

    /**
     * Provide ClientTransactionIdGenerator for generating client-side transaction IDs.
     */
    @Provides
    @Singleton
    fun provideClientTransactionIdGenerator(context: Context): com.dortedex.revcoll.utils.ClientTransactionIdGenerator {
        // The generator is kept as a singleton, so every caller that asks for client transaction
        // IDs uses the same instance.
        return com.dortedex.revcoll.utils.ClientTransactionIdGenerator(context)
    }

    // ========== Export ==========

    /**
     * Provide FileExportManager for saving files to device storage.
     */
    @Provides
    @Singleton
    fun provideFileExportManager(context: Context): com.dortedex.revcoll.infrastructure.export.FileExportManager {
        // All three export use cases receive this one FileExportManager, so every CSV, PDF and
        // backup file is saved through the same manager.
        return com.dortedex.revcoll.infrastructure.export.FileExportManager(context)
    }

    /**
     * Provide CsvExporter for CSV file generation.
     */
    @Provides
    @Singleton
    fun provideCsvExporter(): com.dortedex.revcoll.infrastructure.export.CsvExporter {
        // The CSV exporter is shared by the transaction CSV export and the database backup export.
        return com.dortedex.revcoll.infrastructure.export.CsvExporter()
    }

    /**
     * Provide PdfReportGenerator for PDF document generation.
     */
    @Provides
    @Singleton
    fun providePdfReportGenerator(): com.dortedex.revcoll.infrastructure.export.PdfReportGenerator {
        // In this module, the PDF generator is used only by the shift report PDF export.
        return com.dortedex.revcoll.infrastructure.export.PdfReportGenerator()
    }

    /**
     * Provide ExportTransactionsToCsvUseCase for CSV export of transactions.
     */
    @Provides
    fun provideExportTransactionsToCsvUseCase(
        transactionDao: TransactionSuspendDao,
        lineItemDao: LineItemSuspendDao,
        paymentDao: PaymentSuspendDao,
        csvExporter: com.dortedex.revcoll.infrastructure.export.CsvExporter,
        fileExportManager: com.dortedex.revcoll.infrastructure.export.FileExportManager
    ): com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase {
        // This provider has no scope, so each injection gets a new use case. The arguments are
        // positional, so their order must match the use case constructor.
        return com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase(
            transactionDao,
            lineItemDao,
            paymentDao,
            csvExporter,
            fileExportManager
        )
    }

    /**
     * Provide ExportShiftReportToPdfUseCase for shift report PDF export.
     */
    @Provides
    fun provideExportShiftReportToPdfUseCase(
        shiftReportRepository: ShiftReportSuspendRepository,
        shiftReportGeneratorService: com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService,
        pdfReportGenerator: com.dortedex.revcoll.infrastructure.export.PdfReportGenerator,
        fileExportManager: com.dortedex.revcoll.infrastructure.export.FileExportManager
    ): com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase {
        // This provider is also unscoped. It combines the shift report repository, the singleton
        // report generator, the PDF generator and the file manager, passed in the order of the
        // constructor parameters.
        return com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase(
            shiftReportRepository,
            shiftReportGeneratorService,
            pdfReportGenerator,
            fileExportManager
        )
    }

    /**
     * Provide ExportDatabaseBackupUseCase for database backup.
     */
    @Provides
    fun provideExportDatabaseBackupUseCase(
        transactionDao: TransactionSuspendDao,
        lineItemDao: LineItemSuspendDao,
        paymentDao: PaymentSuspendDao,
        deviceStateDao: DeviceStateDao,
        fiscalDayHistoryDao: FiscalDayHistoryDao,
        offlineReceiptDao: OfflineReceiptDao,
        csvExporter: com.dortedex.revcoll.infrastructure.export.CsvExporter,
        fileExportManager: com.dortedex.revcoll.infrastructure.export.FileExportManager
    ): com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase {
        // This backup takes eight positional dependencies: the three transaction DAOs, the three
        // FDMS persistence DAOs, then the CSV exporter and file manager. Any change to the
        // constructor must keep this order.
        return com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase(
            transactionDao,
            lineItemDao,
            paymentDao,
            deviceStateDao,
            fiscalDayHistoryDao,
            offlineReceiptDao,
            csvExporter,
            fileExportManager
        )
    }

}
