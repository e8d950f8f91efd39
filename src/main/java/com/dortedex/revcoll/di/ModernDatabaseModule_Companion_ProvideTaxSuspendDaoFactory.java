/*
 * Builds TaxSuspendDao for injection by passing the ApplicationDatabase from its provider to the
 * module companion and null-checking what comes back.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideTaxSuspendDaoFactory implements Factory<TaxSuspendDao> {
  /**
   * Kept unresolved so that constructing the factory does not build the database.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideTaxSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TaxSuspendDao get() {
    return provideTaxSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideTaxSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideTaxSuspendDaoFactory(databaseProvider);
  }

  public static TaxSuspendDao provideTaxSuspendDao(ApplicationDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the companion returns null.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideTaxSuspendDao(database));
  }
}
