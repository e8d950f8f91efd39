/*
 * Builds the fiscal day history DAO on demand. get() resolves the ApplicationDatabase from its
 * provider and hands it to the module's provide method through the static
 * provideFiscalDayHistoryDao, which rejects a null result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies FiscalDayHistoryDao, which FdmsModule obtains from ApplicationDatabase.
 */
public final class FdmsModule_ProvideFiscalDayHistoryDaoFactory implements Factory<FiscalDayHistoryDao> {
  private final FdmsModule module;

  /**
   * Only read inside get(), so the database is resolved when a DAO is requested, not when this
   * factory is built.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideFiscalDayHistoryDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FiscalDayHistoryDao get() {
    return provideFiscalDayHistoryDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideFiscalDayHistoryDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideFiscalDayHistoryDaoFactory(module, databaseProvider);
  }

  public static FiscalDayHistoryDao provideFiscalDayHistoryDao(FdmsModule instance,
      ApplicationDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // caller receives a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalDayHistoryDao(database));
  }
}
