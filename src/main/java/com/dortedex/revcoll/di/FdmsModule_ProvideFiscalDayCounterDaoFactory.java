/*
 * Supplies FiscalDayCounterDao for Dagger. Each get call resolves the ApplicationDatabase provider
 * and passes the database, with the held FdmsModule, to provideFiscalDayCounterDao, which calls
 * the module's provider method and rejects a null result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies FiscalDayCounterDao, which FdmsModule obtains from ApplicationDatabase.
 */
public final class FdmsModule_ProvideFiscalDayCounterDaoFactory implements Factory<FiscalDayCounterDao> {
  private final FdmsModule module;

  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideFiscalDayCounterDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FiscalDayCounterDao get() {
    // This DAO is one of the inputs the SDK provider factory resolves on every get, so a failure
    // obtaining the database surfaces there too.
    return provideFiscalDayCounterDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideFiscalDayCounterDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideFiscalDayCounterDaoFactory(module, databaseProvider);
  }

  public static FiscalDayCounterDao provideFiscalDayCounterDao(FdmsModule instance,
      ApplicationDatabase database) {
    // Throws if the module returns null, keeping a null DAO out of the SDK provider wiring.
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalDayCounterDao(database));
  }
}
