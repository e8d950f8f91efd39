/*
 * Supplies GetFullTransactionUseCase objects to Dagger, passing a TransactionRelationshipDao
 * resolved from a held provider into the use case's constructor.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions;

import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetFullTransactionUseCase_Factory implements Factory<GetFullTransactionUseCase> {
  private final Provider<TransactionRelationshipDao> transactionDaoProvider;

  public GetFullTransactionUseCase_Factory(
      Provider<TransactionRelationshipDao> transactionDaoProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
  }

  @Override
  public GetFullTransactionUseCase get() {
    // The provider is resolved on each request rather than in the constructor, so building this
    // factory never touches the DAO, and every call returns a new use case.
    return newInstance(transactionDaoProvider.get());
  }

  public static GetFullTransactionUseCase_Factory create(
      Provider<TransactionRelationshipDao> transactionDaoProvider) {
    return new GetFullTransactionUseCase_Factory(transactionDaoProvider);
  }

  public static GetFullTransactionUseCase newInstance(TransactionRelationshipDao transactionDao) {
    return new GetFullTransactionUseCase(transactionDao);
  }
}
