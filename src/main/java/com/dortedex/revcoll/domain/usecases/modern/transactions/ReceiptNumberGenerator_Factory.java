/*
 * Supplies ReceiptNumberGenerator objects to Dagger from three providers: a DataStoreManager, a
 * ShiftSuspendRepository and a TransactionSuspendDao. Each provider is resolved only when get is
 * called. create and the public constructor just store the providers. newInstance is the single
 * place that calls the generator's constructor, so a change to that constructor's parameters must
 * be mirrored in the fields, both factory entry points and get.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptNumberGenerator_Factory implements Factory<ReceiptNumberGenerator> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  public ReceiptNumberGenerator_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.transactionDaoProvider = transactionDaoProvider;
  }

  @Override
  public ReceiptNumberGenerator get() {
    // The three providers are resolved in the order the generator's constructor takes its
    // arguments, and a new generator is built on every call.
    return newInstance(dataStoreManagerProvider.get(), shiftRepositoryProvider.get(), transactionDaoProvider.get());
  }

  public static ReceiptNumberGenerator_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider) {
    return new ReceiptNumberGenerator_Factory(dataStoreManagerProvider, shiftRepositoryProvider, transactionDaoProvider);
  }

  public static ReceiptNumberGenerator newInstance(DataStoreManager dataStoreManager,
      ShiftSuspendRepository shiftRepository, TransactionSuspendDao transactionDao) {
    return new ReceiptNumberGenerator(dataStoreManager, shiftRepository, transactionDao);
  }
}
