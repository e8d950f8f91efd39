/*
 * Builds PrintHistorySuspendDao for injection by passing the ApplicationDatabase from the stored
 * provider into the module companion and null-checking the result. No work happens until get() is
 * called.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvidePrintHistorySuspendDaoFactory implements Factory<PrintHistorySuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvidePrintHistorySuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PrintHistorySuspendDao get() {
    // The provider is consulted on each call rather than cached, leaving the database's lifetime
    // to whatever scope backs that provider.
    return providePrintHistorySuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvidePrintHistorySuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvidePrintHistorySuspendDaoFactory(databaseProvider);
  }

  public static PrintHistorySuspendDao providePrintHistorySuspendDao(ApplicationDatabase database) {
    // A null from the companion becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.providePrintHistorySuspendDao(database));
  }
}
