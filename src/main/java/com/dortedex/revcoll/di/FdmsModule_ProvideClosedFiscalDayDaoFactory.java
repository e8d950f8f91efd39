/*
 * Obtains ClosedFiscalDayDao for Dagger. Each get call resolves the ApplicationDatabase provider
 * and passes the database, with the held FdmsModule, to provideClosedFiscalDayDao, which calls the
 * module's provider method and null-checks the result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ClosedFiscalDayDao, which FdmsModule obtains from ApplicationDatabase.
 */
public final class FdmsModule_ProvideClosedFiscalDayDaoFactory implements Factory<ClosedFiscalDayDao> {
  private final FdmsModule module;

  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideClosedFiscalDayDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ClosedFiscalDayDao get() {
    // Resolving the database here can trigger its creation on first use, so the first DAO request
    // may carry that cost.
    return provideClosedFiscalDayDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideClosedFiscalDayDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideClosedFiscalDayDaoFactory(module, databaseProvider);
  }

  public static ClosedFiscalDayDao provideClosedFiscalDayDao(FdmsModule instance,
      ApplicationDatabase database) {
    // A null DAO from the module raises an exception rather than reaching the SDK provider wiring
    // that consumes it.
    return Preconditions.checkNotNullFromProvides(instance.provideClosedFiscalDayDao(database));
  }
}
