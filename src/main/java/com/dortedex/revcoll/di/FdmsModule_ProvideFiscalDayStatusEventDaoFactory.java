/*
 * Supplies the FiscalDayStatusEventDao. On each get() it passes the ApplicationDatabase from its
 * provider to FdmsModule.provideFiscalDayStatusEventDao and rejects a null result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FdmsModule_ProvideFiscalDayStatusEventDaoFactory implements Factory<FiscalDayStatusEventDao> {
  private final FdmsModule module;

  /**
   * The database is not resolved when the factory is built; only get() calls this provider.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideFiscalDayStatusEventDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FiscalDayStatusEventDao get() {
    return provideFiscalDayStatusEventDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideFiscalDayStatusEventDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideFiscalDayStatusEventDaoFactory(module, databaseProvider);
  }

  public static FiscalDayStatusEventDao provideFiscalDayStatusEventDao(FdmsModule instance,
      ApplicationDatabase database) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of this method never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalDayStatusEventDao(database));
  }
}
