/*
 * Builds TransactionSuspendViewModel instances for Dagger from eight dependencies, each held as a
 * Provider rather than a value. Nothing is resolved when the factory is made; each get() asks
 * every provider for a value and passes the eight results to newInstance, which calls the view
 * model constructor. Whether two view models share a dependency is therefore up to that
 * dependency's provider: a scoped binding returns the same object each time, an unscoped one a new
 * object. create() and newInstance() are static routes to the same two steps.
 */
package com.dortedex.revcoll.ui.transactions;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.LocationSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.LocationService;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.printing.PrintManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * As a dagger.internal.Factory it is itself a Provider, so it can be handed wherever a Provider of
 * TransactionSuspendViewModel is expected.
 */
public final class TransactionSuspendViewModel_Factory implements Factory<TransactionSuspendViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CreateTransactionUseCase> createTransactionUseCaseProvider;

  private final Provider<LocationSuspendRepository> locationRepositoryProvider;

  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  private final Provider<PrintManager> printManagerProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  /**
   * Only stores the providers; none is called here, so no dependency is built until get().
   */
  public TransactionSuspendViewModel_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CreateTransactionUseCase> createTransactionUseCaseProvider,
      Provider<LocationSuspendRepository> locationRepositoryProvider,
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.createTransactionUseCaseProvider = createTransactionUseCaseProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.printManagerProvider = printManagerProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.receiptNumberGeneratorProvider = receiptNumberGeneratorProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
  }

  @Override
  public TransactionSuspendViewModel get() {
    // Providers are called left to right in constructor order, so if one throws, the later ones
    // are not called and no view model is built; each call yields a new view model.
    return newInstance(dataStoreManagerProvider.get(), createTransactionUseCaseProvider.get(), locationRepositoryProvider.get(), shiftRepositoryProvider.get(), printManagerProvider.get(), locationServiceProvider.get(), receiptNumberGeneratorProvider.get(), fiscalDayTimeMonitorProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static TransactionSuspendViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CreateTransactionUseCase> createTransactionUseCaseProvider,
      Provider<LocationSuspendRepository> locationRepositoryProvider,
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider) {
    return new TransactionSuspendViewModel_Factory(dataStoreManagerProvider, createTransactionUseCaseProvider, locationRepositoryProvider, shiftRepositoryProvider, printManagerProvider, locationServiceProvider, receiptNumberGeneratorProvider, fiscalDayTimeMonitorProvider);
  }

  /**
   * Skips the providers and constructs directly from resolved values, passing them in the order
   * the providers are declared.
   */
  public static TransactionSuspendViewModel newInstance(
      DataStoreManager dataStoreManager,
      CreateTransactionUseCase createTransactionUseCase,
      LocationSuspendRepository locationRepository,
      ShiftSuspendRepository shiftRepository,
      PrintManager printManager,
      LocationService locationService,
      ReceiptNumberGenerator receiptNumberGenerator,
      FiscalDayTimeMonitor fiscalDayTimeMonitor) {
    return new TransactionSuspendViewModel(dataStoreManager, createTransactionUseCase, locationRepository, shiftRepository, printManager, locationService, receiptNumberGenerator, fiscalDayTimeMonitor);
  }
}
