/*
 * Builds a FullTransactionSuspendDao for Dagger: get() fetches the ApplicationDatabase from the
 * stored provider and passes it to the module companion's provide method. The static
 * provideFullTransactionSuspendDao lets a caller that already holds a database skip the factory
 * instance.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.FullTransactionSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideFullTransactionSuspendDaoFactory implements Factory<FullTransactionSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideFullTransactionSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FullTransactionSuspendDao get() {
    return provideFullTransactionSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideFullTransactionSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideFullTransactionSuspendDaoFactory(databaseProvider);
  }

  public static FullTransactionSuspendDao provideFullTransactionSuspendDao(
      ApplicationDatabase database) {
    // A null return from the companion method is turned into a NullPointerException here, so the
    // DAO is treated as non-nullable.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideFullTransactionSuspendDao(database));
  }
}
