/*
 * Supplies CheckoutViewModel instances to Dagger from nine providers covering currency, bank and
 * account repositories, cart state, transaction and walk-in customer use cases, the data store,
 * receipt numbering and the fiscal day monitor. The constructor or create only records the
 * providers. get() pulls one value from each, in parameter order, and passes them to newInstance,
 * which constructs the view model directly. Whether two view models share state, such as one cart
 * state manager, depends on how those providers are bound, not on this class.
 */
package com.dortedex.revcoll.ui.checkout;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository;
import com.dortedex.revcoll.domain.state.CartStateManager;
import com.dortedex.revcoll.domain.usecases.modern.accounts.EnsureWalkInCustomerExistsUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<CurrencySuspendRepository> currencyRepositoryProvider;

  private final Provider<BankSuspendRepository> bankRepositoryProvider;

  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  // get() forwards whatever CartStateManager this provider returns. Whether two view models built
  // here see the same cart is decided by this provider's binding, not by this factory.
  private final Provider<CartStateManager> cartStateManagerProvider;

  private final Provider<CreateTransactionUseCase> createTransactionUseCaseProvider;

  private final Provider<EnsureWalkInCustomerExistsUseCase> ensureWalkInCustomerExistsUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  // No provider is called or null-checked here. A null argument is only noticed when get()
  // dereferences it.
  public CheckoutViewModel_Factory(Provider<CurrencySuspendRepository> currencyRepositoryProvider,
      Provider<BankSuspendRepository> bankRepositoryProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<CartStateManager> cartStateManagerProvider,
      Provider<CreateTransactionUseCase> createTransactionUseCaseProvider,
      Provider<EnsureWalkInCustomerExistsUseCase> ensureWalkInCustomerExistsUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider) {
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.cartStateManagerProvider = cartStateManagerProvider;
    this.createTransactionUseCaseProvider = createTransactionUseCaseProvider;
    this.ensureWalkInCustomerExistsUseCaseProvider = ensureWalkInCustomerExistsUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.receiptNumberGeneratorProvider = receiptNumberGeneratorProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Nine provider calls per invocation, evaluated left to right. If the fourth provider (cart
    // state) throws, the remaining five are never called and no view model is created.
    return newInstance(currencyRepositoryProvider.get(), bankRepositoryProvider.get(), accountRepositoryProvider.get(), cartStateManagerProvider.get(), createTransactionUseCaseProvider.get(), ensureWalkInCustomerExistsUseCaseProvider.get(), dataStoreManagerProvider.get(), receiptNumberGeneratorProvider.get(), fiscalDayTimeMonitorProvider.get());
  }

  public static CheckoutViewModel_Factory create(
      Provider<CurrencySuspendRepository> currencyRepositoryProvider,
      Provider<BankSuspendRepository> bankRepositoryProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<CartStateManager> cartStateManagerProvider,
      Provider<CreateTransactionUseCase> createTransactionUseCaseProvider,
      Provider<EnsureWalkInCustomerExistsUseCase> ensureWalkInCustomerExistsUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider) {
    // Equivalent to the constructor, with no added validation or caching. It returns a new factory
    // on every call.
    return new CheckoutViewModel_Factory(currencyRepositoryProvider, bankRepositoryProvider, accountRepositoryProvider, cartStateManagerProvider, createTransactionUseCaseProvider, ensureWalkInCustomerExistsUseCaseProvider, dataStoreManagerProvider, receiptNumberGeneratorProvider, fiscalDayTimeMonitorProvider);
  }

  // Usable without any providers, for example to pass hand-built dependencies. The parameter order
  // matches the CheckoutViewModel constructor, and all nine types are distinct, so a swapped
  // argument will not compile.
  public static CheckoutViewModel newInstance(CurrencySuspendRepository currencyRepository,
      BankSuspendRepository bankRepository, AccountSuspendRepository accountRepository,
      CartStateManager cartStateManager, CreateTransactionUseCase createTransactionUseCase,
      EnsureWalkInCustomerExistsUseCase ensureWalkInCustomerExistsUseCase,
      DataStoreManager dataStoreManager, ReceiptNumberGenerator receiptNumberGenerator,
      FiscalDayTimeMonitor fiscalDayTimeMonitor) {
    return new CheckoutViewModel(currencyRepository, bankRepository, accountRepository, cartStateManager, createTransactionUseCase, ensureWalkInCustomerExistsUseCase, dataStoreManager, receiptNumberGenerator, fiscalDayTimeMonitor);
  }
}
