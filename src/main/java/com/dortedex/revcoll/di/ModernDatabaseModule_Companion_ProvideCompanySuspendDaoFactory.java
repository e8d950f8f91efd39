/*
 * Supplies the CompanySuspendDao from the ApplicationDatabase through
 * ModernDatabaseModule.Companion.provideCompanySuspendDao. It calls the companion afresh on each
 * get() and throws NullPointerException if it returns null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideCompanySuspendDaoFactory implements Factory<CompanySuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideCompanySuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CompanySuspendDao get() {
    // Resolves the database provider at call time; an exception from the provider propagates
    // before the companion method runs.
    return provideCompanySuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideCompanySuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    // Builds the factory only; neither the database nor the DAO is touched until get().
    return new ModernDatabaseModule_Companion_ProvideCompanySuspendDaoFactory(databaseProvider);
  }

  public static CompanySuspendDao provideCompanySuspendDao(ApplicationDatabase database) {
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideCompanySuspendDao(database));
  }
}
