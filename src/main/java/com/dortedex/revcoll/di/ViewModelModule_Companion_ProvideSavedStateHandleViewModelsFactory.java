/*
 * Builds the map that links each ViewModel class to a function from SavedStateHandle to ViewModel.
 * The construction is handed to ViewModelModule.Companion.provideSavedStateHandleViewModels. The
 * factory holds seventeen dependency providers and passes them on as providers, not as values.
 * Nothing in this file calls get() on any of them, so when each repository, use case or service is
 * resolved is decided by the companion function. The map produced here is one of the two inputs
 * that ViewModelProviderFactory_Factory reads.
 */
package com.dortedex.revcoll.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dortedex.revcoll.data.api.services.AuthApiService;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateCreditNoteUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateDebitNoteUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.LocationService;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.printing.PrintManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ViewModelModule_Companion_ProvideSavedStateHandleViewModelsFactory implements Factory<Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>>> {
  // Each field is fixed at construction and only read afterwards. Each one is forwarded in the
  // same position it holds in the constructor and in create().
  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  private final Provider<BankSuspendRepository> bankRepositoryProvider;

  private final Provider<CurrencySuspendRepository> currencyRepositoryProvider;

  private final Provider<GetAccountPaymentsUseCase> getAccountPaymentsUseCaseProvider;

  private final Provider<RecordAccountPaymentUseCase> recordAccountPaymentUseCaseProvider;

  private final Provider<PrintAccountPaymentReceiptUseCase> printAccountPaymentReceiptUseCaseProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider;

  private final Provider<PrintManager> printManagerProvider;

  private final Provider<TransactionFiscalizationUseCase> transactionFiscalizationUseCaseProvider;

  private final Provider<PrintHistorySuspendRepository> printHistorySuspendRepositoryProvider;

  private final Provider<CreateCreditNoteUseCase> createCreditNoteUseCaseProvider;

  private final Provider<CreateDebitNoteUseCase> createDebitNoteUseCaseProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  // Stores the seventeen providers without touching them, so building the factory resolves no
  // dependency. Every parameter has a distinct type, so arguments passed in the wrong order fail
  // to compile instead of being silently swapped.
  public ViewModelModule_Companion_ProvideSavedStateHandleViewModelsFactory(
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<BankSuspendRepository> bankRepositoryProvider,
      Provider<CurrencySuspendRepository> currencyRepositoryProvider,
      Provider<GetAccountPaymentsUseCase> getAccountPaymentsUseCaseProvider,
      Provider<RecordAccountPaymentUseCase> recordAccountPaymentUseCaseProvider,
      Provider<PrintAccountPaymentReceiptUseCase> printAccountPaymentReceiptUseCaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<TransactionFiscalizationUseCase> transactionFiscalizationUseCaseProvider,
      Provider<PrintHistorySuspendRepository> printHistorySuspendRepositoryProvider,
      Provider<CreateCreditNoteUseCase> createCreditNoteUseCaseProvider,
      Provider<CreateDebitNoteUseCase> createDebitNoteUseCaseProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.getAccountPaymentsUseCaseProvider = getAccountPaymentsUseCaseProvider;
    this.recordAccountPaymentUseCaseProvider = recordAccountPaymentUseCaseProvider;
    this.printAccountPaymentReceiptUseCaseProvider = printAccountPaymentReceiptUseCaseProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.getFullTransactionUseCaseProvider = getFullTransactionUseCaseProvider;
    this.printManagerProvider = printManagerProvider;
    this.transactionFiscalizationUseCaseProvider = transactionFiscalizationUseCaseProvider;
    this.printHistorySuspendRepositoryProvider = printHistorySuspendRepositoryProvider;
    this.createCreditNoteUseCaseProvider = createCreditNoteUseCaseProvider;
    this.createDebitNoteUseCaseProvider = createDebitNoteUseCaseProvider;
    this.authApiServiceProvider = authApiServiceProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>> get() {
    // Forwards the stored dagger.internal.Provider fields to a method declared with
    // javax.inject.Provider parameters. This compiles only because each field's type is usable
    // where a javax.inject.Provider is expected. Passing the providers keeps every dependency lazy
    // at this point. For example, a map entry whose function never runs never needs its use case
    // built here.
    return provideSavedStateHandleViewModels(accountRepositoryProvider, bankRepositoryProvider, currencyRepositoryProvider, getAccountPaymentsUseCaseProvider, recordAccountPaymentUseCaseProvider, printAccountPaymentReceiptUseCaseProvider, locationServiceProvider, dataStoreManagerProvider, getFullTransactionUseCaseProvider, printManagerProvider, transactionFiscalizationUseCaseProvider, printHistorySuspendRepositoryProvider, createCreditNoteUseCaseProvider, createDebitNoteUseCaseProvider, authApiServiceProvider, deviceStateDaoProvider, getFdmsReadinessUseCaseProvider);
  }

  // Static entry point for wiring code. It takes the same seventeen providers in the same order as
  // the constructor and wraps them in a new factory. This is equivalent to calling the constructor
  // directly.
  public static ViewModelModule_Companion_ProvideSavedStateHandleViewModelsFactory create(
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<BankSuspendRepository> bankRepositoryProvider,
      Provider<CurrencySuspendRepository> currencyRepositoryProvider,
      Provider<GetAccountPaymentsUseCase> getAccountPaymentsUseCaseProvider,
      Provider<RecordAccountPaymentUseCase> recordAccountPaymentUseCaseProvider,
      Provider<PrintAccountPaymentReceiptUseCase> printAccountPaymentReceiptUseCaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<TransactionFiscalizationUseCase> transactionFiscalizationUseCaseProvider,
      Provider<PrintHistorySuspendRepository> printHistorySuspendRepositoryProvider,
      Provider<CreateCreditNoteUseCase> createCreditNoteUseCaseProvider,
      Provider<CreateDebitNoteUseCase> createDebitNoteUseCaseProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new ViewModelModule_Companion_ProvideSavedStateHandleViewModelsFactory(accountRepositoryProvider, bankRepositoryProvider, currencyRepositoryProvider, getAccountPaymentsUseCaseProvider, recordAccountPaymentUseCaseProvider, printAccountPaymentReceiptUseCaseProvider, locationServiceProvider, dataStoreManagerProvider, getFullTransactionUseCaseProvider, printManagerProvider, transactionFiscalizationUseCaseProvider, printHistorySuspendRepositoryProvider, createCreditNoteUseCaseProvider, createDebitNoteUseCaseProvider, authApiServiceProvider, deviceStateDaoProvider, getFdmsReadinessUseCaseProvider);
  }

  // Usable without a factory instance. Because its parameters are javax.inject.Provider, any
  // caller holding plain providers can build the map directly. The result is whatever the
  // companion function returns after the null check below.
  public static Map<Class<? extends ViewModel>, Function1<SavedStateHandle, ViewModel>> provideSavedStateHandleViewModels(
      javax.inject.Provider<AccountSuspendRepository> accountRepository,
      javax.inject.Provider<BankSuspendRepository> bankRepository,
      javax.inject.Provider<CurrencySuspendRepository> currencyRepository,
      javax.inject.Provider<GetAccountPaymentsUseCase> getAccountPaymentsUseCase,
      javax.inject.Provider<RecordAccountPaymentUseCase> recordAccountPaymentUseCase,
      javax.inject.Provider<PrintAccountPaymentReceiptUseCase> printAccountPaymentReceiptUseCase,
      javax.inject.Provider<LocationService> locationService,
      javax.inject.Provider<DataStoreManager> dataStoreManager,
      javax.inject.Provider<GetFullTransactionUseCase> getFullTransactionUseCase,
      javax.inject.Provider<PrintManager> printManager,
      javax.inject.Provider<TransactionFiscalizationUseCase> transactionFiscalizationUseCase,
      javax.inject.Provider<PrintHistorySuspendRepository> printHistorySuspendRepository,
      javax.inject.Provider<CreateCreditNoteUseCase> createCreditNoteUseCase,
      javax.inject.Provider<CreateDebitNoteUseCase> createDebitNoteUseCase,
      javax.inject.Provider<AuthApiService> authApiService,
      javax.inject.Provider<DeviceStateDao> deviceStateDao,
      javax.inject.Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCase) {
    // The null check throws a NullPointerException if the companion function returns null. A null
    // map therefore fails here, not later inside ViewModelProviderFactory. The seventeen arguments
    // are passed through unchanged and in declaration order.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.Companion.provideSavedStateHandleViewModels(accountRepository, bankRepository, currencyRepository, getAccountPaymentsUseCase, recordAccountPaymentUseCase, printAccountPaymentReceiptUseCase, locationService, dataStoreManager, getFullTransactionUseCase, printManager, transactionFiscalizationUseCase, printHistorySuspendRepository, createCreditNoteUseCase, createDebitNoteUseCase, authApiService, deviceStateDao, getFdmsReadinessUseCase));
  }
}
