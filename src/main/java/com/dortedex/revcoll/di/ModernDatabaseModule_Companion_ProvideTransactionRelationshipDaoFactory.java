/*
 * Provides TransactionRelationshipDao to Dagger: get() reads the ApplicationDatabase from the held
 * provider and passes it into ModernDatabaseModule.Companion. The result is checked for null
 * before it is returned.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideTransactionRelationshipDaoFactory implements Factory<TransactionRelationshipDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideTransactionRelationshipDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TransactionRelationshipDao get() {
    // Each call resolves the provider afresh and keeps nothing, so repeated calls return whatever
    // the companion produces for the current database.
    return provideTransactionRelationshipDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideTransactionRelationshipDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideTransactionRelationshipDaoFactory(databaseProvider);
  }

  public static TransactionRelationshipDao provideTransactionRelationshipDao(
      ApplicationDatabase database) {
    // A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideTransactionRelationshipDao(database));
  }
}
