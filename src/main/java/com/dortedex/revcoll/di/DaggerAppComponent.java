/*
 * Builds the application's object graph with Dagger providers. The nested Factory takes the
 * Application and creates AppComponentImpl, whose constructor runs three initialization passes
 * that assign one provider field per binding, in dependency order. Most providers are wrapped in
 * DoubleCheck, so each object is built at most once per component; view models, export use cases
 * and a few repositories and generators are left unscoped. Objects leave the graph through the
 * accessor methods, through inject(MainActivity), which writes five members, and through a
 * ViewModelProvider.Factory fed by two view model maps. The passes must run in order, because
 * later providers capture fields assigned by earlier ones.
 */
package com.dortedex.revcoll.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;

import com.dortedex.revcoll.App;
import com.dortedex.revcoll.data.api.interceptors.ApiLoggingInterceptor;
import com.dortedex.revcoll.data.api.interceptors.AuthInterceptor;
import com.dortedex.revcoll.data.api.interceptors.ErrorHandlingInterceptor;
import com.dortedex.revcoll.data.api.services.AccountPaymentApiService;
import com.dortedex.revcoll.data.api.services.AuthApiService;
import com.dortedex.revcoll.data.api.services.ConfigurationApiService;
import com.dortedex.revcoll.data.api.services.CustomerApiService;
import com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService;
import com.dortedex.revcoll.data.api.services.FiscalEventApiService;
import com.dortedex.revcoll.data.api.services.InventoryApiService;
import com.dortedex.revcoll.data.api.services.JobApiService;
import com.dortedex.revcoll.data.api.services.ShiftApiService;
import com.dortedex.revcoll.data.api.services.TransactionApiService;
import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.api.utils.NetworkMonitor_Factory;
import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao;
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.BankSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.BankSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.CompanySuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.CompanySuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.CurrencySuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.CurrencySuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.LocationSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.LocationSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ProductSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ProductSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSuspendRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSuspendRepositoryImpl_Factory;
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSyncRepositoryImpl;
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSyncRepositoryImpl_Factory;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.data.remote.ShiftManager_Factory;
import com.dortedex.revcoll.domain.state.CartStateManager;
import com.dortedex.revcoll.domain.state.CartStateManager_Factory;
import com.dortedex.revcoll.domain.usecases.FiscalizationProviderResolver;
import com.dortedex.revcoll.domain.usecases.FiscalizationProviderResolver_Factory;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase;
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase;
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase;
import com.dortedex.revcoll.domain.usecases.ValidateFdmsConfigurationUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.EnsureWalkInCustomerExistsUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.EnsureWalkInCustomerExistsUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.accounts.PostAccountPaymentUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.PostAccountPaymentUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase;
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateCreditNoteUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateCreditNoteUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateDebitNoteUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateDebitNoteUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetAllTransactionsUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetAllTransactionsUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase_Factory;
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator;
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator_Factory;
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper;
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper_Factory;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.LocationService;
import com.dortedex.revcoll.infrastructure.LocationService_Factory;
import com.dortedex.revcoll.infrastructure.PermissionsManager;
import com.dortedex.revcoll.infrastructure.SessionGatekeeper;
import com.dortedex.revcoll.infrastructure.SessionGatekeeper_Factory;
import com.dortedex.revcoll.infrastructure.SessionManager;
import com.dortedex.revcoll.infrastructure.SessionManager_Factory;
import com.dortedex.revcoll.infrastructure.SetupStateManager;
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager;
import com.dortedex.revcoll.infrastructure.export.CsvExporter;
import com.dortedex.revcoll.infrastructure.export.FileExportManager;
import com.dortedex.revcoll.infrastructure.export.PdfReportGenerator;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator_Factory;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager;
import com.dortedex.revcoll.infrastructure.fdms.mappers.TransactionToReceiptMapper;
import com.dortedex.revcoll.infrastructure.fdms.mappers.TransactionToReceiptMapper_Factory;
import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher;
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor_Factory;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsValidationNotifier;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator;
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer;
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer_Factory;
import com.dortedex.revcoll.infrastructure.printing.PrintLock;
import com.dortedex.revcoll.infrastructure.printing.PrintLock_Factory;
import com.dortedex.revcoll.infrastructure.printing.PrintManager;
import com.dortedex.revcoll.infrastructure.printing.PrintManager_Factory;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService_Factory;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory_Factory;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterTypeDetector_Factory;
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos;
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos_Factory;
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra;
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra_Factory;
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory;
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory_Factory;
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter;
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter_Factory;
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter;
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter_Factory;
import com.dortedex.revcoll.infrastructure.printing.generators.AccountPaymentReceiptGenerator;
import com.dortedex.revcoll.infrastructure.printing.generators.AccountPaymentReceiptGenerator_Factory;
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorService;
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService;
import com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor;
import com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor_Factory;
import com.dortedex.revcoll.infrastructure.reporting.CrashlyticsTerminalFailureReporter;
import com.dortedex.revcoll.infrastructure.reporting.CrashlyticsTerminalFailureReporter_Factory;
import com.dortedex.revcoll.infrastructure.reporting.OpenTelemetryTerminalFailureReporter;
import com.dortedex.revcoll.infrastructure.reporting.OpenTelemetryTerminalFailureReporter_Factory;
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter;
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor;
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor_Factory;
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler;
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler_Factory;
import com.dortedex.revcoll.infrastructure.sync.HiltWorkerFactory;
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager;
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager_Factory;
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager;
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences;
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences_Factory;
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler;
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler_Factory;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager_Factory;
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry;
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry_Factory;
import com.dortedex.revcoll.ui.MainActivity;
import com.dortedex.revcoll.ui.MainActivity_MembersInjector;
import com.dortedex.revcoll.ui.accounts.AccountsViewModel;
import com.dortedex.revcoll.ui.accounts.AccountsViewModel_Factory;
import com.dortedex.revcoll.ui.admin.AdminAuthManager;
import com.dortedex.revcoll.ui.admin.AdminAuthManager_Factory;
import com.dortedex.revcoll.ui.authentication.login.LoginViewModel;
import com.dortedex.revcoll.ui.authentication.login.LoginViewModel_Factory;
import com.dortedex.revcoll.ui.checkout.CheckoutViewModel;
import com.dortedex.revcoll.ui.checkout.CheckoutViewModel_Factory;
import com.dortedex.revcoll.ui.fdms.FdmsManagementViewModel;
import com.dortedex.revcoll.ui.fdms.FdmsManagementViewModel_Factory;
import com.dortedex.revcoll.ui.fdms.history.FiscalDayHistoryViewModel;
import com.dortedex.revcoll.ui.fdms.history.FiscalDayHistoryViewModel_Factory;
import com.dortedex.revcoll.ui.fdms.queue.FiscalizationQueueViewModel;
import com.dortedex.revcoll.ui.fdms.queue.FiscalizationQueueViewModel_Factory;
import com.dortedex.revcoll.ui.fdms.registration.DeviceRegistrationViewModel;
import com.dortedex.revcoll.ui.fdms.registration.DeviceRegistrationViewModel_Factory;
import com.dortedex.revcoll.ui.fdms.viewmodels.FdmsStatusViewModel;
import com.dortedex.revcoll.ui.fdms.viewmodels.FdmsStatusViewModel_Factory;
import com.dortedex.revcoll.ui.history.compose.HistoryViewModel;
import com.dortedex.revcoll.ui.history.compose.HistoryViewModel_Factory;
import com.dortedex.revcoll.ui.home.HomeViewModel;
import com.dortedex.revcoll.ui.home.HomeViewModel_Factory;
import com.dortedex.revcoll.ui.products.ProductsViewModel;
import com.dortedex.revcoll.ui.products.ProductsViewModel_Factory;
import com.dortedex.revcoll.ui.settings.SettingsViewModel;
import com.dortedex.revcoll.ui.settings.SettingsViewModel_Factory;
import com.dortedex.revcoll.ui.export.ExportViewModel;
import com.dortedex.revcoll.ui.export.ExportViewModel_Factory;
import com.dortedex.revcoll.ui.setup.SetupWizardMviViewModel;
import com.dortedex.revcoll.ui.setup.SetupWizardMviViewModel_Factory;
import com.dortedex.revcoll.ui.synccenter.SyncCenterViewModel;
import com.dortedex.revcoll.ui.synccenter.SyncCenterViewModel_Factory;
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncViewModel;
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncViewModel_Factory;
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncListViewModel;
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncListViewModel_Factory;
import com.dortedex.revcoll.ui.transactions.TransactionSuspendViewModel;
import com.dortedex.revcoll.ui.transactions.TransactionSuspendViewModel_Factory;
import com.dortedex.revcoll.ui.transactions.products.ProductsSuspendViewModel;
import com.dortedex.revcoll.ui.transactions.products.ProductsSuspendViewModel_Factory;
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator;
import com.dortedex.revcoll.utils.analytics.RefreshAnalytics;
import com.dortedex.revcoll.utils.analytics.RefreshAnalytics_Factory;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Keeps no state of its own. Its only public entry point is the static factory(), and the graph is
 * built only when create is called on the factory it returns.
 */
public final class DaggerAppComponent {
  /**
   * The private constructor blocks instantiation, so callers must go through factory().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a new stateless Factory on every call. How many graphs exist is decided by how often
   * create is called, not by how often this method is called.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Implements AppComponent.Factory by pairing the given Application with new module instances.
   * Modules are not shared between components, so two create calls give two independent graphs,
   * each with its own database, HTTP client, coroutine scope and other cached objects.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // Fails with a NullPointerException before any module or provider is built, so a missing
      // Application shows up here rather than on the first get() of some provider that depends on
      // it.
      Preconditions.checkNotNull(application);
      // The argument order has to match the AppComponentImpl constructor, which passes the same
      // six modules and the Application unchanged to all three initialization passes.
      return new AppComponentImpl(new AppModule(), new DatabaseModule(), new DispatcherModule(), new WorkerModule(), new NetworkModule(), new FdmsModule(), application);
    }
  }

  /**
   * Holds one Provider field per binding. A DoubleCheck provider builds its object on the first
   * get(), using thread-safe double-checked locking, and returns that same object for the life of
   * this component. A bare factory provider builds a new object on every get(). The fields are
   * assigned only inside the initialization passes, so they stay null until the constructor has
   * run the pass that sets them.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Wraps the Application from create in an InstanceFactory, so every get() returns that exact
     * object. The context, the database, WorkManager, the sync constraint manager, the location
     * service and the login, settings and export view models are all built from it.
     */
    Provider<Application> applicationProvider;

    /**
     * A single cached Context, derived from the Application, is shared by the data store manager,
     * telemetry, printer drivers, certificate storage, sync scheduling and several view models.
     */
    Provider<Context> provideContextProvider;

    /**
     * The most widely shared binding in the graph. Repositories, use cases, printer drivers, FDMS
     * services and view models all receive this one cached DataStoreManager, so they hold the same
     * instance rather than separate copies.
     */
    Provider<DataStoreManager> provideDataStoreManagerProvider;

    Provider<RevcollTelemetry> revcollTelemetryProvider;

    Provider<AuthInterceptor> provideAuthInterceptorProvider;

    Provider<ApiLoggingInterceptor> provideApiLoggingInterceptorProvider;

    Provider<ErrorHandlingInterceptor> provideErrorHandlingInterceptorProvider;

    /**
     * One cached client is assembled from the auth, logging and error-handling interceptors plus
     * telemetry. The order of the interceptors inside the client is set by NetworkModule, not
     * here.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<Gson> provideGsonProvider;

    /**
     * The String is computed on the first get() and then kept for the component's life. Retrofit
     * is cached too, so it and every API service made from it use that single value, even if
     * whatever the value was derived from changes later.
     */
    Provider<String> provideApiBaseUrlProvider;

    /**
     * Every API service in this graph, from transactions to auth, is created from this one
     * Retrofit, so they all share its client, Gson instance and base URL.
     */
    Provider<Retrofit> provideRetrofitProvider;

    Provider<TransactionApiService> provideTransactionApiServiceProvider;

    /**
     * The single cached database. Each DAO provider, in both the suspend DAO group and the FDMS
     * persistence group, derives from it, and the settings view model receives it directly.
     */
    Provider<ApplicationDatabase> provideDatabaseProvider;

    Provider<TransactionSuspendDao> provideTransactionSuspendDaoProvider;

    Provider<CompanySuspendDao> provideCompanySuspendDaoProvider;

    Provider<ShiftSuspendDao> provideShiftSuspendDaoProvider;

    Provider<CurrencySuspendDao> provideCurrencySuspendDaoProvider;

    Provider<PaymentSuspendDao> providePaymentSuspendDaoProvider;

    Provider<LineItemSuspendDao> provideLineItemSuspendDaoProvider;

    /**
     * Repositories, outbox processors, the print job processor, the fiscal day time monitor and
     * many view models take their background dispatcher from this one provider, so they all move
     * together if DispatcherModule's binding changes.
     */
    Provider<CoroutineDispatcher> provideIoDispatcherProvider;

    Provider<FullTransactionSuspendRepositoryImpl> fullTransactionSuspendRepositoryImplProvider;

    Provider<LocationSuspendDao> provideLocationSuspendDaoProvider;

    Provider<TransactionSyncRepositoryImpl> transactionSyncRepositoryImplProvider;

    Provider<ConfigurationApiService> provideConfigurationApiServiceProvider;

    Provider<TaxSuspendDao> provideTaxSuspendDaoProvider;

    Provider<UOMSuspendDao> provideUOMSuspendDaoProvider;

    Provider<SyncTimestampManager> syncTimestampManagerProvider;

    /**
     * Not wrapped in DoubleCheck, unlike most repositories here. The worker factory, the
     * post-login sync manager and each view model that takes it get a new instance on each
     * resolution. Any state held in the repository object is therefore per consumer, while its
     * DAOs, API service and timestamp manager are shared cached objects.
     */
    Provider<ConfigurationSyncRepositoryImpl> configurationSyncRepositoryImplProvider;

    Provider<InventoryApiService> provideInventoryApiServiceProvider;

    Provider<ProductRelationshipDao> provideProductRelationshipDaoProvider;

    /**
     * Unscoped in the same way as the configuration and customer sync repositories: each
     * resolution builds a new instance over the cached inventory API service, product relationship
     * DAO and sync timestamp manager.
     */
    Provider<InventorySyncRepositoryImpl> inventorySyncRepositoryImplProvider;

    /**
     * The auth interceptor and the shift manager both receive this one cached token swapper, which
     * is built on the data store manager.
     */
    Provider<AuthTokenSwapper> authTokenSwapperProvider;

    /**
     * Takes no dependencies. The auth interceptor, the login view model and MainActivity all
     * receive this same cached gatekeeper object.
     */
    Provider<SessionGatekeeper> sessionGatekeeperProvider;

    Provider<CustomerApiService> provideCustomerApiServiceProvider;

    Provider<AccountSuspendDao> provideAccountSuspendDaoProvider;

    Provider<AccountSuspendRepositoryImpl> accountSuspendRepositoryImplProvider;

    Provider<CustomerSyncRepositoryImpl> customerSyncRepositoryImplProvider;

    Provider<AccountPaymentApiService> provideAccountPaymentApiServiceProvider;

    Provider<JobApiService> provideJobApiServiceProvider;

    Provider<AccountPaymentSuspendDao> provideAccountPaymentSuspendDaoProvider;

    Provider<AccountPaymentSuspendRepositoryImpl> accountPaymentSuspendRepositoryImplProvider;

    Provider<ShiftSuspendRepositoryImpl> shiftSuspendRepositoryImplProvider;

    Provider<ShiftApiService> provideShiftApiServiceProvider;

    Provider<ShiftManager> shiftManagerProvider;

    Provider<SyncAccountPaymentsUseCase> syncAccountPaymentsUseCaseProvider;

    /**
     * A single certificate store backs certificate import, device operations, configuration
     * validation, fiscal day operations and the fiscal day lifecycle manager, so a certificate
     * stored through one is held in the object the others read.
     */
    Provider<CertificateStore> provideCertificateStoreProvider;

    Provider<DeviceStateDao> provideDeviceStateDaoProvider;

    Provider<ApplicableTaxDao> provideApplicableTaxDaoProvider;

    Provider<OrganizationalPasswordProvider> provideOrganizationalPasswordProvider;

    Provider<FiscalDayCounterDao> provideFiscalDayCounterDaoProvider;

    Provider<ClosedFiscalDayDao> provideClosedFiscalDayDaoProvider;

    Provider<OfflineReceiptDao> provideOfflineReceiptDaoProvider;

    /**
     * A cached FDMS SDK wrapper built from the context, the data store manager, the database and
     * five FDMS DAOs. The counter manager, the FDMS outbox processor, the fiscalization use case
     * and the settings and FDMS management view models all share it.
     */
    Provider<FdmsSdkProvider> provideFdmsSdkProvider;

    Provider<CounterManager> provideCounterManagerProvider;

    Provider<CertificateImportService> provideCertificateImportServiceProvider;

    Provider<FiscalDayHistoryDao> provideFiscalDayHistoryDaoProvider;

    Provider<DeviceOperations> provideDeviceOperationsProvider;

    Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider;

    Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

    Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider;

    Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider;

    Provider<ReceiptSerializer> receiptSerializerProvider;

    Provider<FiscalDayStatusEventDao> provideFiscalDayStatusEventDaoProvider;

    Provider<FdmsValidationNotifier> provideFdmsValidationNotifierProvider;

    Provider<CrashlyticsTerminalFailureReporter> crashlyticsTerminalFailureReporterProvider;

    Provider<OpenTelemetryTerminalFailureReporter> openTelemetryTerminalFailureReporterProvider;

    /**
     * Exposed only as the TerminalFailureReporter type. AppModule receives both the Crashlytics
     * and the OpenTelemetry reporter and decides what to return. The outbox processors, the
     * lifecycle manager and the credit and debit note use cases see only that result.
     */
    Provider<TerminalFailureReporter> provideTerminalFailureReporterProvider;

    /**
     * Being cached matters here: the worker factory, the fiscal day close coordinator, the
     * fiscalization use case and the management and queue view models all hold the same processor
     * object, not separate copies.
     */
    Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider;

    /**
     * Shared by the worker factory, the home view model and both sync center view models, so a
     * background run and a run started from a screen use the same processor object.
     */
    Provider<ApiOutboxProcessor> apiOutboxProcessorProvider;

    Provider<PrintJobSuspendDao> providePrintJobSuspendDaoProvider;

    Provider<TransactionRelationshipDao> provideTransactionRelationshipDaoProvider;

    Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider;

    Provider<ShiftReportSuspendRepositoryImpl> shiftReportSuspendRepositoryImplProvider;

    Provider<PrintHistorySuspendDao> providePrintHistorySuspendDaoProvider;

    Provider<PrintHistorySuspendRepositoryImpl> printHistorySuspendRepositoryImplProvider;

    Provider<ReceiptQrCodeGenerator> provideReceiptQrCodeGeneratorProvider;

    Provider<ReceiptDocumentGeneratorService> provideReceiptDocumentGeneratorServiceProvider;

    Provider<ShiftReportGeneratorService> provideShiftReportGeneratorServiceProvider;

    Provider<PrinterZebra> printerZebraProvider;

    Provider<PrinterEscPos> printerEscPosProvider;

    Provider<PrinterTypeDetector> printerTypeDetectorProvider;

    Provider<PrinterFactory> printerFactoryProvider;

    Provider<ZplPrinterFormatter> zplPrinterFormatterProvider;

    Provider<EscPosPrinterFormatter> escPosPrinterFormatterProvider;

    Provider<PrinterFormatterFactory> printerFormatterFactoryProvider;

    /**
     * The orchestration use case and the print job processor both receive this one cached lock, so
     * printing started directly and printing from the job queue go through the same lock object.
     */
    Provider<PrintLock> printLockProvider;

    Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider;

    Provider<PrintJobProcessor> printJobProcessorProvider;

    Provider<FiscalEventApiService> provideFiscalEventApiServiceProvider;

    Provider<DeviceFiscalStateApiService> provideDeviceFiscalStateApiServiceProvider;

    /**
     * Exposed through hiltWorkerFactory(). This one cached instance is given every sync, outbox,
     * print and FDMS dependency the workers need.
     */
    Provider<HiltWorkerFactory> provideHiltWorkerFactoryProvider;

    Provider<SyncPreferences> syncPreferencesProvider;

    Provider<SyncScheduler> syncSchedulerProvider;

    /**
     * A single cached fiscal day time monitor is read by transaction creation, the transaction,
     * checkout, home, settings and FDMS management view models, and the fiscalDayTimeMonitor()
     * accessor.
     */
    Provider<FiscalDayTimeMonitor> provideFiscalDayTimeMonitorProvider;

    Provider<SharedPreferencesManager> provideSharedPreferencesManagerProvider;

    Provider<ProductSuspendDao> provideProductSuspendDaoProvider;

    Provider<ProductSuspendRepositoryImpl> productSuspendRepositoryImplProvider;

    /**
     * Like every view model provider in this component, this field holds a bare factory, so each
     * get() constructs a new view model; keeping one alive across calls is left to whoever asks
     * the view model factory.
     */
    Provider<ProductsSuspendViewModel> productsSuspendViewModelProvider;

    Provider<TransactionSuspendRepositoryImpl> transactionSuspendRepositoryImplProvider;

    Provider<SyncConstraintManager> provideSyncConstraintManagerProvider;

    Provider<ClientTransactionIdGenerator> provideClientTransactionIdGeneratorProvider;

    Provider<CreateTransactionUseCase> createTransactionUseCaseProvider;

    Provider<LocationSuspendRepositoryImpl> locationSuspendRepositoryImplProvider;

    Provider<WorkManager> provideWorkManagerProvider;

    Provider<PrintManager> printManagerProvider;

    Provider<LocationService> locationServiceProvider;

    Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider;

    Provider<TransactionSuspendViewModel> transactionSuspendViewModelProvider;

    Provider<SetupStateManager> provideSetupStateManagerProvider;

    Provider<PermissionsManager> providePermissionsManagerProvider;

    Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider;

    Provider<SetupWizardMviViewModel> setupWizardMviViewModelProvider;

    Provider<DeviceRegistrationViewModel> deviceRegistrationViewModelProvider;

    Provider<FdmsStatusViewModel> fdmsStatusViewModelProvider;

    Provider<FiscalDayOperations> provideFiscalDayOperationsProvider;

    Provider<NetworkMonitor> networkMonitorProvider;

    Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider;

    Provider<AuthApiService> provideAuthApiServiceProvider;

    Provider<AdminAuthManager> adminAuthManagerProvider;

    Provider<FiscalDayLifecycleManager> provideFiscalDayLifecycleManagerProvider;

    Provider<FdmsManagementViewModel> fdmsManagementViewModelProvider;

    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<PostLoginSyncManager> postLoginSyncManagerProvider;

    Provider<RefreshAnalytics> refreshAnalyticsProvider;

    Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider;

    Provider<HomeViewModel> homeViewModelProvider;

    Provider<SessionManager> sessionManagerProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    /**
     * Built with no dependencies and cached. ProductsViewModel and CheckoutViewModel receive the
     * same CartStateManager, so any cart state one of them keeps in it is visible to the other.
     */
    Provider<CartStateManager> cartStateManagerProvider;

    Provider<ProductsViewModel> productsViewModelProvider;

    Provider<CurrencySuspendRepositoryImpl> currencySuspendRepositoryImplProvider;

    Provider<BankSuspendDao> provideBankSuspendDaoProvider;

    Provider<BankSuspendRepositoryImpl> bankSuspendRepositoryImplProvider;

    Provider<EnsureWalkInCustomerExistsUseCase> ensureWalkInCustomerExistsUseCaseProvider;

    Provider<CheckoutViewModel> checkoutViewModelProvider;

    Provider<AccountsViewModel> accountsViewModelProvider;

    Provider<UploadCompanyLogoUseCase> uploadCompanyLogoUseCaseProvider;

    Provider<CsvExporter> provideCsvExporterProvider;

    Provider<FileExportManager> provideFileExportManagerProvider;

    Provider<ExportTransactionsToCsvUseCase> provideExportTransactionsToCsvUseCaseProvider;

    Provider<PdfReportGenerator> providePdfReportGeneratorProvider;

    Provider<ExportShiftReportToPdfUseCase> provideExportShiftReportToPdfUseCaseProvider;

    Provider<ExportDatabaseBackupUseCase> provideExportDatabaseBackupUseCaseProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<ExportViewModel> exportViewModelProvider;

    Provider<GetAllTransactionsUseCase> getAllTransactionsUseCaseProvider;

    Provider<HistoryViewModel> historyViewModelProvider;

    Provider<SyncCenterViewModel> syncCenterViewModelProvider;

    Provider<FiscalDayHistoryViewModel> fiscalDayHistoryViewModelProvider;

    Provider<FiscalizationQueueViewModel> fiscalizationQueueViewModelProvider;

    Provider<MasterDataSyncViewModel> masterDataSyncViewModelProvider;

    Provider<TransactionSyncListViewModel> transactionSyncListViewModelProvider;

    Provider<GetAccountPaymentsUseCase> getAccountPaymentsUseCaseProvider;

    Provider<PostAccountPaymentUseCase> postAccountPaymentUseCaseProvider;

    Provider<RecordAccountPaymentUseCase> recordAccountPaymentUseCaseProvider;

    Provider<CompanySuspendRepositoryImpl> companySuspendRepositoryImplProvider;

    Provider<AccountPaymentReceiptGenerator> accountPaymentReceiptGeneratorProvider;

    Provider<PrintAccountPaymentReceiptUseCase> printAccountPaymentReceiptUseCaseProvider;

    Provider<FiscalizationProviderResolver> fiscalizationProviderResolverProvider;

    Provider<FdmsTaxMatcher> provideFdmsTaxMatcherProvider;

    Provider<HsCodeResolver> provideHsCodeResolverProvider;

    Provider<TransactionToReceiptMapper> transactionToReceiptMapperProvider;

    Provider<TransactionFiscalizationUseCase> transactionFiscalizationUseCaseProvider;

    Provider<CreateCreditNoteUseCase> createCreditNoteUseCaseProvider;

    Provider<CreateDebitNoteUseCase> createDebitNoteUseCaseProvider;

    /**
     * Maps a view model class to a function that takes a SavedStateHandle and returns the view
     * model, for view models that need the handle at construction. The provider is unscoped,
     * unlike the factory that consumes it.
     */
    Provider<Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>>> provideSavedStateHandleViewModelsProvider;

    /**
     * Cached, so viewModelFactory() hands every caller the same factory object, which combines the
     * plain class-keyed map with the SavedStateHandle map.
     */
    Provider<ViewModelProviderFactory> viewModelProviderFactoryProvider;

    /**
     * Raw-typed provider of the class-keyed map built at the start of initialize3. Each value in
     * the map is an unscoped view model provider, so each get() on an entry builds a new view
     * model.
     */
    Provider mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Does nothing beyond the three initialization passes. No service is constructed yet, because
     * InstanceFactory, DoubleCheck and the factory providers all defer construction until get() is
     * first called.
     */
    AppComponentImpl(AppModule appModuleParam, DatabaseModule databaseModuleParam,
        DispatcherModule dispatcherModuleParam, WorkerModule workerModuleParam,
        NetworkModule networkModuleParam, FdmsModule fdmsModuleParam,
        Application applicationParam) {

      // Must run first: it assigns the context, data store, database, DAO, network and FDMS
      // providers that the two later passes pass on to their factories.
      initialize(appModuleParam, databaseModuleParam, dispatcherModuleParam, workerModuleParam, networkModuleParam, fdmsModuleParam, applicationParam);
      // Must follow the first pass. For example, it passes provideDeviceStateDaoProvider and
      // fdmsOutboxProcessorProvider, both assigned in the first pass, to new factories.
      initialize2(appModuleParam, databaseModuleParam, dispatcherModuleParam, workerModuleParam, networkModuleParam, fdmsModuleParam, applicationParam);
      // Must run last: its map is filled with the view model providers from the second pass, and
      // its final step needs that map together with the SavedStateHandle map.
      initialize3(appModuleParam, databaseModuleParam, dispatcherModuleParam, workerModuleParam, networkModuleParam, fdmsModuleParam, applicationParam);

    }

    /**
     * First pass, covering core infrastructure in dependency order: context and data store,
     * networking from interceptors through Retrofit to the API services, the database and its
     * DAOs, sync repositories, FDMS device pieces, outbox processors, the printing stack, and
     * finally the worker factory and sync scheduler.
     */
    private void initialize(final AppModule appModuleParam,
        final DatabaseModule databaseModuleParam,
        final DispatcherModule dispatcherModuleParam, final WorkerModule workerModuleParam,
        final NetworkModule networkModuleParam, final FdmsModule fdmsModuleParam,
        final Application applicationParam) {
      // Comes first because both the context provider and the database provider are built on it.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
      this.provideDataStoreManagerProvider = DoubleCheck.provider(AppModule_ProvideDataStoreManagerFactory.create(appModuleParam, provideContextProvider));
      this.revcollTelemetryProvider = DoubleCheck.provider(RevcollTelemetry_Factory.create(provideContextProvider));
      // Assigned before the interceptors because the auth interceptor factory below captures this
      // field's current value. If it ran later, that factory would capture null in place of the
      // swapper provider. The gatekeeper on the next line follows the same rule.
      this.authTokenSwapperProvider = DoubleCheck.provider(AuthTokenSwapper_Factory.create(provideDataStoreManagerProvider));
      this.sessionGatekeeperProvider = DoubleCheck.provider(SessionGatekeeper_Factory.create());
      this.provideAuthInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthInterceptorFactory.create(networkModuleParam, authTokenSwapperProvider, sessionGatekeeperProvider));
      this.provideApiLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideApiLoggingInterceptorFactory.create(networkModuleParam));
      this.provideErrorHandlingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorHandlingInterceptorFactory.create(networkModuleParam));
      // Needs the three interceptor providers and telemetry, all assigned above, so it cannot move
      // before any of them.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideAuthInterceptorProvider, provideApiLoggingInterceptorProvider, provideErrorHandlingInterceptorProvider, revcollTelemetryProvider));
      this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
      this.provideApiBaseUrlProvider = DoubleCheck.provider(NetworkModule_ProvideApiBaseUrlFactory.create(networkModuleParam, provideDataStoreManagerProvider));
      // Combines the cached client, Gson and base URL. Each API service provider below is built
      // from this field, so it must stay ahead of them.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideGsonProvider, provideApiBaseUrlProvider));
      this.provideTransactionApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideTransactionApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      // Takes the Application provider, not the Context provider. Each DAO provider after this
      // line is built from it, so it has to be assigned before the first DAO.
      this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(databaseModuleParam, applicationProvider));
      // Each DAO gets its own cached provider. Consumers of, for example, the transaction DAO all
      // receive one DAO object, obtained from the database on first use.
      this.provideTransactionSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideTransactionSuspendDaoFactory.create(provideDatabaseProvider));
      this.provideCompanySuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideCompanySuspendDaoFactory.create(provideDatabaseProvider));
      this.provideShiftSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideShiftSuspendDaoFactory.create(provideDatabaseProvider));
      this.provideCurrencySuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideCurrencySuspendDaoFactory.create(provideDatabaseProvider));
      this.providePaymentSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvidePaymentSuspendDaoFactory.create(provideDatabaseProvider));
      this.provideLineItemSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideLineItemSuspendDaoFactory.create(provideDatabaseProvider));
      this.provideIoDispatcherProvider = DoubleCheck.provider(DispatcherModule_ProvideIoDispatcherFactory.create(dispatcherModuleParam));
      // Joins six DAOs with the IO dispatcher. All six DAO providers and the dispatcher are
      // assigned just above, in the order this factory needs them.
      this.fullTransactionSuspendRepositoryImplProvider = DoubleCheck.provider(FullTransactionSuspendRepositoryImpl_Factory.create(provideTransactionSuspendDaoProvider, provideCompanySuspendDaoProvider, provideShiftSuspendDaoProvider, provideCurrencySuspendDaoProvider, providePaymentSuspendDaoProvider, provideLineItemSuspendDaoProvider, provideIoDispatcherProvider));
      this.provideLocationSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideLocationSuspendDaoFactory.create(provideDatabaseProvider));
      // The raw (Provider) cast drops the type argument, so a provider typed by the Impl class
      // fits this factory's parameter. Generic providers are invariant, and the unchecked cast is
      // how the types are matched. The same cast recurs wherever an Impl provider is handed on.
      this.transactionSyncRepositoryImplProvider = DoubleCheck.provider(TransactionSyncRepositoryImpl_Factory.create(provideTransactionApiServiceProvider, provideTransactionSuspendDaoProvider, (Provider) fullTransactionSuspendRepositoryImplProvider, provideLocationSuspendDaoProvider, provideDataStoreManagerProvider));
      this.provideConfigurationApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideConfigurationApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideTaxSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideTaxSuspendDaoFactory.create(provideDatabaseProvider));
      this.provideUOMSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideUOMSuspendDaoFactory.create(provideDatabaseProvider));
      this.syncTimestampManagerProvider = DoubleCheck.provider(SyncTimestampManager_Factory.create(provideContextProvider, provideDataStoreManagerProvider));
      // Left without DoubleCheck, so each resolution rebuilds the repository over the cached
      // configuration API service, four DAOs, the timestamp manager and the data store manager.
      this.configurationSyncRepositoryImplProvider = ConfigurationSyncRepositoryImpl_Factory.create(provideConfigurationApiServiceProvider, provideCompanySuspendDaoProvider, provideTaxSuspendDaoProvider, provideUOMSuspendDaoProvider, provideCurrencySuspendDaoProvider, syncTimestampManagerProvider, provideDataStoreManagerProvider);
      this.provideInventoryApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideInventoryApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideProductRelationshipDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideProductRelationshipDaoFactory.create(provideDatabaseProvider));
      this.inventorySyncRepositoryImplProvider = InventorySyncRepositoryImpl_Factory.create(provideInventoryApiServiceProvider, provideProductRelationshipDaoProvider, syncTimestampManagerProvider);
      this.provideCustomerApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideCustomerApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideAccountSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideAccountSuspendDaoFactory.create(provideDatabaseProvider));
      this.accountSuspendRepositoryImplProvider = DoubleCheck.provider(AccountSuspendRepositoryImpl_Factory.create(provideAccountSuspendDaoProvider, provideIoDispatcherProvider));
      // Depends on the account suspend repository assigned on the previous line, which is cached,
      // so the customer sync copies all write through one account repository object.
      this.customerSyncRepositoryImplProvider = CustomerSyncRepositoryImpl_Factory.create(provideCustomerApiServiceProvider, (Provider) accountSuspendRepositoryImplProvider, syncTimestampManagerProvider);
      this.provideAccountPaymentApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideAccountPaymentApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideJobApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideJobApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideAccountPaymentSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideAccountPaymentSuspendDaoFactory.create(provideDatabaseProvider));
      this.accountPaymentSuspendRepositoryImplProvider = DoubleCheck.provider(AccountPaymentSuspendRepositoryImpl_Factory.create(provideAccountPaymentSuspendDaoProvider, provideIoDispatcherProvider));
      this.shiftSuspendRepositoryImplProvider = DoubleCheck.provider(ShiftSuspendRepositoryImpl_Factory.create(provideShiftSuspendDaoProvider, provideIoDispatcherProvider));
      this.provideShiftApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideShiftApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      // Needs the shift repository, the shift API service and the token swapper, so it is placed
      // after all three. The payment sync use case on the next line depends on it in turn.
      this.shiftManagerProvider = DoubleCheck.provider(ShiftManager_Factory.create((Provider) shiftSuspendRepositoryImplProvider, provideShiftApiServiceProvider, provideDataStoreManagerProvider, authTokenSwapperProvider));
      this.syncAccountPaymentsUseCaseProvider = DoubleCheck.provider(SyncAccountPaymentsUseCase_Factory.create(provideAccountPaymentApiServiceProvider, provideJobApiServiceProvider, (Provider) accountPaymentSuspendRepositoryImplProvider, shiftManagerProvider, provideDataStoreManagerProvider));
      this.provideCertificateStoreProvider = DoubleCheck.provider(FdmsModule_ProvideCertificateStoreFactory.create(fdmsModuleParam, provideContextProvider));
      this.provideDeviceStateDaoProvider = DoubleCheck.provider(FdmsModule_ProvideDeviceStateDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      this.provideApplicableTaxDaoProvider = DoubleCheck.provider(FdmsModule_ProvideApplicableTaxDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      this.provideOrganizationalPasswordProvider = DoubleCheck.provider(FdmsModule_ProvideOrganizationalPasswordProviderFactory.create(fdmsModuleParam));
      this.provideFiscalDayCounterDaoProvider = DoubleCheck.provider(FdmsModule_ProvideFiscalDayCounterDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      this.provideClosedFiscalDayDaoProvider = DoubleCheck.provider(FdmsModule_ProvideClosedFiscalDayDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      this.provideOfflineReceiptDaoProvider = DoubleCheck.provider(FdmsModule_ProvideOfflineReceiptDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      this.provideFdmsSdkProvider = DoubleCheck.provider(FdmsModule_ProvideFdmsSdkProviderFactory.create(fdmsModuleParam, provideContextProvider, provideDataStoreManagerProvider, provideDeviceStateDaoProvider, provideApplicableTaxDaoProvider, provideFiscalDayCounterDaoProvider, provideClosedFiscalDayDaoProvider, provideOfflineReceiptDaoProvider, provideDatabaseProvider));
      // The counter manager is built only from the FDMS SDK wrapper, and certificate import needs
      // the counter manager, so the order SDK, counter manager, certificate import is required.
      this.provideCounterManagerProvider = DoubleCheck.provider(FdmsModule_ProvideCounterManagerFactory.create(fdmsModuleParam, provideFdmsSdkProvider));
      this.provideCertificateImportServiceProvider = DoubleCheck.provider(FdmsModule_ProvideCertificateImportServiceFactory.create(fdmsModuleParam, provideCertificateStoreProvider, provideCounterManagerProvider, provideDeviceStateDaoProvider));
      this.provideFiscalDayHistoryDaoProvider = DoubleCheck.provider(FdmsModule_ProvideFiscalDayHistoryDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      // Device operations draw on eight providers, from the context to the fiscal day history DAO,
      // each assigned above. The validation and readiness use cases that follow need this field.
      this.provideDeviceOperationsProvider = DoubleCheck.provider(FdmsModule_ProvideDeviceOperationsFactory.create(fdmsModuleParam, provideContextProvider, provideDataStoreManagerProvider, provideCertificateStoreProvider, provideDeviceStateDaoProvider, provideApplicableTaxDaoProvider, provideOrganizationalPasswordProvider, provideCertificateImportServiceProvider, provideFiscalDayHistoryDaoProvider));
      // Forms a chain: validation feeds readiness, and readiness feeds both refresh use cases.
      // Each step is cached, so every refresh works with the same readiness object.
      this.validateFdmsConfigurationUseCaseProvider = DoubleCheck.provider(ValidateFdmsConfigurationUseCase_Factory.create(provideDataStoreManagerProvider, provideDeviceOperationsProvider, provideCertificateStoreProvider, provideCertificateImportServiceProvider, provideOrganizationalPasswordProvider));
      this.getFdmsReadinessUseCaseProvider = DoubleCheck.provider(GetFdmsReadinessUseCase_Factory.create(provideDeviceStateDaoProvider, provideApplicableTaxDaoProvider, provideDataStoreManagerProvider, validateFdmsConfigurationUseCaseProvider));
      this.refreshFdmsConfigurationUseCaseProvider = DoubleCheck.provider(RefreshFdmsConfigurationUseCase_Factory.create(provideDataStoreManagerProvider, validateFdmsConfigurationUseCaseProvider, getFdmsReadinessUseCaseProvider));
      this.refreshFdmsStatusUseCaseProvider = DoubleCheck.provider(RefreshFdmsStatusUseCase_Factory.create(provideDataStoreManagerProvider, provideDeviceOperationsProvider, getFdmsReadinessUseCaseProvider));
      this.receiptSerializerProvider = DoubleCheck.provider(ReceiptSerializer_Factory.create());
      this.provideFiscalDayStatusEventDaoProvider = DoubleCheck.provider(FdmsModule_ProvideFiscalDayStatusEventDaoFactory.create(fdmsModuleParam, provideDatabaseProvider));
      this.provideFdmsValidationNotifierProvider = DoubleCheck.provider(FdmsModule_ProvideFdmsValidationNotifierFactory.create(fdmsModuleParam, provideContextProvider));
      this.crashlyticsTerminalFailureReporterProvider = DoubleCheck.provider(CrashlyticsTerminalFailureReporter_Factory.create());
      this.openTelemetryTerminalFailureReporterProvider = DoubleCheck.provider(OpenTelemetryTerminalFailureReporter_Factory.create(revcollTelemetryProvider));
      // The two reporters on the lines above must exist before AppModule can combine them here,
      // and the FDMS outbox processor on the next line needs the result.
      this.provideTerminalFailureReporterProvider = DoubleCheck.provider(AppModule_ProvideTerminalFailureReporterFactory.create(appModuleParam, crashlyticsTerminalFailureReporterProvider, openTelemetryTerminalFailureReporterProvider));
      // Built from the transaction DAO, the SDK wrapper, the receipt serializer, the device state
      // and status event DAOs, the validation notifier, the failure reporter and the IO
      // dispatcher.
      this.fdmsOutboxProcessorProvider = DoubleCheck.provider(FdmsOutboxProcessor_Factory.create(provideTransactionSuspendDaoProvider, provideFdmsSdkProvider, receiptSerializerProvider, provideDeviceStateDaoProvider, provideFiscalDayStatusEventDaoProvider, provideFdmsValidationNotifierProvider, provideTerminalFailureReporterProvider, provideIoDispatcherProvider));
      // Pushes transactions through the cached transaction sync repository. It shares the
      // transaction DAO and the failure reporter with the FDMS outbox processor.
      this.apiOutboxProcessorProvider = DoubleCheck.provider(ApiOutboxProcessor_Factory.create(provideTransactionSuspendDaoProvider, (Provider) transactionSyncRepositoryImplProvider, provideDataStoreManagerProvider, provideTerminalFailureReporterProvider, provideIoDispatcherProvider));
      this.providePrintJobSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvidePrintJobSuspendDaoFactory.create(provideDatabaseProvider));
      this.provideTransactionRelationshipDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideTransactionRelationshipDaoFactory.create(provideDatabaseProvider));
      this.getFullTransactionUseCaseProvider = DoubleCheck.provider(GetFullTransactionUseCase_Factory.create(provideTransactionRelationshipDaoProvider));
      this.shiftReportSuspendRepositoryImplProvider = DoubleCheck.provider(ShiftReportSuspendRepositoryImpl_Factory.create(provideCurrencySuspendDaoProvider, providePaymentSuspendDaoProvider, provideLineItemSuspendDaoProvider, provideTransactionSuspendDaoProvider, provideShiftSuspendDaoProvider, provideCompanySuspendDaoProvider, provideIoDispatcherProvider));
      this.providePrintHistorySuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvidePrintHistorySuspendDaoFactory.create(provideDatabaseProvider));
      this.printHistorySuspendRepositoryImplProvider = DoubleCheck.provider(PrintHistorySuspendRepositoryImpl_Factory.create(providePrintHistorySuspendDaoProvider, provideIoDispatcherProvider));
      this.provideReceiptQrCodeGeneratorProvider = DoubleCheck.provider(AppModule_ProvideReceiptQrCodeGeneratorFactory.create(appModuleParam));
      // The receipt document generator needs the QR code generator assigned on the previous line,
      // along with the data store manager and the device state DAO.
      this.provideReceiptDocumentGeneratorServiceProvider = DoubleCheck.provider(AppModule_ProvideReceiptDocumentGeneratorServiceFactory.create(appModuleParam, provideDataStoreManagerProvider, provideDeviceStateDaoProvider, provideReceiptQrCodeGeneratorProvider));
      this.provideShiftReportGeneratorServiceProvider = DoubleCheck.provider(AppModule_ProvideShiftReportGeneratorServiceFactory.create(appModuleParam, provideDataStoreManagerProvider));
      this.printerZebraProvider = DoubleCheck.provider(PrinterZebra_Factory.create(provideDataStoreManagerProvider, provideContextProvider));
      this.printerEscPosProvider = DoubleCheck.provider(PrinterEscPos_Factory.create(provideDataStoreManagerProvider, provideContextProvider));
      this.printerTypeDetectorProvider = DoubleCheck.provider(PrinterTypeDetector_Factory.create(provideContextProvider, provideDataStoreManagerProvider));
      // Receives both printer drivers, the data store manager and the type detector, so all four
      // are assigned on the lines above. How the printer is chosen is decided inside
      // PrinterFactory.
      this.printerFactoryProvider = DoubleCheck.provider(PrinterFactory_Factory.create(printerZebraProvider, printerEscPosProvider, provideDataStoreManagerProvider, printerTypeDetectorProvider));
      this.zplPrinterFormatterProvider = DoubleCheck.provider(ZplPrinterFormatter_Factory.create());
      this.escPosPrinterFormatterProvider = DoubleCheck.provider(EscPosPrinterFormatter_Factory.create());
      this.printerFormatterFactoryProvider = DoubleCheck.provider(PrinterFormatterFactory_Factory.create(zplPrinterFormatterProvider, escPosPrinterFormatterProvider));
      this.printLockProvider = DoubleCheck.provider(PrintLock_Factory.create());
      // Gathers nine providers: transaction loading, shift reports, print history, the two
      // document generators, the printer and formatter factories, the shared print lock and the
      // data store manager.
      this.printingOrchestrationUseCaseProvider = DoubleCheck.provider(PrintingOrchestrationUseCase_Factory.create(getFullTransactionUseCaseProvider, (Provider) shiftReportSuspendRepositoryImplProvider, (Provider) printHistorySuspendRepositoryImplProvider, provideReceiptDocumentGeneratorServiceProvider, provideShiftReportGeneratorServiceProvider, printerFactoryProvider, printerFormatterFactoryProvider, printLockProvider, provideDataStoreManagerProvider));
      // Wraps the print job DAO around the orchestration use case and the same print lock, so
      // queued jobs and direct prints share that one lock object.
      this.printJobProcessorProvider = DoubleCheck.provider(PrintJobProcessor_Factory.create(providePrintJobSuspendDaoProvider, printingOrchestrationUseCaseProvider, printLockProvider, provideIoDispatcherProvider));
      this.provideFiscalEventApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideFiscalEventApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideDeviceFiscalStateApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideDeviceFiscalStateApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      // Takes eighteen providers plus the module. The fiscal event and device fiscal state API
      // services are assigned just above because nothing earlier needs them. The four sync
      // repositories are passed as unscoped providers.
      this.provideHiltWorkerFactoryProvider = DoubleCheck.provider(WorkerModule_ProvideHiltWorkerFactoryFactory.create(workerModuleParam, (Provider) transactionSyncRepositoryImplProvider, (Provider) configurationSyncRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, syncTimestampManagerProvider, provideDataStoreManagerProvider, syncAccountPaymentsUseCaseProvider, refreshFdmsConfigurationUseCaseProvider, refreshFdmsStatusUseCaseProvider, fdmsOutboxProcessorProvider, apiOutboxProcessorProvider, printJobProcessorProvider, provideDeviceOperationsProvider, getFdmsReadinessUseCaseProvider, provideFiscalDayStatusEventDaoProvider, provideDeviceStateDaoProvider, provideFiscalEventApiServiceProvider, provideDeviceFiscalStateApiServiceProvider));
      this.syncPreferencesProvider = DoubleCheck.provider(SyncPreferences_Factory.create(provideContextProvider));
      // Needs the sync preferences assigned on the previous line. The same cached scheduler is
      // returned by syncScheduler() and given to the settings view model.
      this.syncSchedulerProvider = DoubleCheck.provider(SyncScheduler_Factory.create(provideContextProvider, syncTimestampManagerProvider, syncPreferencesProvider));
    }

    /**
     * Second pass, covering the transaction flow, printing management, setup and FDMS screens,
     * login and home, and the cart, checkout, settings, export, history and sync center view
     * models. All of them read fields from the first pass.
     */
    private void initialize2(final AppModule appModuleParam,
        final DatabaseModule databaseModuleParam,
        final DispatcherModule dispatcherModuleParam, final WorkerModule workerModuleParam,
        final NetworkModule networkModuleParam, final FdmsModule fdmsModuleParam,
        final Application applicationParam) {
      // Placed first in this pass because the transaction creation use case, a few lines down,
      // needs this monitor.
      this.provideFiscalDayTimeMonitorProvider = DoubleCheck.provider(FdmsModule_ProvideFiscalDayTimeMonitorFactory.create(fdmsModuleParam, provideDeviceStateDaoProvider, provideIoDispatcherProvider));
      this.provideSharedPreferencesManagerProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesManagerFactory.create(appModuleParam, provideContextProvider));
      this.provideProductSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideProductSuspendDaoFactory.create(provideDatabaseProvider));
      this.productSuspendRepositoryImplProvider = DoubleCheck.provider(ProductSuspendRepositoryImpl_Factory.create(provideProductSuspendDaoProvider, provideIoDispatcherProvider));
      // An unscoped view model factory. It receives the unscoped inventory sync repository
      // provider, so each new view model resolves its own repository instance.
      this.productsSuspendViewModelProvider = ProductsSuspendViewModel_Factory.create(provideProductRelationshipDaoProvider, (Provider) productSuspendRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, provideDataStoreManagerProvider, provideIoDispatcherProvider);
      this.transactionSuspendRepositoryImplProvider = DoubleCheck.provider(TransactionSuspendRepositoryImpl_Factory.create(provideTransactionSuspendDaoProvider, provideIoDispatcherProvider));
      this.provideSyncConstraintManagerProvider = DoubleCheck.provider(WorkerModule_ProvideSyncConstraintManagerFactory.create(workerModuleParam, applicationProvider));
      this.provideClientTransactionIdGeneratorProvider = DoubleCheck.provider(AppModule_ProvideClientTransactionIdGeneratorFactory.create(appModuleParam, provideContextProvider));
      // Needs ten providers, including the sync constraint manager and client transaction id
      // generator assigned on the two lines above and the fiscal day time monitor from the top of
      // this pass.
      this.createTransactionUseCaseProvider = DoubleCheck.provider(CreateTransactionUseCase_Factory.create((Provider) transactionSuspendRepositoryImplProvider, provideTransactionRelationshipDaoProvider, provideSyncConstraintManagerProvider, provideDataStoreManagerProvider, provideCompanySuspendDaoProvider, provideAccountSuspendDaoProvider, provideProductSuspendDaoProvider, provideUOMSuspendDaoProvider, provideClientTransactionIdGeneratorProvider, provideFiscalDayTimeMonitorProvider));
      this.locationSuspendRepositoryImplProvider = DoubleCheck.provider(LocationSuspendRepositoryImpl_Factory.create(provideLocationSuspendDaoProvider, provideIoDispatcherProvider));
      this.provideWorkManagerProvider = DoubleCheck.provider(WorkerModule_ProvideWorkManagerFactory.create(workerModuleParam, applicationProvider));
      // Needs the WorkManager provider assigned on the previous line, plus the orchestration use
      // case and print job DAO from the first pass.
      this.printManagerProvider = DoubleCheck.provider(PrintManager_Factory.create(printingOrchestrationUseCaseProvider, provideDataStoreManagerProvider, providePrintJobSuspendDaoProvider, provideWorkManagerProvider));
      this.locationServiceProvider = DoubleCheck.provider(LocationService_Factory.create(applicationProvider, provideIoDispatcherProvider));
      // Built from the data store manager, the shift repository and the transaction DAO. The
      // transaction and checkout view models and both note use cases receive this same cached
      // generator.
      this.receiptNumberGeneratorProvider = DoubleCheck.provider(ReceiptNumberGenerator_Factory.create(provideDataStoreManagerProvider, (Provider) shiftSuspendRepositoryImplProvider, provideTransactionSuspendDaoProvider));
      this.transactionSuspendViewModelProvider = TransactionSuspendViewModel_Factory.create(provideDataStoreManagerProvider, createTransactionUseCaseProvider, (Provider) locationSuspendRepositoryImplProvider, (Provider) shiftSuspendRepositoryImplProvider, printManagerProvider, locationServiceProvider, receiptNumberGeneratorProvider, provideFiscalDayTimeMonitorProvider);
      this.provideSetupStateManagerProvider = DoubleCheck.provider(AppModule_ProvideSetupStateManagerFactory.create(appModuleParam, provideDataStoreManagerProvider));
      this.providePermissionsManagerProvider = DoubleCheck.provider(AppModule_ProvidePermissionsManagerFactory.create(appModuleParam, provideContextProvider));
      this.printerDiscoveryServiceProvider = DoubleCheck.provider(PrinterDiscoveryService_Factory.create(provideContextProvider, printerTypeDetectorProvider));
      this.setupWizardMviViewModelProvider = SetupWizardMviViewModel_Factory.create(provideDataStoreManagerProvider, provideSetupStateManagerProvider, providePermissionsManagerProvider, printerDiscoveryServiceProvider, printerFactoryProvider, provideIoDispatcherProvider);
      this.deviceRegistrationViewModelProvider = DeviceRegistrationViewModel_Factory.create(provideContextProvider, provideDeviceOperationsProvider, provideDataStoreManagerProvider, provideOrganizationalPasswordProvider, provideDeviceStateDaoProvider, provideIoDispatcherProvider);
      this.fdmsStatusViewModelProvider = FdmsStatusViewModel_Factory.create(getFdmsReadinessUseCaseProvider, provideDeviceStateDaoProvider, provideOfflineReceiptDaoProvider, provideApplicableTaxDaoProvider, provideIoDispatcherProvider);
      // Fiscal day operations take nine dependencies, including the offline receipt, closed fiscal
      // day and counter DAOs and the transaction DAO. The lifecycle manager and the management
      // view model both rely on it.
      this.provideFiscalDayOperationsProvider = DoubleCheck.provider(FdmsModule_ProvideFiscalDayOperationsFactory.create(fdmsModuleParam, provideContextProvider, provideDataStoreManagerProvider, provideCertificateStoreProvider, provideDeviceStateDaoProvider, provideOfflineReceiptDaoProvider, provideClosedFiscalDayDaoProvider, provideFiscalDayCounterDaoProvider, provideOrganizationalPasswordProvider, provideTransactionSuspendDaoProvider));
      this.networkMonitorProvider = DoubleCheck.provider(NetworkMonitor_Factory.create(provideContextProvider));
      // The close coordinator depends only on the FDMS outbox processor, so it works with the same
      // processor that the worker factory and the screens use.
      this.fiscalDayCloseCoordinatorProvider = DoubleCheck.provider(FiscalDayCloseCoordinator_Factory.create(fdmsOutboxProcessorProvider));
      this.provideAuthApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideAuthApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      // Admin auth needs the auth API service and the network monitor assigned on the lines above.
      // The management, home and login view models share this one cached instance.
      this.adminAuthManagerProvider = DoubleCheck.provider(AdminAuthManager_Factory.create(provideAuthApiServiceProvider, provideDataStoreManagerProvider, networkMonitorProvider));
      this.provideFiscalDayLifecycleManagerProvider = DoubleCheck.provider(FdmsModule_ProvideFiscalDayLifecycleManagerFactory.create(fdmsModuleParam, provideFiscalDayOperationsProvider, provideDeviceStateDaoProvider, provideFiscalDayHistoryDaoProvider, provideFiscalDayStatusEventDaoProvider, provideTransactionSuspendDaoProvider, provideDataStoreManagerProvider, provideContextProvider, provideCertificateStoreProvider, provideOrganizationalPasswordProvider, provideTerminalFailureReporterProvider));
      // The widest view model in this pass, with twenty providers. Its processor, coordinator,
      // lifecycle manager and time monitor are the same cached objects that background work uses.
      this.fdmsManagementViewModelProvider = FdmsManagementViewModel_Factory.create(provideDataStoreManagerProvider, provideDeviceStateDaoProvider, provideOfflineReceiptDaoProvider, provideClosedFiscalDayDaoProvider, provideApplicableTaxDaoProvider, provideFiscalDayHistoryDaoProvider, provideDeviceOperationsProvider, provideFiscalDayOperationsProvider, refreshFdmsStatusUseCaseProvider, getFdmsReadinessUseCaseProvider, networkMonitorProvider, provideFdmsSdkProvider, provideTransactionSuspendDaoProvider, fdmsOutboxProcessorProvider, fiscalDayCloseCoordinatorProvider, provideFiscalDayStatusEventDaoProvider, adminAuthManagerProvider, provideFiscalDayLifecycleManagerProvider, provideFiscalDayTimeMonitorProvider, provideIoDispatcherProvider);
      // One cached coroutine scope per component. The post-login sync manager and the transaction
      // fiscalization use case both receive it.
      this.provideApplicationScopeProvider = DoubleCheck.provider(AppModule_ProvideApplicationScopeFactory.create(appModuleParam));
      this.postLoginSyncManagerProvider = DoubleCheck.provider(PostLoginSyncManager_Factory.create(provideApplicationScopeProvider, provideIoDispatcherProvider, provideDataStoreManagerProvider, (Provider) configurationSyncRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, shiftManagerProvider, refreshFdmsConfigurationUseCaseProvider, refreshFdmsStatusUseCaseProvider, provideDeviceStateDaoProvider, getFdmsReadinessUseCaseProvider));
      this.refreshAnalyticsProvider = DoubleCheck.provider(RefreshAnalytics_Factory.create());
      this.apiSyncWorkSchedulerProvider = DoubleCheck.provider(ApiSyncWorkScheduler_Factory.create(provideWorkManagerProvider));
      // Home takes twenty-two providers, among them the post-login sync manager, the API outbox
      // processor and its work scheduler. All of them are assigned above, two on the lines just
      // before.
      this.homeViewModelProvider = HomeViewModel_Factory.create(shiftManagerProvider, (Provider) shiftSuspendRepositoryImplProvider, (Provider) transactionSuspendRepositoryImplProvider, provideDataStoreManagerProvider, postLoginSyncManagerProvider, (Provider) configurationSyncRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, refreshAnalyticsProvider, provideDeviceStateDaoProvider, provideFiscalDayHistoryDaoProvider, provideOfflineReceiptDaoProvider, provideProductSuspendDaoProvider, provideAuthApiServiceProvider, apiOutboxProcessorProvider, apiSyncWorkSchedulerProvider, printManagerProvider, adminAuthManagerProvider, networkMonitorProvider, getFdmsReadinessUseCaseProvider, provideFiscalDayTimeMonitorProvider, provideIoDispatcherProvider);
      this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(provideDataStoreManagerProvider));
      // Login needs the session manager assigned on the previous line and the session gatekeeper
      // from the first pass, so it shares both with MainActivity's injected members.
      this.loginViewModelProvider = LoginViewModel_Factory.create((Provider) transactionSuspendRepositoryImplProvider, provideDataStoreManagerProvider, provideSyncConstraintManagerProvider, applicationProvider, provideIoDispatcherProvider, provideAuthApiServiceProvider, sessionManagerProvider, networkMonitorProvider, postLoginSyncManagerProvider, provideDeviceStateDaoProvider, adminAuthManagerProvider, getFdmsReadinessUseCaseProvider, sessionGatekeeperProvider);
      this.cartStateManagerProvider = DoubleCheck.provider(CartStateManager_Factory.create());
      this.productsViewModelProvider = ProductsViewModel_Factory.create(provideProductRelationshipDaoProvider, cartStateManagerProvider, provideSharedPreferencesManagerProvider, provideDataStoreManagerProvider);
      this.currencySuspendRepositoryImplProvider = DoubleCheck.provider(CurrencySuspendRepositoryImpl_Factory.create(provideCurrencySuspendDaoProvider, provideIoDispatcherProvider));
      this.provideBankSuspendDaoProvider = DoubleCheck.provider(ModernDatabaseModule_Companion_ProvideBankSuspendDaoFactory.create(provideDatabaseProvider));
      this.bankSuspendRepositoryImplProvider = DoubleCheck.provider(BankSuspendRepositoryImpl_Factory.create(provideBankSuspendDaoProvider, provideIoDispatcherProvider));
      this.ensureWalkInCustomerExistsUseCaseProvider = DoubleCheck.provider(EnsureWalkInCustomerExistsUseCase_Factory.create((Provider) accountSuspendRepositoryImplProvider));
      // Checkout needs the currency and bank repositories and the walk-in customer use case
      // assigned just above, plus the shared cart state manager and the transaction creation use
      // case.
      this.checkoutViewModelProvider = CheckoutViewModel_Factory.create((Provider) currencySuspendRepositoryImplProvider, (Provider) bankSuspendRepositoryImplProvider, (Provider) accountSuspendRepositoryImplProvider, cartStateManagerProvider, createTransactionUseCaseProvider, ensureWalkInCustomerExistsUseCaseProvider, provideDataStoreManagerProvider, receiptNumberGeneratorProvider, provideFiscalDayTimeMonitorProvider);
      this.accountsViewModelProvider = AccountsViewModel_Factory.create((Provider) accountSuspendRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, provideDataStoreManagerProvider);
      this.uploadCompanyLogoUseCaseProvider = DoubleCheck.provider(UploadCompanyLogoUseCase_Factory.create(provideContextProvider, provideDataStoreManagerProvider));
      this.provideCsvExporterProvider = DoubleCheck.provider(AppModule_ProvideCsvExporterFactory.create(appModuleParam));
      this.provideFileExportManagerProvider = DoubleCheck.provider(AppModule_ProvideFileExportManagerFactory.create(appModuleParam, provideContextProvider));
      // The three export use case providers are unscoped, so each resolution builds a new use
      // case, while the CSV exporter, PDF generator and file export manager they use are cached
      // and shared.
      this.provideExportTransactionsToCsvUseCaseProvider = AppModule_ProvideExportTransactionsToCsvUseCaseFactory.create(appModuleParam, provideTransactionSuspendDaoProvider, provideLineItemSuspendDaoProvider, providePaymentSuspendDaoProvider, provideCsvExporterProvider, provideFileExportManagerProvider);
      this.providePdfReportGeneratorProvider = DoubleCheck.provider(AppModule_ProvidePdfReportGeneratorFactory.create(appModuleParam));
      this.provideExportShiftReportToPdfUseCaseProvider = AppModule_ProvideExportShiftReportToPdfUseCaseFactory.create(appModuleParam, (Provider) shiftReportSuspendRepositoryImplProvider, provideShiftReportGeneratorServiceProvider, providePdfReportGeneratorProvider, provideFileExportManagerProvider);
      this.provideExportDatabaseBackupUseCaseProvider = AppModule_ProvideExportDatabaseBackupUseCaseFactory.create(appModuleParam, provideTransactionSuspendDaoProvider, provideLineItemSuspendDaoProvider, providePaymentSuspendDaoProvider, provideDeviceStateDaoProvider, provideFiscalDayHistoryDaoProvider, provideOfflineReceiptDaoProvider, provideCsvExporterProvider, provideFileExportManagerProvider);
      // Settings takes twenty-one providers, including all three export use cases and the logo
      // upload use case assigned just above. Because the export providers are unscoped, each
      // settings view model gets its own use case objects.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(provideDataStoreManagerProvider, syncPreferencesProvider, syncSchedulerProvider, syncTimestampManagerProvider, provideAuthApiServiceProvider, networkMonitorProvider, provideDeviceOperationsProvider, printerDiscoveryServiceProvider, (Provider) configurationSyncRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, provideDatabaseProvider, provideFdmsSdkProvider, provideFiscalDayTimeMonitorProvider, uploadCompanyLogoUseCaseProvider, provideExportTransactionsToCsvUseCaseProvider, provideExportShiftReportToPdfUseCaseProvider, provideExportDatabaseBackupUseCaseProvider, provideFileExportManagerProvider, applicationProvider, provideIoDispatcherProvider);
      this.exportViewModelProvider = ExportViewModel_Factory.create(applicationProvider, provideExportTransactionsToCsvUseCaseProvider, provideExportShiftReportToPdfUseCaseProvider, provideExportDatabaseBackupUseCaseProvider, provideShiftSuspendDaoProvider, provideDataStoreManagerProvider, provideFileExportManagerProvider);
      this.getAllTransactionsUseCaseProvider = DoubleCheck.provider(GetAllTransactionsUseCase_Factory.create(provideTransactionRelationshipDaoProvider));
      // History reads through the transaction listing use case assigned on the previous line and
      // the cached account payment repository.
      this.historyViewModelProvider = HistoryViewModel_Factory.create(getAllTransactionsUseCaseProvider, (Provider) accountPaymentSuspendRepositoryImplProvider, provideDataStoreManagerProvider);
      // The sync center, master data sync and transaction sync list view models share the API
      // outbox processor, its work scheduler and the shift manager with home and the workers.
      this.syncCenterViewModelProvider = SyncCenterViewModel_Factory.create(provideTransactionSuspendDaoProvider, apiOutboxProcessorProvider, apiSyncWorkSchedulerProvider, (Provider) configurationSyncRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, shiftManagerProvider, provideDataStoreManagerProvider, provideIoDispatcherProvider);
      this.fiscalDayHistoryViewModelProvider = FiscalDayHistoryViewModel_Factory.create(provideDeviceStateDaoProvider, provideFiscalDayHistoryDaoProvider, provideTransactionSuspendDaoProvider, provideIoDispatcherProvider);
      this.fiscalizationQueueViewModelProvider = FiscalizationQueueViewModel_Factory.create(provideDeviceStateDaoProvider, provideTransactionSuspendDaoProvider, fdmsOutboxProcessorProvider, provideIoDispatcherProvider);
      this.masterDataSyncViewModelProvider = MasterDataSyncViewModel_Factory.create((Provider) configurationSyncRepositoryImplProvider, (Provider) inventorySyncRepositoryImplProvider, (Provider) customerSyncRepositoryImplProvider, shiftManagerProvider, provideDataStoreManagerProvider, provideIoDispatcherProvider);
      this.transactionSyncListViewModelProvider = TransactionSyncListViewModel_Factory.create(provideTransactionSuspendDaoProvider, apiOutboxProcessorProvider, apiSyncWorkSchedulerProvider, provideIoDispatcherProvider);
    }

    /**
     * Third pass. It starts by filling a map of nineteen view model providers, with the capacity
     * hint matching the nineteen entries. It then builds the account payment, receipt printing,
     * fiscalization and note use cases that only the SavedStateHandle map needs, and ends by
     * building the view model factory from both maps.
     */
    private void initialize3(final AppModule appModuleParam,
        final DatabaseModule databaseModuleParam,
        final DispatcherModule dispatcherModuleParam, final WorkerModule workerModuleParam,
        final NetworkModule networkModuleParam, final FdmsModule fdmsModuleParam,
        final Application applicationParam) {
      // View models built without a SavedStateHandle, keyed by class
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(19)
          .put(ProductsSuspendViewModel.class, (Provider) productsSuspendViewModelProvider)
          .put(TransactionSuspendViewModel.class, (Provider) transactionSuspendViewModelProvider)
          .put(SetupWizardMviViewModel.class, (Provider) setupWizardMviViewModelProvider)
          .put(DeviceRegistrationViewModel.class, (Provider) deviceRegistrationViewModelProvider)
          .put(FdmsStatusViewModel.class, (Provider) fdmsStatusViewModelProvider)
          .put(FdmsManagementViewModel.class, (Provider) fdmsManagementViewModelProvider)
          .put(HomeViewModel.class, (Provider) homeViewModelProvider)
          .put(LoginViewModel.class, (Provider) loginViewModelProvider)
          .put(ProductsViewModel.class, (Provider) productsViewModelProvider)
          .put(CheckoutViewModel.class, (Provider) checkoutViewModelProvider)
          .put(AccountsViewModel.class, (Provider) accountsViewModelProvider)
          .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
          .put(ExportViewModel.class, (Provider) exportViewModelProvider)
          .put(HistoryViewModel.class, (Provider) historyViewModelProvider)
          .put(SyncCenterViewModel.class, (Provider) syncCenterViewModelProvider)
          .put(FiscalDayHistoryViewModel.class, (Provider) fiscalDayHistoryViewModelProvider)
          .put(FiscalizationQueueViewModel.class, (Provider) fiscalizationQueueViewModelProvider)
          .put(MasterDataSyncViewModel.class, (Provider) masterDataSyncViewModelProvider)
          .put(TransactionSyncListViewModel.class, (Provider) transactionSyncListViewModelProvider)
          .build();
      // The record use case, two lines down, depends on the post use case from the next line, and
      // both depend on the cached account payment repository. That dependency fixes the order of
      // these three assignments.
      this.getAccountPaymentsUseCaseProvider = DoubleCheck.provider(GetAccountPaymentsUseCase_Factory.create((Provider) accountPaymentSuspendRepositoryImplProvider));
      this.postAccountPaymentUseCaseProvider = DoubleCheck.provider(PostAccountPaymentUseCase_Factory.create(provideAccountPaymentApiServiceProvider, (Provider) accountPaymentSuspendRepositoryImplProvider, shiftManagerProvider, provideDataStoreManagerProvider));
      this.recordAccountPaymentUseCaseProvider = DoubleCheck.provider(RecordAccountPaymentUseCase_Factory.create((Provider) accountPaymentSuspendRepositoryImplProvider, (Provider) accountSuspendRepositoryImplProvider, postAccountPaymentUseCaseProvider));
      this.companySuspendRepositoryImplProvider = DoubleCheck.provider(CompanySuspendRepositoryImpl_Factory.create(provideCompanySuspendDaoProvider, provideIoDispatcherProvider));
      // The receipt generator is unscoped, and so is the print use case that takes it, so each
      // print use case instance is paired with a newly built generator.
      this.accountPaymentReceiptGeneratorProvider = AccountPaymentReceiptGenerator_Factory.create(provideDataStoreManagerProvider);
      // Account payment receipts reuse the same cached printer factory and formatter factory as
      // transaction printing, but do not take the print lock.
      this.printAccountPaymentReceiptUseCaseProvider = PrintAccountPaymentReceiptUseCase_Factory.create((Provider) accountPaymentSuspendRepositoryImplProvider, (Provider) accountSuspendRepositoryImplProvider, (Provider) companySuspendRepositoryImplProvider, accountPaymentReceiptGeneratorProvider, printerFactoryProvider, printerFormatterFactoryProvider, provideDataStoreManagerProvider);
      this.fiscalizationProviderResolverProvider = DoubleCheck.provider(FiscalizationProviderResolver_Factory.create(getFdmsReadinessUseCaseProvider));
      this.provideFdmsTaxMatcherProvider = DoubleCheck.provider(FdmsModule_ProvideFdmsTaxMatcherFactory.create(fdmsModuleParam, provideApplicableTaxDaoProvider));
      this.provideHsCodeResolverProvider = DoubleCheck.provider(FdmsModule_ProvideHsCodeResolverFactory.create(fdmsModuleParam, provideDataStoreManagerProvider));
      // The receipt mapper needs the tax matcher and the HS code resolver assigned on the two
      // lines above.
      this.transactionToReceiptMapperProvider = DoubleCheck.provider(TransactionToReceiptMapper_Factory.create(provideFdmsTaxMatcherProvider, provideHsCodeResolverProvider));
      // Needs eleven providers, including the resolver and mapper from just above and the
      // application scope from the second pass. Both note use cases below depend on it.
      this.transactionFiscalizationUseCaseProvider = DoubleCheck.provider(TransactionFiscalizationUseCase_Factory.create(provideDataStoreManagerProvider, fiscalizationProviderResolverProvider, transactionToReceiptMapperProvider, provideTransactionSuspendDaoProvider, provideTransactionRelationshipDaoProvider, provideFdmsSdkProvider, provideDeviceStateDaoProvider, receiptSerializerProvider, networkMonitorProvider, fdmsOutboxProcessorProvider, provideApplicationScopeProvider));
      // The credit and debit note use cases take identical dependency lists, so they share the
      // same cached repository, number generator, id generator, fiscalization use case and failure
      // reporter.
      this.createCreditNoteUseCaseProvider = DoubleCheck.provider(CreateCreditNoteUseCase_Factory.create((Provider) fullTransactionSuspendRepositoryImplProvider, provideTransactionRelationshipDaoProvider, receiptNumberGeneratorProvider, provideClientTransactionIdGeneratorProvider, transactionFiscalizationUseCaseProvider, provideTerminalFailureReporterProvider));
      this.createDebitNoteUseCaseProvider = DoubleCheck.provider(CreateDebitNoteUseCase_Factory.create((Provider) fullTransactionSuspendRepositoryImplProvider, provideTransactionRelationshipDaoProvider, receiptNumberGeneratorProvider, provideClientTransactionIdGeneratorProvider, transactionFiscalizationUseCaseProvider, provideTerminalFailureReporterProvider));
      // Takes seventeen providers, several of them assigned in this pass. This field has to be set
      // before the final line, which reads it.
      this.provideSavedStateHandleViewModelsProvider = ViewModelModule_Companion_ProvideSavedStateHandleViewModelsFactory.create((Provider) accountSuspendRepositoryImplProvider, (Provider) bankSuspendRepositoryImplProvider, (Provider) currencySuspendRepositoryImplProvider, getAccountPaymentsUseCaseProvider, recordAccountPaymentUseCaseProvider, printAccountPaymentReceiptUseCaseProvider, locationServiceProvider, provideDataStoreManagerProvider, getFullTransactionUseCaseProvider, printManagerProvider, transactionFiscalizationUseCaseProvider, (Provider) printHistorySuspendRepositoryImplProvider, createCreditNoteUseCaseProvider, createDebitNoteUseCaseProvider, provideAuthApiServiceProvider, provideDeviceStateDaoProvider, getFdmsReadinessUseCaseProvider);
      // Must be the last assignment, because it reads both map providers, and each of those must
      // already be assigned.
      this.viewModelProviderFactoryProvider = DoubleCheck.provider(ViewModelProviderFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider, provideSavedStateHandleViewModelsProvider));
    }

    /**
     * App receives nothing from this call; in the code shown, objects reach it through the
     * accessor methods below.
     */
    @Override
    public void inject(App app) {
    }

    /**
     * Delegates to injectMainActivity, so calling it again on a recreated activity writes the same
     * cached objects again.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Like every accessor in this class, this one reads a DoubleCheck provider, so repeated calls
     * return one and the same object for this component.
     */
    @Override
    public HiltWorkerFactory hiltWorkerFactory() {
      return provideHiltWorkerFactoryProvider.get();
    }

    @Override
    public SyncScheduler syncScheduler() {
      return syncSchedulerProvider.get();
    }

    /**
     * Returns the same DataStoreManager that repositories, view models and MainActivity receive,
     * not a separate copy.
     */
    @Override
    public DataStoreManager dataStoreManager() {
      return provideDataStoreManagerProvider.get();
    }

    @Override
    public RevcollTelemetry revcollTelemetry() {
      return revcollTelemetryProvider.get();
    }

    /**
     * Returns the cached readiness use case that the worker factory, the FDMS screens, login, home
     * and the fiscalization resolver also hold.
     */
    @Override
    public GetFdmsReadinessUseCase getFdmsReadinessUseCase() {
      return getFdmsReadinessUseCaseProvider.get();
    }

    @Override
    public FiscalDayTimeMonitor fiscalDayTimeMonitor() {
      return provideFiscalDayTimeMonitorProvider.get();
    }

    @Override
    public SharedPreferencesManager sharedPreferencesManager() {
      return provideSharedPreferencesManagerProvider.get();
    }

    /**
     * Hands out the cached factory. Constructing view models is left to it and to the two maps it
     * was built from.
     */
    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      return viewModelProviderFactoryProvider.get();
    }

    /**
     * Writes the five members through the MainActivity members injector. Each value comes from a
     * cached provider, so the activity shares its data store, setup state, preferences, gatekeeper
     * and session manager with the rest of the graph.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectDataStoreManager(instance, provideDataStoreManagerProvider.get());
      MainActivity_MembersInjector.injectSetupStateManager(instance, provideSetupStateManagerProvider.get());
      MainActivity_MembersInjector.injectSharedPreferencesManager(instance, provideSharedPreferencesManagerProvider.get());
      MainActivity_MembersInjector.injectSessionGatekeeper(instance, sessionGatekeeperProvider.get());
      MainActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      return instance;
    }
  }
}
