/*
 * Supplies PrintJobSuspendDao to Dagger, obtaining the ApplicationDatabase from its provider and
 * handing it to the module companion's provide method.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvidePrintJobSuspendDaoFactory implements Factory<PrintJobSuspendDao> {
  /**
   * Stored rather than resolved in the constructor, so the database is only requested once a DAO
   * is actually needed.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvidePrintJobSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PrintJobSuspendDao get() {
    return providePrintJobSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvidePrintJobSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvidePrintJobSuspendDaoFactory(databaseProvider);
  }

  public static PrintJobSuspendDao providePrintJobSuspendDao(ApplicationDatabase database) {
    // checkNotNullFromProvides enforces the non-null contract, throwing a NullPointerException if
    // the companion returns null.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.providePrintJobSuspendDao(database));
  }
}
