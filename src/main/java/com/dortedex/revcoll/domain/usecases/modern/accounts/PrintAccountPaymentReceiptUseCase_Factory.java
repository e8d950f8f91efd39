/*
 * Constructs PrintAccountPaymentReceiptUseCase from seven collaborators: repositories for account
 * payments, accounts and the company, a receipt generator, the printer and printer-formatter
 * factories, and the data store manager. All seven are held as providers. get() resolves them left
 * to right in that order and passes them to newInstance, which calls the constructor. create
 * builds the factory from the same providers without calling any of them.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CompanySuspendRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory;
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory;
import com.dortedex.revcoll.infrastructure.printing.generators.AccountPaymentReceiptGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrintAccountPaymentReceiptUseCase_Factory implements Factory<PrintAccountPaymentReceiptUseCase> {
  /**
   * The three repository providers come first in every signature in this class, then the receipt
   * generator, the two printing factories and the data store manager.
   */
  private final Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider;

  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  private final Provider<CompanySuspendRepository> companyRepositoryProvider;

  private final Provider<AccountPaymentReceiptGenerator> receiptGeneratorProvider;

  /**
   * PrinterFactory and PrinterFormatterFactory are different types, so swapping their positions
   * fails to compile rather than wiring one in place of the other.
   */
  private final Provider<PrinterFactory> printerFactoryProvider;

  private final Provider<PrinterFormatterFactory> printerFormatterFactoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Keeps references only. A printer, formatter or receipt generator that fails to build shows up
   * on get(), not when this factory is made.
   */
  public PrintAccountPaymentReceiptUseCase_Factory(Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<CompanySuspendRepository> companyRepositoryProvider,
      Provider<AccountPaymentReceiptGenerator> receiptGeneratorProvider,
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<PrinterFormatterFactory> printerFormatterFactoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.accountPaymentRepositoryProvider = accountPaymentRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.receiptGeneratorProvider = receiptGeneratorProvider;
    this.printerFactoryProvider = printerFactoryProvider;
    this.printerFormatterFactoryProvider = printerFormatterFactoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PrintAccountPaymentReceiptUseCase get() {
    // Returns a new use case on each call and repeats all seven provider lookups each time. If one
    // lookup throws, the lookups after it are skipped and no use case is built.
    return newInstance(accountPaymentRepositoryProvider.get(), accountRepositoryProvider.get(), companyRepositoryProvider.get(), receiptGeneratorProvider.get(), printerFactoryProvider.get(), printerFormatterFactoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static PrintAccountPaymentReceiptUseCase_Factory create(Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<CompanySuspendRepository> companyRepositoryProvider,
      Provider<AccountPaymentReceiptGenerator> receiptGeneratorProvider,
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<PrinterFormatterFactory> printerFormatterFactoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PrintAccountPaymentReceiptUseCase_Factory(accountPaymentRepositoryProvider, accountRepositoryProvider, companyRepositoryProvider, receiptGeneratorProvider, printerFactoryProvider, printerFormatterFactoryProvider, dataStoreManagerProvider);
  }

  /**
   * Takes collaborators that are already resolved and forwards them unchanged, in constructor
   * order.
   */
  public static PrintAccountPaymentReceiptUseCase newInstance(AccountPaymentSuspendRepository accountPaymentRepository,
      AccountSuspendRepository accountRepository,
      CompanySuspendRepository companyRepository,
      AccountPaymentReceiptGenerator receiptGenerator,
      PrinterFactory printerFactory,
      PrinterFormatterFactory printerFormatterFactory,
      DataStoreManager dataStoreManager) {
    return new PrintAccountPaymentReceiptUseCase(accountPaymentRepository, accountRepository, companyRepository, receiptGenerator, printerFactory, printerFormatterFactory, dataStoreManager);
  }
}
