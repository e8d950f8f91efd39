/*
 * Supplies a CurrencySuspendDao to Dagger. It takes the ApplicationDatabase from a stored provider
 * and hands it to the module companion's provide method. The factory holds only that provider, so
 * the database is resolved when get() runs, not when the factory is built.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideCurrencySuspendDaoFactory implements Factory<CurrencySuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideCurrencySuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CurrencySuspendDao get() {
    // The provider is queried on every call, so whether the same database comes back is decided by
    // that provider, not here.
    return provideCurrencySuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideCurrencySuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideCurrencySuspendDaoFactory(databaseProvider);
  }

  public static CurrencySuspendDao provideCurrencySuspendDao(ApplicationDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideCurrencySuspendDao(database));
  }
}
