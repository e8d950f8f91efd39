/*
 * Supplies the BankSuspendDao by resolving the ApplicationDatabase and handing it to
 * ModernDatabaseModule.Companion.provideBankSuspendDao on every get(). A null result is rejected.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideBankSuspendDaoFactory implements Factory<BankSuspendDao> {
  /**
   * The only dependency. It is stored unresolved, so the database is requested only when a DAO is
   * needed.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideBankSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BankSuspendDao get() {
    return provideBankSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideBankSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideBankSuspendDaoFactory(databaseProvider);
  }

  /**
   * The same path as get(), for callers that already hold a database; it throws
   * NullPointerException if the companion returns null.
   */
  public static BankSuspendDao provideBankSuspendDao(ApplicationDatabase database) {
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideBankSuspendDao(database));
  }
}
