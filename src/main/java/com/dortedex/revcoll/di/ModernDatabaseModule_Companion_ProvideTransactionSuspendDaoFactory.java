/*
 * Supplies TransactionSuspendDao by resolving ApplicationDatabase from a provider at get() time
 * and delegating to the module companion's provide method.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideTransactionSuspendDaoFactory implements Factory<TransactionSuspendDao> {
  /**
   * Final and set once in the constructor; the factory does not invoke it until get().
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideTransactionSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TransactionSuspendDao get() {
    return provideTransactionSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideTransactionSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    // Returns a new factory each time, capturing the provider without calling it.
    return new ModernDatabaseModule_Companion_ProvideTransactionSuspendDaoFactory(databaseProvider);
  }

  public static TransactionSuspendDao provideTransactionSuspendDao(ApplicationDatabase database) {
    // A null from the companion becomes a NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideTransactionSuspendDao(database));
  }
}
