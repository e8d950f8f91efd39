/*
 * Assembles ShiftReportSuspendRepositoryImpl for Dagger from seven dependencies: six DAOs covering
 * currency, payment, line item, transaction, shift and company data, plus an IO
 * CoroutineDispatcher. The constructor and create only store the seven providers. Each get call
 * resolves all of them and passes the results, in the repository constructor's parameter order, to
 * newInstance. Because the repository receives several DAOs at once, this is the wiring point to
 * change if it ever needs another table's DAO.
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

public final class ShiftReportSuspendRepositoryImpl_Factory implements Factory<ShiftReportSuspendRepositoryImpl> {
  private final Provider<CurrencySuspendDao> currencyDaoProvider;

  private final Provider<PaymentSuspendDao> paymentDaoProvider;

  private final Provider<LineItemSuspendDao> lineItemDaoProvider;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<ShiftSuspendDao> shiftDaoProvider;

  private final Provider<CompanySuspendDao> companyDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Stores the seven providers without resolving any, so no DAO or dispatcher is created while the
   * object graph is being wired.
   */
  public ShiftReportSuspendRepositoryImpl_Factory(Provider<CurrencySuspendDao> currencyDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<ShiftSuspendDao> shiftDaoProvider,
      Provider<CompanySuspendDao> companyDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.currencyDaoProvider = currencyDaoProvider;
    this.paymentDaoProvider = paymentDaoProvider;
    this.lineItemDaoProvider = lineItemDaoProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.shiftDaoProvider = shiftDaoProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ShiftReportSuspendRepositoryImpl get() {
    // Providers are resolved left to right in the same order as newInstance's parameters. Each
    // parameter has a distinct type, so a reordering mistake here fails to compile rather than
    // silently swapping DAOs. All seven values are fetched on every call, even if the repository
    // only needs some of them later.
    return newInstance(currencyDaoProvider.get(), paymentDaoProvider.get(), lineItemDaoProvider.get(), transactionDaoProvider.get(), shiftDaoProvider.get(), companyDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static ShiftReportSuspendRepositoryImpl_Factory create(Provider<CurrencySuspendDao> currencyDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<ShiftSuspendDao> shiftDaoProvider,
      Provider<CompanySuspendDao> companyDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Same argument order as the constructor; create adds nothing beyond allocation.
    return new ShiftReportSuspendRepositoryImpl_Factory(currencyDaoProvider, paymentDaoProvider, lineItemDaoProvider, transactionDaoProvider, shiftDaoProvider, companyDaoProvider, ioDispatcherProvider);
  }

  /**
   * Shared construction path for get and for callers that already hold every dependency; no
   * argument is null-checked.
   */
  public static ShiftReportSuspendRepositoryImpl newInstance(CurrencySuspendDao currencyDao, PaymentSuspendDao paymentDao, LineItemSuspendDao lineItemDao, TransactionSuspendDao transactionDao, ShiftSuspendDao shiftDao, CompanySuspendDao companyDao, CoroutineDispatcher ioDispatcher) {
    return new ShiftReportSuspendRepositoryImpl(currencyDao, paymentDao, lineItemDao, transactionDao, shiftDao, companyDao, ioDispatcher);
  }
}
