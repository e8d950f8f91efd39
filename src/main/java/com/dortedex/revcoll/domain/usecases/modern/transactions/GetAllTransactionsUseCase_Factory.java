/*
 * Supplies GetAllTransactionsUseCase objects to Dagger, taking the TransactionRelationshipDao from
 * a held provider only when an instance is requested.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions;

import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllTransactionsUseCase_Factory implements Factory<GetAllTransactionsUseCase> {
  private final Provider<TransactionRelationshipDao> transactionDaoProvider;

  public GetAllTransactionsUseCase_Factory(
      Provider<TransactionRelationshipDao> transactionDaoProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
  }

  @Override
  public GetAllTransactionsUseCase get() {
    // Each call builds a new use case, and the DAO is read from the provider at this point, so the
    // provider alone decides whether calls share one DAO.
    return newInstance(transactionDaoProvider.get());
  }

  public static GetAllTransactionsUseCase_Factory create(
      Provider<TransactionRelationshipDao> transactionDaoProvider) {
    return new GetAllTransactionsUseCase_Factory(transactionDaoProvider);
  }

  public static GetAllTransactionsUseCase newInstance(TransactionRelationshipDao transactionDao) {
    return new GetAllTransactionsUseCase(transactionDao);
  }
}
