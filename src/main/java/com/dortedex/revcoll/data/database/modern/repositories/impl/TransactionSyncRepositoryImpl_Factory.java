/*
 * Assembles a TransactionSyncRepositoryImpl from five collaborators: a TransactionApiService, two
 * DAOs, a FullTransactionSuspendRepository and a DataStoreManager. The constructor only records
 * the five providers. Only get() resolves them, one after another, and hands the results to
 * newInstance, which calls the repository constructor. So nothing is fetched until an instance is
 * requested, and every get() repeats all five lookups.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.api.services.TransactionApiService;
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.FullTransactionSuspendRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionSyncRepositoryImpl_Factory implements Factory<TransactionSyncRepositoryImpl> {
  private final Provider<TransactionApiService> transactionApiServiceProvider;

  /**
   * Supplies the transaction DAO; the field name drops "Suspend" from the type name, and it is the
   * first DAO passed to the repository.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  /**
   * Typed by the repository contract, so the sync repository receives whatever implementation is
   * bound to that interface.
   */
  private final Provider<FullTransactionSuspendRepository> fullTransactionRepositoryProvider;

  /**
   * Second DAO, passed fourth, after the full-transaction repository.
   */
  private final Provider<LocationSuspendDao> locationDaoProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public TransactionSyncRepositoryImpl_Factory(
      Provider<TransactionApiService> transactionApiServiceProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FullTransactionSuspendRepository> fullTransactionRepositoryProvider,
      Provider<LocationSuspendDao> locationDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.transactionApiServiceProvider = transactionApiServiceProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.fullTransactionRepositoryProvider = fullTransactionRepositoryProvider;
    this.locationDaoProvider = locationDaoProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public TransactionSyncRepositoryImpl get() {
    // Providers are read left to right in the exact order of newInstance's parameters. If any
    // provider throws, the ones after it are never called and no repository is built.
    return newInstance(transactionApiServiceProvider.get(), transactionDaoProvider.get(), fullTransactionRepositoryProvider.get(), locationDaoProvider.get(), dataStoreManagerProvider.get());
  }

  public static TransactionSyncRepositoryImpl_Factory create(
      Provider<TransactionApiService> transactionApiServiceProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FullTransactionSuspendRepository> fullTransactionRepositoryProvider,
      Provider<LocationSuspendDao> locationDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new TransactionSyncRepositoryImpl_Factory(transactionApiServiceProvider, transactionDaoProvider, fullTransactionRepositoryProvider, locationDaoProvider, dataStoreManagerProvider);
  }

  /**
   * Static route that bypasses providers; get() delegates here, so constructor changes only need
   * to be mirrored in this one call.
   */
  public static TransactionSyncRepositoryImpl newInstance(
      TransactionApiService transactionApiService, TransactionSuspendDao transactionDao,
      FullTransactionSuspendRepository fullTransactionRepository, LocationSuspendDao locationDao,
      DataStoreManager dataStoreManager) {
    return new TransactionSyncRepositoryImpl(transactionApiService, transactionDao, fullTransactionRepository, locationDao, dataStoreManager);
  }
}
