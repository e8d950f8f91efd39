/*
 * Dagger factory for FullTransactionSuspendRepositoryImpl, which is built from six DAOs
 * (transaction, company, shift, currency, payment and line item) and a CoroutineDispatcher. The
 * constructor and create only keep the seven providers. get resolves them in that order and passes
 * the values to newInstance, which calls the repository constructor.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FullTransactionSuspendRepositoryImpl_Factory implements Factory<FullTransactionSuspendRepositoryImpl> {
  /**
   * The transaction DAO comes first, and the DAO providers keep this order in every constructor,
   * create and newInstance signature in this class.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<CompanySuspendDao> companyDaoProvider;

  private final Provider<ShiftSuspendDao> shiftDaoProvider;

  private final Provider<CurrencySuspendDao> currencyDaoProvider;

  private final Provider<PaymentSuspendDao> paymentDaoProvider;

  private final Provider<LineItemSuspendDao> lineItemDaoProvider;

  /**
   * The dispatcher is the last argument, after all six DAOs.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FullTransactionSuspendRepositoryImpl_Factory(Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<CompanySuspendDao> companyDaoProvider,
      Provider<ShiftSuspendDao> shiftDaoProvider,
      Provider<CurrencySuspendDao> currencyDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.shiftDaoProvider = shiftDaoProvider;
    this.currencyDaoProvider = currencyDaoProvider;
    this.paymentDaoProvider = paymentDaoProvider;
    this.lineItemDaoProvider = lineItemDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FullTransactionSuspendRepositoryImpl get() {
    // Resolution follows parameter order. If a provider throws, construction stops before the
    // later providers are queried. Every successful call produces a new repository.
    return newInstance(transactionDaoProvider.get(), companyDaoProvider.get(), shiftDaoProvider.get(), currencyDaoProvider.get(), paymentDaoProvider.get(), lineItemDaoProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that has the same effect as the constructor and takes the same seven
   * providers.
   */
  public static FullTransactionSuspendRepositoryImpl_Factory create(Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<CompanySuspendDao> companyDaoProvider,
      Provider<ShiftSuspendDao> shiftDaoProvider,
      Provider<CurrencySuspendDao> currencyDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FullTransactionSuspendRepositoryImpl_Factory(transactionDaoProvider, companyDaoProvider, shiftDaoProvider, currencyDaoProvider, paymentDaoProvider, lineItemDaoProvider, ioDispatcherProvider);
  }

  /**
   * Lets a caller that already holds the six DAOs and the dispatcher build the repository without
   * providers; arguments are positional, so their order must match the constructor.
   */
  public static FullTransactionSuspendRepositoryImpl newInstance(TransactionSuspendDao transactionDao, CompanySuspendDao companyDao, ShiftSuspendDao shiftDao, CurrencySuspendDao currencyDao, PaymentSuspendDao paymentDao, LineItemSuspendDao lineItemDao, CoroutineDispatcher ioDispatcher) {
    return new FullTransactionSuspendRepositoryImpl(transactionDao, companyDao, shiftDao, currencyDao, paymentDao, lineItemDao, ioDispatcher);
  }
}
